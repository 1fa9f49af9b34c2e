/*
 * Stand-in for the BLE library (not served by any registry), written from this project's callers:
 * what Ble reports about one device's link. onConnectionChanged follows the state (connecting,
 * connected, and disconnected when the app asked for it); a link that fails or drops comes as
 * onConnectException with the GATT status.
 */
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGatt;

public abstract class BleConnectCallback<T> {

    public abstract void onConnectionChanged(T device);

    public void onConnectException(T device, int errorCode) {
    }

    public void onConnectTimeOut(T device) {
    }

    public void onConnectCancel(T device) {
    }

    public void onServicesDiscovered(T device, BluetoothGatt gatt) {
    }

    /** Services are discovered and the device can be used. */
    public void onReady(T device) {
    }
}
