/*
 * Shows a Bluetooth prompt tile whose OK button opens the system Bluetooth settings screen through
 * the tile's context.
 */
package com.bellenix.powerman.tile;

import android.content.Intent;
import android.provider.Settings;

import butterknife.OnClick;

import com.TM.inverter.R;
import com.mg.movie.tile.mvp.BaseMvpAutoTile;

public class TipBlueToOpen  extends BaseMvpAutoTile{
    @Override
    public int getLayoutId() {
        return R.layout.title_tipblue;
    }

    /**
     * Reached through the debouncing listener that TipBlueToOpen_ViewBinding puts on tvOk.
     */
    @OnClick(R.id.tvOk)
    public void onViewClicked() {
        context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }
}
