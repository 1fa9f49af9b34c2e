/*
 * Stand-in for the BLE library (not served by any registry), written from this project's callers:
 * the app-wide hook object handed to Ble.options(). The app's subclass adds no hooks, so it has
 * none to call.
 */
package cn.com.heaton.blelibrary.ble.callback;

public class BleWrapperCallback<T> {
}
