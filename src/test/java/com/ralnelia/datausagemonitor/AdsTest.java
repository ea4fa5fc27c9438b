/*
 * Checks NewMainActivity's ad and purchase flows. It covers the banner and the interstitial shown
 * before MainActivity opens, a paid "remove ads" purchase that is consumed and makes the next
 * start ad-free, and an app-open ad when the process returns to the foreground. PayingStore
 * answers purchase and consumption at once, so the billing path completes synchronously.
 */
package com.ralnelia.datausagemonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends Screens {

    /** A store that sells: only these tests play it. */
    static class PayingStore extends BillingClient {
        /**
         * Every overridden call reports this OK result.
         */
        static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        final NewMainActivity buyer;
        String consumed;

        PayingStore(NewMainActivity buyer) {
            this.buyer = buyer;
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // Completes a purchase immediately by handing the activity one purchase with the token
            // "t1".
            try {
                buyer.onPurchasesUpdated(OK, List.of(new Purchase("{\"purchaseToken\":\"t1\",\"purchaseState\":1}", "")));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return OK;
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            // Records the consumed token so the test can assert that it is "t1".
            consumed = params.getPurchaseToken();
            listener.onConsumeResponse(OK, consumed);
        }
    }

    @Test
    public void bannerLoadsAndShowFullShowsInterstitialThenFullUsage() throws Exception {
        NewMainActivity activity = start();
        // Forgets dialogs from start-up, so later lookups see only the dialogs this test opens.
        ShadowDialog.reset();
        assertNotNull(find(activity.findViewById(R.id.adView), "Test ad banner"));
        activity.findViewById(R.id.showfull).performClick();
        idle();
        // No screen opens while the interstitial is up; closing it is what starts MainActivity.
        assertNull(started());
        click("Close");
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());

        // Reaches the interstitial's content callback through reflection to report a failed show;
        // MainActivity must still open.
        Field ad = NewMainActivity.class.getDeclaredField("mInterstitialAd2"), callback = FullScreenAd.class.getDeclaredField("cb");
        ad.setAccessible(true);
        callback.setAccessible(true);
        ((FullScreenContentCallback) callback.get(ad.get(activity))).onAdFailedToShowFullScreenContent(new AdError());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void purchaseIsConsumedAndTheNextStartIsPremium() throws Exception {
        NewMainActivity activity = start();
        PayingStore store = new PayingStore(activity);
        // Replacing the billing client and the product details makes the "remove ads" menu row buy
        // through PayingStore.
        activity.billingClient = store;
        activity.productDetails = new ProductDetails("{\"productId\":\"remove_ads\",\"name\":\"Remove ads\"}");
        menu(activity, R.string.removeAd);
        assertEquals("t1", store.consumed);

        // On a fresh start after the purchase, the banner has no children and showfull opens
        // MainActivity with no interstitial.
        NewMainActivity next = start();
        ShadowDialog.reset();
        assertEquals(0, ((ViewGroup) next.findViewById(R.id.adView)).getChildCount());
        next.findViewById(R.id.showfull).performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertNull(shown("Close"));
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesToTheForeground() {
        // Needed so that process start and stop events reach lifecycle observers.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        idle();
        // Closes the ad shown on first start, so the return to the foreground is checked on its
        // own.
        click("Close");
        controller.pause().stop();
        idle();
        ShadowDialog.reset();
        // Back in the foreground, an ad with a Close button must appear again.
        controller.start().resume();
        idle();
        assertNotNull(shown("Close"));
        controller.pause().stop().destroy();
        idle();
    }
}
