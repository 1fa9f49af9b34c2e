/*
 * Fills one list row from a DeviceInfoBean: its name and value go into the two text views of the
 * item_deviceinfo layout.
 */
package com.bellenix.powerman.tile.item;

import android.widget.TextView;

import butterknife.BindView;

import com.TM.inverter.R;
import com.mg.movie.tile.extra.BaseBindTile;
import com.bellenix.powerman.bean.DeviceInfoBean;

public class DeviceInfoItem extends BaseBindTile<DeviceInfoBean> {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.value)
    TextView value;

    @Override
    public void bindData(DeviceInfoBean mData) {
        // mData must not be null, because its getters are called with no check.
        super.bindData(mData);
        name.setText(mData.getName());
        value.setText(mData.getValue());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_deviceinfo;
    }
}
