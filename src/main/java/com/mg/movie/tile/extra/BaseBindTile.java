package com.mg.movie.tile.extra;

import butterknife.ButterKnife;

import com.mg.movie.tile.base.BaseTile;

/**
 * Tile without a presenter whose bindView binds its ButterKnife fields; the type argument is the
 * data given to bindData.
 */
public class BaseBindTile<T> extends BaseTile<T> {

    @Override
    public void bindView() {
        super.bindView();
        ButterKnife.bind(this, view);
    }
}
