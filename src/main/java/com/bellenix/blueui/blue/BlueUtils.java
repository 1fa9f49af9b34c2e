/*
 * Static helpers for the Bluetooth flow: they check that an adapter exists and is on, and switch
 * it on. They also keep device data in the shared preferences store under three kinds of key.
 * SP_MAC holds the last address, the bare address maps to the device name, and the address plus
 * SP_DISPLAY_NAME maps to the display name set by the user. Every adapter call goes through
 * BluetoothAdapter.getDefaultAdapter(), so callers should check supportBlue first.
 */
package com.bellenix.blueui.blue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mg.movie.tile.util.SharedPreferencesHelper;

/**
 * 蓝牙工具类
 */
public class BlueUtils {

    public static String SP_NAME = "SP_NAME";
    public static String SP_MAC = "SP_MAC";
    public static String SP_DISPLAY_NAME = "SP_DISPLAY_NAME";
    public static boolean isAutoConnect = true;
    /**
     * 是否在连接中
     */
    public static boolean cacheConnecting = false;

    static Application _application;


    public static void setApplication(Application application) {
        _application = application;
    }


    /**
     * 是否支持蓝牙
     *
     * @return
     */
    public static boolean supportBlue(Context context) {
        // A null default adapter means the device has no Bluetooth; the check also shows a short
        // toast on the given context.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            Toast.makeText(context, "no support Bluetooth", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否开启蓝牙
     *
     * @return
     */
    public static boolean isOpenBlue() {
        // Throws NullPointerException when there is no adapter, so call supportBlue first.
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }


    /**
     * 开启蓝牙
     */
    public static void openBlue() {
        // enable() only starts switching the adapter on and returns before it is on, so isOpenBlue
        // may still be false right after this call.
        BluetoothAdapter.getDefaultAdapter().enable();
    }


    /**
     * 是否连接过蓝牙
     *
     * @return
     */
    public static boolean hasConnectBlue() {
        // TextUtils.isEmpty treats a null value and an empty saved address alike, so both mean
        // never connected.
        return !TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getValue(BlueUtils.SP_MAC));
    }

    /**
     * 获取蓝牙连接mac码
     *
     * @return
     */
    public static String getConnectBlueMac() {
        return SharedPreferencesHelper.getInstance().getValue(SP_MAC);
    }

    /**
     *
     * 保存当前连接的mac
     *
     * @param cacheName
     */
    public static void saveConnectBlueMac(String cacheName) {
        // Writes the same key as saveConnectBlueName but stores no name.
        SharedPreferencesHelper.getInstance().setValue(SP_MAC, cacheName);
    }

    /**
     *
     * 保存连接过设备
     *
     * @param name 设备显示名称
     * @param mac 设备mac，方便后期连接使用
     */
    public static void saveConnectBlueName(String name, String mac) {
        SharedPreferencesHelper.getInstance().setValue(SP_MAC, mac);
        // The address itself is the key for the name, so each address has one name entry, and a
        // later save for the same address overwrites it.
        SharedPreferencesHelper.getInstance().setValue(mac, name);
    }

    /**
     * 根据mac得到  显示名称
     *
     * @param cacheMac
     * @return
     */
    public static String getConnectBlueName(String cacheMac) {
        return SharedPreferencesHelper.getInstance().getValue(cacheMac);
    }

    /**
     * 根据mac得到上次用户设置的 显示名称
     *
     * @param cacheMac
     * @return
     */
    public static String getConnectBlueDisPlayName(String cacheMac) {
        // The address is concatenated with SP_DISPLAY_NAME, which keeps this entry apart from the
        // device name stored under the bare address.
        return SharedPreferencesHelper.getInstance().getValue(cacheMac + SP_DISPLAY_NAME);
    }

    /**
     * 保存mac地址对应的显示名称
     *
     * @param cacheMac
     */
    public static void setConnectBlueDisPlayName(String cacheMac, String displayName) {
        SharedPreferencesHelper.getInstance().setValue(cacheMac + SP_DISPLAY_NAME, displayName);

    }


}
