/*
 * Shows the no-connection screen, whose connect label either tries to turn Bluetooth on or, when
 * Bluetooth is already on, asks MainTile to show the device list. setMainTile must be called
 * before a click with Bluetooth on, as MainTile.showNoConnect does.
 */
package com.bellenix.powerman.tile;

import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TM.inverter.R;
import com.mg.movie.tile.mvp.BaseMvpAutoTile;
import com.bellenix.blueui.blue.BlueUtils;
import com.bellenix.powerman.common.CommonDialog;

public class NoConnectTile extends BaseMvpAutoTile {
    @BindView(R.id.tv_connect)
    TextView tvConnect;

    private MainTile mainTile;

    public void setMainTile(MainTile mainTile) {
        this.mainTile = mainTile;
    }

    @Override
    public int getLayoutId() {
        return R.layout.title_noconnect;
    }

    CommonDialog baseTileDialog;

    @OnClick(R.id.tv_connect)
    public void onViewClicked() {
        if (!BlueUtils.isOpenBlue()) {
            try {
                BlueUtils.openBlue();
            } catch (Exception e) {
                showBlueTips();
            }
        } else {
            mainTile.showBlueList();
        }
    }

    private void showBlueTips() {
        TipBlueToOpen tipBlueToOpen = new TipBlueToOpen();
        tipBlueToOpen.init(context);
        baseTileDialog = new CommonDialog(context, tipBlueToOpen, Gravity.CENTER);
        baseTileDialog.show();

    }
}
