/*
 * Shows an app-open ad each time the whole process returns to the foreground, unless the
 * "IS_PREMIUM" flag is set. The activity callbacks keep current pointing at the latest started or
 * resumed activity, which show needs to present the ad. An ad already loaded is shown at once;
 * otherwise one is loaded and shown when it arrives. Dismissal clears it, so the next start loads
 * a fresh one.
 */
package com.ralnelia.datausagemonitor.adsmanag;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ralnelia.datausagemonitor.utils.AppSharedPreferences;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private final Application app;
    private Activity current;
    private AppOpenAd ad;
    private boolean showing;

    public AppOpenManager(Application app) {
        this.app = app;
        // The premium check in onStart reads through AppSharedPreferences, so that class must be
        // initialised before any start event arrives.
        AppSharedPreferences.init(app);
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The showing flag stops a second ad from opening over one still on screen.
        if (showing || current == null || AppSharedPreferences.read("IS_PREMIUM", false)) return;
        if (ad != null) {
            show();
            return;
        }
        AppOpenAd.load(app, setconfig.openappadsID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                ad = appOpenAd;
                // The activity may be gone by the time loading finishes; the ad is then kept and
                // shown at the next start.
                if (current != null) show();
            }
        });
    }

    private void show() {
        showing = true;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                ad = null;
                showing = false;
            }
        });
        ad.show(current);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        current = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when the destroyed activity is the tracked one, so an older
        // activity finishing after a newer one started keeps the newer reference.
        if (current == activity) current = null;
    }
}
