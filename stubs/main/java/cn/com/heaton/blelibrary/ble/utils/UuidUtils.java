/*
 * Stand-in for the BLE library (not served by any registry), written from this project's callers:
 * expands a 16-bit Bluetooth UUID onto the Bluetooth base UUID.
 */
package cn.com.heaton.blelibrary.ble.utils;

public class UuidUtils {

    public static String uuid16To128(String uuid16) {
        return "0000" + uuid16 + "-0000-1000-8000-00805f9b34fb";
    }
}
