/*
 * Shows a five-star rating dialog. "Rate" opens the app's store page, and both buttons then pass
 * the click on to the caller's listener.
 */
package com.zaldaro.materialrating.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

public class RateDialogManager {
    public static void showRateDialog(Activity activity, DialogInterface.OnClickListener listener) {
        RatingBar bar = new RatingBar(activity);
        bar.setNumStars(5);
        bar.setStepSize(1);
        FrameLayout box = new FrameLayout(activity);
        // -2 is WRAP_CONTENT, so the bar keeps its natural size and is centred.
        box.addView(bar, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        DialogInterface.OnClickListener click = (d, w) -> {
            if (w == DialogInterface.BUTTON_POSITIVE) try {
                // If no app handles market: links, the exception is dropped and the listener still
                // runs.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
            }
            // Runs for both buttons, after any store launch; a null listener is allowed.
            if (listener != null) listener.onClick(d, w);
        };
        new AlertDialog.Builder(activity).setTitle("Rate this app").setView(box)
                .setPositiveButton("Rate", click).setNegativeButton("Later", click).show();
    }
}
