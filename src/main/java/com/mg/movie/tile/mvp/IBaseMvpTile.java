/*
 * Contract for a tile that creates its own presenter and exposes it.
 */
package com.mg.movie.tile.mvp;

public interface IBaseMvpTile<V extends IBaseView, P extends IBasePresenter> {

    P bindPresenter();

    P getPresenter();
}
