/*
 * Keeps a foreground notification refreshed about once a second with the current transfer speed
 * and today's Wi-Fi and mobile totals. onCreate sets up Prefs, then starts an endless thread that
 * sleeps until just past the next whole second, measured from dTime. On API 26 and above each wake
 * calls startMyOwnForeground, and below it the thread posts a blank foreground notification. Each
 * call builds the notification with the icon picked on the previous call, then picks iconResId for
 * the next one from the latest speed.
 */
package com.ralnelia.datausagemonitor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Icon;
import android.icu.util.Calendar;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.pixplicity.easyprefs.library.Prefs;
import com.ralnelia.datausagemonitor.service.DataService;
import com.ralnelia.datausagemonitor.utils.NetworkUtil;
import com.ralnelia.datausagemonitor.utils.RetrieveData;

import java.text.DecimalFormat;
import java.util.List;

public class TickService extends Service {
    /**
     * speed is the notification title text, rebuilt on every tick from receiveData.
     */
    private String network_name, speed;
    /**
     * Sum of the first two values from RetrieveData.findData, shown with B/s, KB/s or MB/s labels.
     */
    private long receiveData;
    /**
     * Icon drawn on the next notification, so the icon always trails the title by one tick.
     */
    private int iconResId = R.drawable.wkb000;
    @Override
    public void onCreate() {
        // Prefs must be built before the tick thread runs, because startMyOwnForeground reads the
        // "noticolor" value through it.
        new Prefs.Builder()
                .setContext(this)
                .setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
        super.onCreate();
        Thread thread = new Thread() {
            @Override
            public void run() {
                int i = 0;
                while (true) {
                    Log.d("TickService", "TickThread " + i);
                    Log.d("TickService", Long.toString(1000 - ((long) dTime) % 1000 + 3));
                    // wait until just after the next full second
                    SystemClock.sleep(1000 - ((long) dTime) % 1000 + 3);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startMyOwnForeground();
                    } else {
                        // Below API 26 dTime is never set, so this branch repeats every 1003 ms.
                        startForeground(1, new Notification());
                    }
                    i++;
                }
            }
        };
        thread.start();
    }

    /**
     * Wall-clock milliseconds taken at the start of the latest tick; the tick thread reads it to
     * line up the next sleep.
     */
    double dTime;
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startMyOwnForeground() {


        String CHANNEL_ID = "com.ralnelia.datausagemonitor";
        String CHANNEL_NAME = "ClockWidget Background Service";

        String ws = getWifiMobileData();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dTime = Calendar.getInstance().getTimeInMillis();
        }


        // Runs on every tick, so DataService is restarted whenever its static flag reports it
        // stopped.
        if (!DataService.service_status) {
            startService(new Intent(this, DataService.class));

        }
        List<Long> receiveSendDataList = RetrieveData.findData();
        // Needs at least two entries in the list; the total is treated as bytes per second.
        receiveData = receiveSendDataList.get(0) + receiveSendDataList.get(1);
        List<String> connectivityInfo = NetworkUtil.getConnectivityInfo(this.getApplicationContext());
        // The first entry is a status tag; for Wi-Fi the name joins entries 1 and 2.
        if (connectivityInfo.get(0).equals("wifi_enabled")) {
            network_name = connectivityInfo.get(1) + " " + connectivityInfo.get(2);
        } else if (connectivityInfo.get(0).equals("mobile_enabled")) {
            network_name = connectivityInfo.get(1);

        } else {
            network_name = "";
        }

        DecimalFormat df = new DecimalFormat("#.##");
        // Example: 1536 goes to the KB branch as 1536 / 1024 = 1 by integer division, giving
        // "Speed 1 KB/s"; 2621440 gives "Speed 2.5 MB/s".
        if (receiveData < 1024) {
            speed = "Speed " + receiveData + " B/s";
        } else if (receiveData < 1048576) {
            speed = "Speed " + receiveData / 1024 + " KB/s";
        } else if (receiveData >= 1048576) {
            speed = "Speed " + df.format(receiveData / 1048576.0) + " MB/s";
        }
        // Created again on each tick with the same ID; Android treats an existing channel as a
        // no-op apart from name or description updates.
        NotificationChannel chan = new NotificationChannel(CHANNEL_ID,
                CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);


        // The tint colour comes from "noticolor" and defaults to white.
        int defcolor = Prefs.getInt("noticolor", Color.WHITE);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), iconResId);
        Bitmap tintedBitmap = tintImage(bitmap, defcolor);
        Icon icon = Icon.createWithBitmap(tintedBitmap);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, new Intent(this, NewMainActivity.class), 0);

        Notification notification =
                new Notification.Builder(this, CHANNEL_ID)
                        .setOngoing(true)
                        .setContentTitle(speed)
                        .setContentText(ws)
                        .setSmallIcon(icon)

                        .setContentIntent(pendingIntent)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .build();


        // Reusing ID 2 replaces the same notification instead of stacking new ones.
        startForeground(2, notification);

        // pick the speed icon shown on the next tick; resource ids are offsets from a base drawable id
        try {


            if (receiveData < 1024) {
                try {
                    iconResId = R.drawable.wkb000;

                } catch (Exception ex) {
                    Log.e("NotificationHandler", "Error creating notification for speed " + receiveData);
                    return;
                }

            } else if (receiveData < 1048576) {
                // Example: 5120 B/s gives offset 5 from wkb000. From 1022976 (999 × 1024) upward
                // the count restarts from wkb999, so 1040000 gives 1015 - 999 = 16.
                iconResId = (int) (receiveData / 1024) + R.drawable.wkb000;
                if (receiveData >= 1022976) {
                    iconResId = (int) (receiveData / 1024) - 999 + R.drawable.wkb999;
                }
            } else if (receiveData <= 10485760) {
                float megabytesPerSecond = receiveData / 1048576f;
                // Rounds to tenths of a MB/s: 1.5 MB/s gives 15 - 10 = 5 past wmb010, and exactly
                // 10485760 gives 90.
                iconResId = (int) (megabytesPerSecond * 10 + 0.5) - 10 + R.drawable.wmb010;
            } else if (receiveData <= 103809024) {
                float megabytesPerSecond = receiveData / 1048576f;
                // Rounds to whole MB/s up to 99 × 1048576: 20 MB/s gives 10 past wmb10.
                iconResId = (int) (megabytesPerSecond + 0.5) - 10 + R.drawable.wmb10;
            } else {
                iconResId = R.drawable.wmb190;
            }
        } catch (Exception ex) {
            // Any failure while picking the icon falls back to the top icon.
            iconResId = R.drawable.wmb190;

        }

    }



    /**
     * Reads today's byte counts, which are 0 when missing, and shows each in MB below 1024 MB and
     * in GB from there up, with at most two decimals. Example: 1610612736 Wi-Fi bytes give "Wifi:
     * 1.5GB".
     */
    public String getWifiMobileData(){

        SharedPreferences shardPrefs = getSharedPreferences("todaydata",0);
        long mobDatal = shardPrefs.getLong("MOBILE_DATA",0);
        long wifDatal = shardPrefs.getLong("WIFI_DATA",0);


        DecimalFormat df = new DecimalFormat("#.##");
        String wifi= "Wifi: ";
        double wifiDat=wifDatal/1048576.0;
        double mobDat=mobDatal/1048576.0;
        double gbF = 1024.0;

        if (wifiDat < gbF) {
            wifi = wifi+df.format(wifiDat) + "MB  ";
        } else {
            wifi = wifi+df.format(wifiDat/gbF) + "GB  ";
        } return ( wifi +((mobDat < gbF) ? " Mobile: "+df.format(mobDat)  + "MB"  : " Mobile: "+df.format(mobDat/gbF)  + "GB" ));
    }

    /**
     * SRC_IN paints the colour only where the source has alpha, so the icon keeps its shape; the
     * result is a new ARGB_8888 bitmap of the same size.
     */
    public static Bitmap tintImage(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasResult = new Canvas(bitmapResult);
        canvasResult.drawBitmap(bitmap, 0, 0, paint);
        return bitmapResult;
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Binding is not supported; the service is only started.
        return null;
    }

}
