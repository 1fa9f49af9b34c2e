/*
 * Stand-in for the BLE library (not served by any registry), written from this project's callers:
 * makes the app's own device type from an address and a name.
 */
package cn.com.heaton.blelibrary.ble.model;

public abstract class BleFactory<T extends BleDevice> {

    public abstract T create(String address, String name);
}
