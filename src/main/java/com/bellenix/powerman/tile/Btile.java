/*
 * Shows a BatteryView that bindView fills with fixed values, the color resource color_dd0000 and
 * battery level 50, with no live data.
 */
package com.bellenix.powerman.tile;

import butterknife.BindView;

import com.TM.inverter.R;
import com.mg.movie.tile.mvp.BaseMvpAutoTile;
import com.bellenix.powerman.view.BatteryView;

public class Btile extends BaseMvpAutoTile {

    @BindView(R.id.bv)
    BatteryView content;

    @Override
    public int getLayoutId() {
        return R.layout.title_main_test;
    }


    @Override
    public void bindView() {
        super.bindView();
        content.setColor(R.color.color_dd0000);
        content.setBattery(50);
    }
}
