/*
 * Fills one list row from a SystemInfoBean: its name and value go into the text views of the
 * item_msg layout.
 */
package com.bellenix.powerman.tile.item;

import android.widget.TextView;

import butterknife.BindView;

import com.TM.inverter.R;
import com.mg.movie.tile.extra.BaseBindTile;
import com.bellenix.powerman.bean.SystemInfoBean;

public class SystemItem extends BaseBindTile<SystemInfoBean> {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.value)
    TextView value;

    @Override
    public void bindData(SystemInfoBean mData) {
        super.bindData(mData);
        // super.bindData still receives a null mData; the early return then leaves the texts from
        // any earlier bind unchanged.
        if (null==mData){
            return;
        }
        name.setText(mData.getName());
        value.setText(mData.getValue());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_msg;
    }
}
