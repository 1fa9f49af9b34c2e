/*
 * Wraps one SharedPreferences file in a static instance built by init; each setter writes through
 * apply.
 */
package com.mg.movie.tile.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps string and boolean settings in the app's SharedPreferences; init must run once, from the
 * Application, before getInstance is used.
 */
public class SharedPreferencesHelper {

    private static SharedPreferencesHelper instance;
    private final SharedPreferences sp;

    private SharedPreferencesHelper(Context context) {
        // The file is named after the package and is private to the app.
        sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context keeps the static from holding on to an Activity.
        instance = new SharedPreferencesHelper(context.getApplicationContext());
    }

    public static SharedPreferencesHelper getInstance() {
        // Null until init has run.
        return instance;
    }

    /**
     * 未保存过时返回空字符串
     */
    public String getValue(String key) {
        return sp.getString(key, "");
    }

    public void setValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * Keep each key to one type: SharedPreferences throws ClassCastException when getString reads
     * a key stored as a boolean.
     */
    public void setValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
