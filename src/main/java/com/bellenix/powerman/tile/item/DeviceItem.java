/*
 * Shows one Bluetooth device in a list row: a display name, a connection status text with its
 * colour, and a tap handler on the root layout. The status comes from the device's connection
 * state. A tap hands the bound device to the inherited callBack if one is set.
 */
package com.bellenix.powerman.tile.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.TM.inverter.R;
import com.mg.movie.tile.extra.BaseBindTile;
import com.bellenix.blueui.bean.BleRssiDevice;
import com.bellenix.blueui.blue.BlueUtils;

public class DeviceItem extends BaseBindTile<BleRssiDevice> {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.value)
    TextView value;
    @BindView(R.id.clroot)
    ConstraintLayout clroot;

    @Override
    public void bindData(BleRssiDevice mData) {
        super.bindData(mData);

        // The name is chosen in this order: the address if the BLE name is empty; otherwise a
        // non-empty display name from BlueUtils for that address; otherwise the BLE name.
        if (TextUtils.isEmpty(mData.getBleName())){
            name.setText(mData.getBleAddress());
 }else {
            String connectBlueDisPlayName = BlueUtils.getConnectBlueDisPlayName(mData.getBleAddress());
            if (!TextUtils.isEmpty(connectBlueDisPlayName)) {
                name.setText(connectBlueDisPlayName);
            } else {
                name.setText(mData.getBleName());
            }
        }

        // Any state other than DISCONNECTED or CONNECTING is shown as "Connected" in the same
        // green used for connecting.
        int connectionStateInit =  mData.getConnectionState();
        if (connectionStateInit == BleDevice.DISCONNECTED) {
            value.setTextColor(context.getResources().getColor(R.color.color_B7B7B7));
            value.setText("Disconnected");
        } else if (connectionStateInit == BleDevice.CONNECTING) {
            value.setTextColor(context.getResources().getColor(R.color.color_02DE93));
            value.setText("Connecting...");
        } else {
            value.setTextColor(context.getResources().getColor(R.color.color_02DE93));
            value.setText("Connected");
        }
        // The listener is set again on every bind so it captures the current mData. When callBack
        // is null, a tap does nothing.
        clroot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.callBackData(mData);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_blue;
    }
}
