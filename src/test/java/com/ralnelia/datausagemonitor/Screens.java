package com.ralnelia.datausagemonitor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Drives the app's screens as a person would: finds what is shown by its text and taps it. */
abstract class Screens {

    /** Frames come only as the clock moves: the main screen's pulsing button animates for ever. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    static NewMainActivity start() {
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper for a second: frames come with time, and until its frame a view blocks the rest. */
    static void idle() {
        for (int i = 0; i < 10; i++) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(text(view))) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The view with this text in the open popup menu, else in the newest showing dialog that has one. */
    static View shown(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View found = popup != null && popup.isShowing() ? find(popup.getContentView(), text) : null;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; found == null && i >= 0; i--) {
            if (dialogs.get(i).isShowing()) found = find(dialogs.get(i).getWindow().getDecorView(), text);
        }
        return found;
    }

    static void click(String text) {
        shown(text).performClick();
        idle();
    }

    static void menu(NewMainActivity activity, int row) {
        activity.findViewById(R.id.thisapprating).performClick();
        click(string(row));
    }
}
