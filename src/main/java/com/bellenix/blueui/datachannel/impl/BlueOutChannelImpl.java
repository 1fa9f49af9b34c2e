/*
 * Inverter channel that delegates to a single OutBlueUtils held by each instance. initApplication
 * and init(BleRssiDevice) hand the application and the chosen device to that utility. Connect and
 * send calls go through it, and results come back through the Connect and Send listeners. init(),
 * init(String), removeCallBack and released do nothing here.
 */
package com.bellenix.blueui.datachannel.impl;

import android.app.Application;

import com.bellenix.blueui.bean.BleRssiDevice;
import com.bellenix.blueui.blue.OutBlueUtils;
import com.bellenix.blueui.datachannel.CallBack;
import com.bellenix.blueui.datachannel.Channel;
import com.bellenix.blueui.datachannel.Connect;
import com.bellenix.blueui.datachannel.Send;

/**
 * Describe: 逆变器蓝牙通信实现类
 */
public class BlueOutChannelImpl implements Channel {

    private OutBlueUtils blueUtils = new OutBlueUtils();

    @Override
    public void initApplication(Application application) {
        blueUtils.initBle(application);
    }

    @Override
    public BleRssiDevice getBleDevice() {
        // Reads the static OutBlueUtils.mBleDevice, so every instance reports the same device,
        // whatever its own blueUtils holds.
        return OutBlueUtils.mBleDevice;
    }

    @Override
    public void init(BleRssiDevice bleRssiDevice) {
         blueUtils.initDevice(bleRssiDevice);
    }

    @Override
    public void addconnectLis(Connect connect) {
        if(null==connect)return;
        // Stores the listener directly in the utility's field without connecting; a null listener
        // leaves the existing one in place.
        blueUtils.connect = connect;
    }

    @Override
    public void connect(Connect connect) {
        // A null listener skips the connection attempt entirely.
        if(null==connect)return;
        blueUtils.connect( connect);
    }

    @Override
    public void send(byte[] req, Send send) {
        blueUtils.send(req,send);
    }

    @Override
    public void cancelConnectting(BleRssiDevice bleRssiDevice) {
        blueUtils.cancelConnectting(bleRssiDevice);
    }

    @Override
    public void addCallBack(CallBack callBack) {
        blueUtils.addCallBack(callBack);
    }

    @Override
    public void removeCallBack(CallBack callBack) {

    }

    @Override
    public void disconnect() {
        blueUtils.disconnect();
    }

    @Override
    public Channel getInstance() {
        return this;
    }

    @Override
    public void init() {

    }

    @Override
    public void init(String id) {

    }
    @Override
    public void released() {

    }
}
