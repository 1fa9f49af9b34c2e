package com.bellenix.blueui.bean;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * A device found by the scan or remembered from an earlier connection; the same object carries its
 * connection state while the BLE channel drives it.
 */
public class BleRssiDevice extends BleDevice {

    public BleRssiDevice(String address, String name) {
        super(address, name);
    }
}
