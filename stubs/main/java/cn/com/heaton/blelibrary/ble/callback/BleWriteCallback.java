/*
 * Stand-in for the BLE library (not served by any registry), written from this project's callers:
 * the outcome of one characteristic write; the error code is the GATT status.
 */
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleWriteCallback<T> {

    public abstract void onWriteSuccess(T device, BluetoothGattCharacteristic characteristic);

    public void onWiteFailed(T device, int errorCode) {
    }
}
