/*
 * Common contract for a device data channel: set it up, connect with a Connect listener, send
 * bytes with a Send result listener, receive data through a CallBack, and disconnect. The default
 * methods let each implementation skip the setup variants it does not use.
 */
package com.bellenix.blueui.datachannel;

import android.app.Application;

import com.bellenix.blueui.bean.BleRssiDevice;

public interface Channel {

    default Channel getInstance(){return null;}
    void init();
    void init(String id);
    default void initApplication(Application application){}
    default BleRssiDevice getBleDevice(){return null;}
    default void init(BleRssiDevice bleRssiDevice){}
    default void cancelConnectting(BleRssiDevice bleRssiDevice){}
    default void addconnectLis(Connect connect){}

    void connect(Connect connect);

    void send(byte[] req, Send send);

    void addCallBack(CallBack callBack);

    void removeCallBack(CallBack callBack);

    void disconnect();
    default void released(){}
}
