/*
 * Helps with app updates: hasNewVersion compares a dotted version string with
 * BuildConfig.VERSION_NAME, and transferToGooglePlay opens the app's store listing, falling back
 * to a given web URL.
 */
package com.bellenix.powerman.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.TM.inverter.BuildConfig;

public class PlayStoreUtils {
    public static final String googlePlay = "com.android.vending";//google play market网址的包名

    /**
     * Compares numerically component by component. If VERSION_NAME were "1.2.9", "1.2.10" gives
     * true, while "1.3" gives false because the component counts differ. Non-numeric parts throw
     * NumberFormatException.
     */
    public static boolean hasNewVersion(String newVersion) {
        String[] newVersionArr = newVersion.split("\\.");
        String[] oldVersionArr = BuildConfig.VERSION_NAME.split("\\.");
        if (newVersionArr.length == oldVersionArr.length) {
            for (int i = 0; i < newVersionArr.length; i++) {
                if (Integer.parseInt(newVersionArr[i]) > Integer.parseInt(oldVersionArr[i])) {
                    return true;
                } else if (Integer.parseInt(newVersionArr[i]) < Integer.parseInt(oldVersionArr[i])) {
                    return false;
                }
            }
        }
        return false;
    }

    public static void transferToGooglePlay(Context context, String website) {
        try {
            Uri playUri = Uri.parse("market://details?id=com.TM.inverter");
            Intent intent = new Intent(Intent.ACTION_VIEW, playUri);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // When no app handles the market URI, the web URL is used instead.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent.setData(Uri.parse(website));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
