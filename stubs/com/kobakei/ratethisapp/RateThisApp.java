// Stand-in for RateThisApp: a rate prompt after enough days and launches.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class RateThisApp {
    public static class Config {
        final int days, launches;
        public Config(int installDays, int launchTimes) { days = installDays; launches = launchTimes; }
    }

    static Config config = new Config(7, 10);
    public static void init(Config c) { config = c; }

    public static void onCreate(Context c) {
        var p = c.getSharedPreferences("RateThisApp", 0);
        p.edit().putLong("install_date", p.getLong("install_date", System.currentTimeMillis()))
                .putInt("launch_times", p.getInt("launch_times", 0) + 1).apply();
    }

    public static void showRateDialogIfNeeded(Context c) {
        var p = c.getSharedPreferences("RateThisApp", 0);
        if (p.getBoolean("opt_out", false) || p.getInt("launch_times", 0) < config.launches
                || System.currentTimeMillis() - p.getLong("install_date", 0) < config.days * 86400000L) return;
        DialogInterface.OnClickListener no = (d, w) -> p.edit().putBoolean("opt_out", true).apply();
        // Offers two buttons, where the library also offers a later choice that lets the prompt
        // come again.
        new AlertDialog.Builder(c)
                .setMessage("Enjoying this app? Please rate it.")
                .setPositiveButton("Rate now", (d, w) -> {
                    no.onClick(d, w);
                    c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + c.getPackageName())));
                })
                .setNegativeButton("No, thanks", no)
                .show();
    }
}
