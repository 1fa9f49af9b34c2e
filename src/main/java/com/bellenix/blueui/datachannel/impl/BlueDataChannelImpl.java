/*
 * Channel that forwards every call to one BlueConnectImpl, which is created by init(String id).
 * Until that call blueConnect is null, so connect, send and the callback methods throw
 * NullPointerException.
 */
package com.bellenix.blueui.datachannel.impl;

import com.bellenix.blueui.blue.BlueConnectImpl;
import com.bellenix.blueui.datachannel.CallBack;
import com.bellenix.blueui.datachannel.Channel;
import com.bellenix.blueui.datachannel.Connect;
import com.bellenix.blueui.datachannel.Send;

public class BlueDataChannelImpl implements Channel {
    private BlueConnectImpl blueConnect;
    @Override
    public void init() {

    }

    @Override
    public void init(String id) {
        blueConnect = new BlueConnectImpl(id);
    }

    @Override
    public void connect(Connect connect) {
        // The listener is registered before connect() runs, so it is in place for the first state
        // change.
        blueConnect.addConnectLi(connect);
        blueConnect.connect();
    }

    @Override
    public void send(byte[] req, Send send) {
        blueConnect.send(req,send);
    }

    @Override
    public void addCallBack(CallBack callBack) {
        // Passed to setCallBack; removeCallBack below passes null whatever argument it receives.
        blueConnect.setCallBack(callBack);
    }

    @Override
    public void removeCallBack(CallBack callBack) {

        blueConnect.setCallBack(null);
    }

    @Override
    public void disconnect() {
        blueConnect.disconnect();
    }

    @Override
    public Channel getInstance() {
        return this;
    }


}
