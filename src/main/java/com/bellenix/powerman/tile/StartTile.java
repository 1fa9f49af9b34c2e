/*
 * Supplies the title_start layout, which MainTile shows first while it checks Bluetooth state.
 */
package com.bellenix.powerman.tile;

import com.TM.inverter.R;
import com.mg.movie.tile.mvp.BaseMvpAutoTile;

public class StartTile extends BaseMvpAutoTile {
    @Override
    public int getLayoutId() {
        return R.layout.title_start;
    }
}
