/*
 * Application subclass that, at process start, applies the saved theme through ThemeSettings and
 * creates the AppOpenManager before any activity runs.
 */
package com.ralnelia.datausagemonitor;

import android.app.Application;

import com.ralnelia.datausagemonitor.adsmanag.AppOpenManager;
import com.ralnelia.datausagemonitor.ui.ThemeSettings;

public class RefreshTheme extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ThemeSettings.getInstance(this).refreshTheme();
        new AppOpenManager(this);
    }
}
