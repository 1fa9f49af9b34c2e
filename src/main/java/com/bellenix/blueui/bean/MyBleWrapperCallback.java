package com.bellenix.blueui.bean;

import cn.com.heaton.blelibrary.ble.callback.BleWrapperCallback;

/**
 * The app-wide BLE hook object OutBlueUtils hands to the library; the app hooks nothing in.
 */
public class MyBleWrapperCallback extends BleWrapperCallback<BleRssiDevice> {
}
