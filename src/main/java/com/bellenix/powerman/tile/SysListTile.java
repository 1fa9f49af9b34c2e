/*
 * Shows a fading-in list of six device readings built from a DevInfoSession. setBeans rewrites the
 * beans list in place, and bindView hands that same list to the adapter, so a refresh only needs
 * notifyDataSetChanged. onResume refills the list from MainTile.baseCmd.
 */
package com.bellenix.powerman.tile;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.TM.inverter.R;
import com.mg.movie.tile.base.CallBack;
import com.mg.movie.tile.mvp.BaseMvpAutoTile;
import com.mg.movie.tile.util.SharedPreferencesHelper;
import com.bellenix.blueui.cmd.out.DevInfoSession;
import com.bellenix.powerman.bean.SystemInfoBean;
import com.bellenix.powerman.tile.item.SystemItem;

import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

public class SysListTile extends BaseMvpAutoTile implements CallBack<SystemInfoBean> {
    @BindView(R.id.reView)
    RecyclerView reView;

    protected MultiTypeAdapter multiTypeAdapter;
    /**
     * This is the list object the adapter displays; it is cleared and refilled but never replaced.
     */
    private ArrayList<SystemInfoBean> beans = new ArrayList<>();


    @Override
    public void bindView() {
        super.bindView();

        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(SystemInfoBean.class, new BaseViewBinder(SystemItem.class, this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        reView.setLayoutManager(linearLayoutManager);

        reView.setAdapter(multiTypeAdapter);
        multiTypeAdapter.setItems(beans);
        multiTypeAdapter.notifyDataSetChanged();
        // The view starts transparent and visible, then fades to full opacity over 500 ms.
        // setListener(null) drops any listener left on this view's animator.
        getView().setAlpha(0);
        getView().setVisibility(View.VISIBLE);
        getView().animate()
                .alpha(1)
                .setDuration(500)
                .setListener(null);
    }

    public void setBeans(DevInfoSession session) {
        // Rows are rebuilt in a fixed order: battery, battery voltage, output voltage, output
        // power, working time, temperature.
        beans.clear();

        SystemInfoBean battery = new SystemInfoBean();
        battery.setName("Battery");
        battery.setValue(session.currentElectric + "%");
        beans.add(battery);

        SystemInfoBean batteryVoltage = new SystemInfoBean();
        batteryVoltage.setName("Battery Voltage");
        // The reading is in tenths of a volt: a raw 125 becomes "12.5V DC".
        batteryVoltage.setValue(session.getCurrentInputVoltage()/10.0 + "V DC");
        beans.add(batteryVoltage);

        SystemInfoBean outputVoltage = new SystemInfoBean();
        outputVoltage.setName("Output Voltage");
        outputVoltage.setValue(session.getCurrentOutVoltage() + "V AC");
        beans.add(outputVoltage);


        SystemInfoBean outputPower = new SystemInfoBean();
        outputPower.setName("Output Power");
        outputPower.setValue(session.getCurrentPower() + "W");
        beans.add(outputPower);

        SystemInfoBean workTime = new SystemInfoBean();
        workTime.setName("Working Time");
        workTime.setValue(session.getCurrentOpenTime());
        beans.add(workTime);

        SystemInfoBean temperature = new SystemInfoBean();
        temperature.setName("Temperature");
        // The isF preference defaults to true, so Fahrenheit is shown unless false was stored.
        if (SharedPreferencesHelper.getInstance().getBoolean("isF", true)) {
            temperature.setValue(session.getCurrentTem() + "℉");
        } else {
            temperature.setValue(session.getCurrentTemC() + "°C");

        }
        beans.add(temperature);
        // The adapter exists only after bindView, so an earlier call just fills the list, which
        // bindView then displays.
        if (multiTypeAdapter!=null){
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.title_list_info;
    }

    @Override
    public void onResume() {
        super.onResume();
        setBeans(MainTile.baseCmd);
    }

    @Override
    public void callBackData(SystemInfoBean data) {

    }
}
