/*
 * Checks the data counting end to end: DataService's totals on the main screen, the day rollover
 * into MainActivity's full-usage list, and TickService's speed notification. Traffic counters come
 * from ShadowTrafficStats, and preferences are seeded directly.
 */
package com.ralnelia.datausagemonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.ViewGroup;

import com.pixplicity.easyprefs.library.Prefs;
import com.ralnelia.datausagemonitor.service.DataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTrafficStats;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataTest extends Screens {

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /**
     * Joins the value view's text and the unit view's text with a space.
     */
    static String figure(NewMainActivity activity, int value, int unit) {
        return text(activity.findViewById(value)) + " " + text(activity.findViewById(unit));
    }

    @Test
    public void mainScreenShowsWhatDataServiceCounted() throws Exception {
        ServiceController<DataService> service = Robolectric.buildService(DataService.class).create();
        assertTrue(DataService.service_status);
        // 1 << 20 is 1 MB received over mobile, and (1536 + 1) << 20 is 1537 MB received in total.
        ShadowTrafficStats.setMobileRxBytes(1 << 20);
        ShadowTrafficStats.setTotalRxBytes((1536 + 1) << 20);
        idle();

        ActivityController<NewMainActivity> screen = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity activity = screen.get();
        Thread.sleep(1100);
        idle();
        assertEquals(DataService.DAY.format(new Date()), text(activity.findViewById(R.id.today)));
        // Wi-Fi is total minus mobile, which is 1536 MB and expected as 1.50 GB; the 1537 MB total
        // also rounds to 1.50 GB.
        assertEquals("1.50 GB", figure(activity, R.id.twifi, R.id.wifimb));
        assertEquals("1.00 MB", figure(activity, R.id.tmobile, R.id.mobildatamb));
        assertEquals("1.50 GB", figure(activity, R.id.todaytootal, R.id.totalmb));
        // Stopping the service clears service_status.
        service.destroy();
        assertFalse(DataService.service_status);

        screen.destroy();
        Thread.sleep(1100);
        idle();
        // After the service and screen are destroyed, zeroing the stored mobile count must leave
        // the old screen reading 1.00 MB.
        prefs("todaydata").edit().putLong("MOBILE_DATA", 0).commit();
        Thread.sleep(1100);
        idle();
        assertEquals("1.00 MB", figure(activity, R.id.tmobile, R.id.mobildatamb));
    }

    @Test
    public void newDayStartsFromZeroAndFullUsageListsEveryDayNewestFirst() {
        // Seeds an older history day and a stale "today" holding 3 MB of Wi-Fi and 1 MB of mobile.
        prefs("history").edit().putString("Sep 30, 2020", "0 0").commit();
        prefs("todaydata").edit().putString("today_date", "Oct 01, 2020")
                .putLong("WIFI_DATA", 3 << 20).putLong("MOBILE_DATA", 1 << 20).commit();
        // After the baseline run, a tick sees that the stored date is not today. It writes Oct 01
        // to history as "3145728 1048576" and restarts today at zero.
        ServiceController<DataService> service = Robolectric.buildService(DataService.class).create();
        idle();
        service.destroy();
        String today = DataService.DAY.format(new Date());
        // The list shows today first, then the history days newest first, so Oct 01 comes before
        // Sep 30.
        MainActivity full = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The path runs from the content view to the ScrollView and then to the LinearLayout of
        // rows.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(today + "\nWi-Fi: 0.00 MB  Mobile: 0.00 MB  Total: 0.00 MB", text(list.getChildAt(0)));
        assertEquals("Oct 01, 2020\nWi-Fi: 3.00 MB  Mobile: 1.00 MB  Total: 4.00 MB", text(list.getChildAt(1)));
        assertEquals("Sep 30, 2020\nWi-Fi: 0.00 MB  Mobile: 0.00 MB  Total: 0.00 MB", text(list.getChildAt(2)));
    }

    @Test
    public void speedNotificationForEachBandWithTotalsAndTintedIcon() throws Exception {
        // Built without onCreate: its tick thread never ends, so the test runs the ticks itself.
        TickService service = Robolectric.buildService(TickService.class).get();
        // The Prefs library is built on the service context before any tick or Prefs call.
        new Prefs.Builder().setContext(service).setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName(service.getPackageName()).setUseDefaultSharedPreference(true).build();
        // 3L keeps the shift in long, because 3 << 30 as an int would pass 2147483647. 3L << 30 is
        // 3221225472 bytes, expected as "3GB", and 2 << 20 is expected as "2MB".
        prefs("todaydata").edit().putLong("WIFI_DATA", 2 << 20).putLong("MOBILE_DATA", 3L << 30).commit();
        Method tick = TickService.class.getDeclaredMethod("startMyOwnForeground");
        tick.setAccessible(true);
        // A first tick at zero received bytes sets the baseline for the rates below.
        ShadowTrafficStats.setTotalRxBytes(0);
        tick.invoke(service);

        // received accumulates, so each tick's growth equals rates[i]. For example, 5 << 20 is
        // 5242880 bytes, expected as "5 MB/s", while 1010 << 10 stays in KB as "1010 KB/s".
        int[] rates = {500, 500 << 10, 1010 << 10, 5 << 20, 50 << 20, 200 << 20};
        String[] titles = {"500 B/s", "500 KB/s", "1010 KB/s", "5 MB/s", "50 MB/s", "200 MB/s"};
        String[] icons = {"wkb000", "wkb500", "wkb1010", "wmb050", "wmb50", "wmb190"};
        Field icon = TickService.class.getDeclaredField("iconResId");
        icon.setAccessible(true);
        int received = 0;
        for (int i = 0; i < rates.length; i++) {
            ShadowTrafficStats.setTotalRxBytes(received += rates[i]);
            tick.invoke(service);
            Notification notification = shadowOf(service).getLastForegroundNotification();
            assertEquals("Speed " + titles[i], notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(icons[i], service.getResources().getResourceEntryName(icon.getInt(service)));
        }
        // An extra tick with no new traffic, after which the text shows the stored day's totals.
        tick.invoke(service);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Wifi: 2MB   Mobile: 3GB", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // With no colour chosen, the small icon is white at pixel (12, 12); setting "noticolor"
        // turns it red.
        assertEquals(Color.WHITE, notification.getSmallIcon().getBitmap().getPixel(12, 12));

        Prefs.putInt("noticolor", Color.RED);
        tick.invoke(service);
        assertEquals(Color.RED, shadowOf(service).getLastForegroundNotification().getSmallIcon().getBitmap().getPixel(12, 12));
    }
}
