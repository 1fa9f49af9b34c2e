/*
 * Describes the settings screen. It supplies the tile_seeting layout, and its back icon, two
 * setting rows and two SlideButton2 switches are bound by id.
 */
package com.bellenix.powerman.tile;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.TM.inverter.R;
import com.mg.movie.tile.mvp.BaseMvpAutoTile;
import com.bellenix.powerman.view.SlideButton2;

public class SettingTile extends BaseMvpAutoTile {
    @BindView(R.id.iv_back2)
    ImageView ivBack;
    @BindView(R.id.cl_changename)
    ConstraintLayout clChangename;
    @BindView(R.id.cl_reconnect_bluetooth)
    ConstraintLayout clReconnectBluetooth;
    @BindView(R.id.InverterAarm)
    SlideButton2 InverterAarm;
    @BindView(R.id.phoneAlarm)
    SlideButton2 phoneAlarm;

    @Override
    public void bindView() {
        // The bound fields are used only after the base bindView has run.
        super.bindView();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * The layout must contain every id bound above, or binding throws.
     */
    @Override
    public int getLayoutId() {
        return R.layout.tile_seeting;
    }
}
