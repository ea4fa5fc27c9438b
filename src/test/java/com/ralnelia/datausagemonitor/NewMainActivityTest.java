/*
 * Checks NewMainActivity's first-run prompts, menu rows, dark-mode switch and rating prompt over
 * successive starts. Results are read from preferences, shown dialogs and started intents.
 */
package com.ralnelia.datausagemonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

import com.pixplicity.easyprefs.library.Prefs;
import com.ralnelia.datausagemonitor.ui.ThemeSettings;
import com.ralnelia.datausagemonitor.utils.AppSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest extends Screens {

    @Test
    public void firstStartShowsPolicyThenBatteryPromptUntilAccepted() {
        // On the first start the policy dialog shows; accepting it stores "2nd" under "Policy" and
        // leads to the battery prompt.
        start();
        assertNotNull(shown(string(R.string.title)));
        click(string(R.string.ok));
        assertEquals("2nd", Prefs.getString("Policy", ""));
        assertNotNull(shown(string(R.string.payattention)));

        // The second start skips the policy. Accepting the battery prompt stores "runover" and
        // asks the system to exempt this package from battery optimisation.
        ShadowDialog.reset();
        start();
        assertNull(shown(string(R.string.title)));
        click(string(R.string.payattentionok));
        assertEquals("runover", Prefs.getString("bettryopt", ""));
        Intent request = started();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:com.ralnelia.datausagemonitor", request.getDataString());

        // The third start shows no battery prompt.
        ShadowDialog.reset();
        start();
        assertNull(shown(string(R.string.payattention)));
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        NewMainActivity activity = start();
        ShadowDialog.reset();

        menu(activity, R.string.ChangeNotificationColor);
        // Child 3 of the picker's first row is expected to store the fully saturated colour at hue
        // 108.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(3).performClick();
        click("ok");
        assertEquals(Color.HSVToColor(new float[]{108, 1, 1}), Prefs.getInt("noticolor", 0));

        menu(activity, R.string.BatteryOptimizationSetting);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, started().getAction());

        menu(activity, R.string.PrivacyPolicy);
        assertNotNull(shown(string(R.string.title)));

        // "Rate" must open the store page for this package.
        menu(activity, R.string.RatetheApp);
        click("Rate");
        assertEquals("market://details?id=com.ralnelia.datausagemonitor", started().getDataString());

        // With no product details or store, removing ads starts nothing and leaves IS_PREMIUM
        // false.
        menu(activity, R.string.removeAd);
        assertNull(started());
        assertFalse(AppSharedPreferences.read("IS_PREMIUM", false));
    }

    @Test
    public void darkModeRestartsTheScreenAndStaysAfterAppRestart() throws Exception {
        NewMainActivity activity = start();
        ShadowDialog.reset();
        menu(activity, R.string.ChangeDarkLightMode);
        // Tapping the switch turns night mode on and restarts the screen, starting NewMainActivity
        // and finishing this one.
        ShadowDialog.getLatestDialog().findViewById(R.id.switch_item).performClick();
        idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(NewMainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Clearing the cached ThemeSettings forces a fresh read of the stored choice. Re-running
        // the application's onCreate must then bring night mode back from preferences alone.
        Field instance = ThemeSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void ratePromptComesAtTheEleventhLaunchAfterThreeDays() {
        SharedPreferences rate = RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", 0);
        long day = 86400000L;
        // Two days after install with 20 launches, no prompt appears because the day requirement
        // is not yet met.
        rate.edit().putLong("install_date", System.currentTimeMillis() - 2 * day).putInt("launch_times", 20).commit();
        start();
        assertNull(shown("Rate now"));

        // Three days after install with nine stored launches, the first start here brings no
        // prompt and the next one does.
        rate.edit().putLong("install_date", System.currentTimeMillis() - 3 * day).putInt("launch_times", 9).commit();
        start();
        assertNull(shown("Rate now"));
        start();
        assertNotNull(shown("Rate now"));
    }
}
