/*
 * Holds the app's night-mode choice, loaded from the "theme" preferences when the single instance
 * is built. Callers change nightMode, then refreshTheme stores it and applies it through
 * AppCompatDelegate.
 */
package com.ralnelia.datausagemonitor.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

public class ThemeSettings {
    private static ThemeSettings instance;
    private final Context app;
    public boolean nightMode;

    private ThemeSettings(Context app) {
        this.app = app;
        nightMode = app.getSharedPreferences("theme", 0).getBoolean("night_mode", false);
    }

    public static ThemeSettings getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context rebuilds the instance, which rereads the stored value.
        if (instance == null || instance.app != app) instance = new ThemeSettings(app);
        return instance;
    }

    public void refreshTheme() {
        app.getSharedPreferences("theme", 0).edit().putBoolean("night_mode", nightMode).apply();
        AppCompatDelegate.setDefaultNightMode(nightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
