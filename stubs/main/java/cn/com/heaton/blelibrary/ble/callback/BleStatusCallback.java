/*
 * Stand-in for the BLE library (not served by any registry), written from this project's callers:
 * told when the phone's Bluetooth turns on or off.
 */
package cn.com.heaton.blelibrary.ble.callback;

public interface BleStatusCallback {

    void onBluetoothStatusChanged(boolean isOn);
}
