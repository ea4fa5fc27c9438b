/*
 * Runs the app under Robolectric and prints the visible screen as text. main runs the single test
 * through JUnit. The test brings up the lifecycle provider, the launcher activity and DataService,
 * then advances the main looper so queued and delayed work runs. Finally it walks the activity's
 * views and each showing dialog's views, printing every non-empty text.
 */
package com.ralnelia.datausagemonitor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.ralnelia.datausagemonitor.service.DataService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The app's start, not a test: Robolectric is the phone. The manifest's Application (RefreshTheme),
 * the lifecycle provider, the launcher activity through its whole start and the counting service
 * come up; it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // The exit code is 0 when the run succeeds and 1 otherwise.
        System.exit(new JUnitCore().run(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true);
        // ProcessLifecycleOwner gets its process lifecycle from this provider.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class, launch).setup().get();
        Robolectric.buildService(DataService.class).create();
        // Twenty 100 ms steps advance the main looper by two simulated seconds, running delayed
        // posts such as the service's one-second ticks.
        for (int i = 0; i < 20; i++) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // More than a second of real time passes before one more looper step.
        Thread.sleep(1100);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));

        View screen = activity.getWindow().getDecorView();
        System.out.println("Main screen:");
        print(screen);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also keeps dialogs that were later dismissed.
            if (!dialog.isShowing()) continue;
            System.out.println("On top of it, a dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree from the printout.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
