/*
 * Shows device details as a fixed list of name and value rows. bindView wires a MultiTypeAdapter
 * to the beans list, and setBeans stores a DevInfoSession. Building the rows needs both the
 * session and the bound RecyclerView, so whichever of the two runs second builds them. buildBeans
 * clears and refills the list in a fixed order, mostly from the session's fields, then refreshes
 * the adapter.
 */
package com.bellenix.powerman.tile;

import android.content.DialogInterface;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.TM.inverter.R;
import com.mg.movie.tile.mvp.BaseMvpAutoTile;
import com.bellenix.blueui.cmd.out.DevInfoSession;
import com.bellenix.powerman.bean.DeviceInfoBean;
import com.bellenix.powerman.tile.item.DeviceInfoItem;

import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

public class DeviceInfoTile extends BaseMvpAutoTile {

    @BindView(R.id.reView)
    RecyclerView reView;

    private ArrayList<DeviceInfoBean> beans = new ArrayList<>();

    DevInfoSession devInfoSession;

    private DialogInterface dialogInterface;

    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    protected MultiTypeAdapter multiTypeAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.title_device;
    }

    @Override
    public void bindView() {
        super.bindView();
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(DeviceInfoBean.class, new BaseViewBinder(DeviceInfoItem.class));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        reView.setLayoutManager(linearLayoutManager);
        reView.setAdapter(multiTypeAdapter);
        // The adapter holds this same list, so buildBeans can clear and refill it and then only
        // needs to notify.
        multiTypeAdapter.setItems(beans);
        // Without beans yet the list stays empty; setBeans fills it later.
        if (devInfoSession != null) {
            buildBeans();
        }
        multiTypeAdapter.notifyDataSetChanged();
    }

    public void setBeans(DevInfoSession bean) {
        this.devInfoSession = bean;
        // Before bindView, reView is null, so only the session is stored, and bindView builds the
        // rows later.
        if (bean != null && reView != null) {
            buildBeans();
        }
    }

    private void buildBeans() {
        beans.clear();
        {
//            output wav
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            deviceInfoBean.setName("Output Waveform");
            // The waveform row reads the static MainTile.baseCmd, not the session: 1 means pure
            // sine, and any other value means modified sine.
            if (MainTile.baseCmd.zhengxuanbo == 1) {
                deviceInfoBean.setValue("Pure Sine Wave");
            } else {
                deviceInfoBean.setValue("Modified Sine Wave");
            }
            beans.add(deviceInfoBean);
        }

        {
//            output power
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            deviceInfoBean.setName("Output Power");
            // Example: a Power of 1000 gives "1000W".
            deviceInfoBean.setValue(devInfoSession.Power + "W");
            beans.add(deviceInfoBean);
        }

        {
//            Input Voltage
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            deviceInfoBean.setName("Input Voltage");
            // InputVoltage is divided by 10.0: 125 becomes 12.5, and the row reads "12.5V DC".
            deviceInfoBean.setValue(devInfoSession.InputVoltage / 10.0 + "V DC");
            beans.add(deviceInfoBean);
        }

        {
//            Output Voltage
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            deviceInfoBean.setName("Output Voltage");
            // Output voltage and frequency are shown as stored, with "V AC" and "Hz" appended.
            deviceInfoBean.setValue(devInfoSession.OutVoltage + "V AC");
            beans.add(deviceInfoBean);
        }

        {
//            Output Frequency
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            deviceInfoBean.setName("Output Frequency");
            deviceInfoBean.setValue(devInfoSession.hz + "Hz");
            beans.add(deviceInfoBean);
        }

        {
//            Protection Functions
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            deviceInfoBean.setName("Protection Functions");
            // This row is always "Yes" and is not read from the session.
            deviceInfoBean.setValue("Yes");
            beans.add(deviceInfoBean);
        }
        multiTypeAdapter.notifyDataSetChanged();


    }

    public static boolean isShow;

}
