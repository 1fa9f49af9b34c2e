/*
 * Reports two device states from system services: whether this app's process is running but not in
 * the foreground, and whether location services are switched on. Both methods only read state.
 * They return false when the answer cannot be found.
 */
package cn.com.heaton.blelibrary.ble.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class BleUtils {
    /***
     * 该应用是否已在后台运行
     */
    public static boolean isBackground(Context context) {
        ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The loop stops at the first process whose name equals the package name. Any importance
        // other than foreground counts as background, and no match at all returns false.
        for (ActivityManager.RunningAppProcessInfo appProcess : mgr.getRunningAppProcesses()) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean isGpsOpen(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                boolean isLocOpen ;
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                // Any mode other than off (battery saving, sensors only or high accuracy) counts
                // as on.
                isLocOpen = locationMode != Settings.Secure.LOCATION_MODE_OFF;
                return isLocOpen;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // If the setting cannot be read, location is reported as off.
                return false;
            }
        } else {
            // Before KitKat, a non-empty comma-separated provider list means at least one provider
            // is enabled.
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }
}
