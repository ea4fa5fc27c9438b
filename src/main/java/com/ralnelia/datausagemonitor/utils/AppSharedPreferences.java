/*
 * Gives static boolean access to the private "app_prefs" store. init must run before read or
 * write, because both use the field it sets.
 */
package com.ralnelia.datausagemonitor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharedPreferences {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static boolean read(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public static void write(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
