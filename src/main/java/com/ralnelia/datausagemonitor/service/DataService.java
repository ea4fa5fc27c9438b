/*
 * Samples the device's traffic counters every second on the main thread and adds each interval's
 * growth to today's Wi-Fi and mobile totals in the "todaydata" preferences. When the formatted
 * date changes, the previous day's totals move to "history" as "wifi mobile" and today's totals
 * restart from zero. service_status tells other code whether the service is running.
 */
package com.ralnelia.datausagemonitor.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataService extends Service implements Runnable {
    public static final SimpleDateFormat DAY = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
    public static boolean service_status;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private long total, mobile;

    @Override
    public void onCreate() {
        super.onCreate();
        service_status = true;
        // The first run only records the baseline counters; nothing is written until the next
        // tick.
        run();
    }

    @Override
    public void run() {
        long t = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        long m = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
        if (started) {
            SharedPreferences p = getSharedPreferences("todaydata", 0);
            String today = DAY.format(new Date()), day = p.getString("today_date", null);
            long wifi = p.getLong("WIFI_DATA", 0), mob = p.getLong("MOBILE_DATA", 0);
            if (!today.equals(day)) {
                if (day != null) getSharedPreferences("history", 0).edit().putString(day, wifi + " " + mob).apply();
                wifi = mob = 0;
            }
            // A counter drop clamps to 0. Wi-Fi growth is total growth minus mobile growth: if the
            // total rose 1537 MB and mobile rose 1 MB, 1536 MB is added to Wi-Fi.
            long dm = Math.max(0, m - mobile);
            p.edit().putString("today_date", today).putLong("MOBILE_DATA", mob + dm)
                    .putLong("WIFI_DATA", wifi + Math.max(0, t - total - dm)).apply();
        }
        started = true;
        total = t;
        mobile = m;
        // Reposts itself each second until onDestroy removes the callback.
        handler.postDelayed(this, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        service_status = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
