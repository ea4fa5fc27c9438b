/*
 * Dashboard screen that shows today's Wi‑Fi, mobile and combined usage, reads them each second
 * from the "todaydata" shared preferences, and leads to the detailed view (MainActivity), a
 * settings popup menu and an in-app purchase that removes ads. onCreate wires everything in order:
 * it connects billing, loads ads, shows the first-run policy dialog, starts the background
 * services and starts a polling thread. Billing flows from initFlow to queryPurchase, which caches
 * productDetails, and bought items come back through onPurchasesUpdated to handlePurchase. The
 * Prefs strings "Policy" and "bettryopt" record whether the policy and battery dialogs have been
 * accepted. isPremium is read once in onCreate and gates the banner and both interstitials.
 */
package com.ralnelia.datausagemonitor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.aries.ui.widget.menu.MenuItemEntity;
import com.aries.ui.widget.menu.UIPopupMenu;
import com.example.captain_miao.grantap.utils.PermissionUtils;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;
import com.kobakei.ratethisapp.RateThisApp;
import com.pixplicity.easyprefs.library.Prefs;
import com.zaldaro.materialrating.util.RateDialogManager;
import com.zaldaro.switchdn.DayNightSwitch;
import com.zaldaro.switchdn.DayNightSwitchAnimListener;
import com.zaldaro.switchdn.DayNightSwitchListener;
import com.ralnelia.datausagemonitor.adsmanag.AdsManager;
import com.ralnelia.datausagemonitor.htmldialog.HtmlDialog;
import com.ralnelia.datausagemonitor.htmldialog.HtmlDialogListener;
import com.ralnelia.datausagemonitor.service.DataService;
import com.ralnelia.datausagemonitor.ui.ThemeSettings;
import com.ralnelia.datausagemonitor.utils.AppSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

/**
 * The activity passes itself to the BillingClient builder as the listener, so purchase results
 * from launchBillingFlow arrive in onPurchasesUpdated.
 */
public class NewMainActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * These are bound with findViewById in onCreate before the polling thread starts, because sync
     * writes into them.
     */
    private TextView todatdate, todaywifidata, todaymobiledata, ttdata, totalname, totalmb, mobilname, mobilemb, wifiname, wifimbs;

    private FloatingTextButton showfull;
    private UIPopupMenu uiPopupMenu;
    private Button ratingme;

    private Typeface type;
    /**
     * The first interstitial is shown by showads once the policy has been accepted, and the second
     * is shown before opening the detailed view.
     */
    private InterstitialAd mInterstitialAd, mInterstitialAd2;
    private AdView mAdView;
    private AdRequest adRequest;

    /**
     * This is set only from the stored IS_PREMIUM value in onCreate, so a purchase that
     * handlePurchase writes takes effect the next time the activity is created.
     */
    boolean isPremium = false;

    private static final String InterstitialAd_ID = "0";
    private static final String InterstitialAd_ID2 = "0";

    AdsManager adsManager;
    BillingClient billingClient;
    /**
     * This stays null until the product details query answers with at least one product, and the
     * "remove ads" menu entry checks it before starting a purchase.
     */
    ProductDetails productDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);

        RateThisApp.onCreate(this);
        // The RateThisApp rate prompt is set to appear only after 3 days since install and 11
        // launches, and showRateDialogIfNeeded checks those counts on every creation.
        RateThisApp.Config config = new RateThisApp.Config(3, 11);
        RateThisApp.init(config);
        RateThisApp.showRateDialogIfNeeded(this);

        // AppSharedPreferences must be initialised before the IS_PREMIUM read on the next line.
        AppSharedPreferences.init(this);
        isPremium = AppSharedPreferences.read("IS_PREMIUM", false);

        adRequest = new AdRequest.Builder().build();

        adsManager = new AdsManager();

        // The billing connection is asynchronous, so productDetails is still null for a while
        // after this returns.
        initFlow();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Both interstitials load here, before the policy check, so an ad may already be ready
        // when showads or the showfull button needs it.
        mInterstitialAd = adsManager.loadInterstitialAd(this, InterstitialAd_ID);
        mInterstitialAd2 = adsManager.loadInterstitialAd(this, InterstitialAd_ID2);

        ThemeSettings.getInstance(this);

        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();

        // Only non-premium users get a banner request, but the listener is attached either way.
        if (!isPremium) mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adRequest = new AdRequest.Builder().build();
            }
        });

        // Prefs must be built before the "Policy" lookup below and before any dialog callback
        // writes through Prefs.
        new Prefs.Builder()
                .setContext(this)
                .setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        // "1st" is the default, so on a first launch the policy dialog shows and both the launch
        // ad and the battery check wait until the user accepts it in the listener.
        if (Prefs.getString("Policy", "1st").equals("1st")) {
            ShowPolicy();
        } else {
            showads();

            // Any exception from the battery dialog is swallowed so that the service start-up
            // below still runs.
            try {
                openbettryoptimizedialogcheck();
            } catch (Exception e) {

            }
        }

        // The static service_status flag on DataService keeps it from being started a second time.
        if (!DataService.service_status) {
            startService(new Intent(this, DataService.class));
        }

        // From Android 8.0 a service started from the app must go through startForegroundService,
        // and on older versions a plain startService is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, TickService.class));
        } else {
            startService(new Intent(this, TickService.class));
        }

        ratingme = findViewById(R.id.thisapprating);

        // The rating button pulses: it fades to 0.3 alpha over 1.6 s, then back to full over 1.6
        // s, and the end listener restarts the set, so it loops every 3.2 s for as long as the
        // activity lives.
        final ObjectAnimator fadeOut = ObjectAnimator.ofFloat(ratingme, "alpha", 1f, .3f);
        fadeOut.setDuration(1600);
        final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(ratingme, "alpha", .3f, 1f);
        fadeIn.setDuration(1600);

        final AnimatorSet mAnimationSet = new AnimatorSet();

        mAnimationSet.play(fadeIn).after(fadeOut);

        mAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAnimationSet.start();
            }
        });
        mAnimationSet.start();

        todaywifidata = findViewById(R.id.twifi);
        todaymobiledata = findViewById(R.id.tmobile);
        todatdate = findViewById(R.id.today);
        showfull = findViewById(R.id.showfull);
        ttdata = findViewById(R.id.todaytootal);
        totalname = findViewById(R.id.todayname);
        totalmb = findViewById(R.id.totalmb);
        mobilname = findViewById(R.id.mobidataname);
        mobilemb = findViewById(R.id.mobildatamb);
        wifiname = findViewById(R.id.wifiname);
        wifimbs = findViewById(R.id.wifimb);

        todaymobiledata.setTypeface(type);
        todaywifidata.setTypeface(type);
        todatdate.setTypeface(type);

        ttdata.setTypeface(type);
        totalname.setTypeface(type);
        totalmb.setTypeface(type);

        mobilname.setTypeface(type);
        mobilemb.setTypeface(type);

        wifiname.setTypeface(type);
        wifimbs.setTypeface(type);

        // Refresh today's usage figures once per second
        new Thread() {
            @Override
            public void run() {
                try {

                    // The loop stops once the activity is destroyed, and sync is posted to the UI
                    // thread because the TextViews may only be changed there.
                    while (!isInterrupted() && !isDestroyed()) {

                        Thread.sleep(1000);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sync();
                            }
                        });

                    }
                } catch (InterruptedException e) {
                    // The interrupt flag is set again so the thread's interrupted state is kept
                    // after the sleep was broken.
                    Thread.currentThread().interrupt();
                }
            }
        }.start();

        showfull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Premium users go straight to the detailed view, and others see the second
                // interstitial first. The view opens when the ad is dismissed or fails to show, or
                // at once if no ad loaded.
                if (isPremium) {
                    openexpoler();

                } else if (mInterstitialAd2 != null) {
                    mInterstitialAd2.show(NewMainActivity.this);
                    mInterstitialAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // Called when a click is recorded for an ad.
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            openexpoler();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            openexpoler();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });

                } else {
                    openexpoler();
                }

            }
        });

        ratingme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starmenu();
            }
        });
    }

    /**
     * Accepting the policy runs the battery-optimisation check and the launch ad, then stores
     * "2nd" so later launches skip the dialog. Declining stores nothing, so the dialog returns on
     * the next launch.
     */
    private HtmlDialogListener listener = new HtmlDialogListener() {
        @Override
        public void onPositiveButtonPressed() {
            openbettryoptimizedialogcheck();
            showads();
            Prefs.putString("Policy", "2nd");
        }

        @Override
        public void onNegativeButtonPressed() {
        }
    };

    /**
     * Reads today's byte counters, divides them by 1024*1024 to get MB and switches to GB once a
     * value reaches 1024 MB. For example, WIFI_DATA = 1610612736 bytes is 1536 MB and shows as
     * "1.50" with "GB", while 524288000 bytes shows "500.00" with "MB". The total is summed from
     * the unrounded MB values, and any exception is swallowed so the one-second poll keeps
     * running.
     */
    public void sync() {

        try {
            SharedPreferences pref = getSharedPreferences("todaydata", 0);

            // The fixed default date is shown until the service has stored a "today_date".
            String todatedate = pref.getString("today_date", "Oct 01, 2020");

            double wifidatMB = (double) pref.getLong("WIFI_DATA", 0) / (1024 * 1024);
            double mobiledatMB = (double) pref.getLong("MOBILE_DATA", 0) / (1024 * 1024);
            double totaldata = wifidatMB + mobiledatMB;

            todatdate.setText(todatedate);

            if (wifidatMB < 1024) {
                todaywifidata.setText(String.format("%.2f", wifidatMB));
                wifimbs.setText("MB");
            } else {
                todaywifidata.setText(String.format("%.2f", wifidatMB / 1024));
                wifimbs.setText("GB");
            }

            if (mobiledatMB < 1024) {
                todaymobiledata.setText(String.format("%.2f", mobiledatMB));
                mobilemb.setText("MB");
            } else {
                todaymobiledata.setText(String.format("%.2f", mobiledatMB / 1024));
                mobilemb.setText("GB");
            }

            if (totaldata < 1024) {
                ttdata.setText(String.format("%.2f", totaldata));
                totalmb.setText("MB");
            } else {
                ttdata.setText(String.format("%.2f", totaldata / 1024));
                totalmb.setText("GB");
            }
        } catch (Exception e) {
        }

    }

    /**
     * The same list is reused and cleared at the start of each starmenu call, so opening the menu
     * again does not duplicate entries.
     */
    List<MenuItemEntity> listMenus = new ArrayList<>();


    /**
     * Click positions map to the order of the add calls below, so reordering the menu items means
     * changing the position checks too.
     */
    public void starmenu() {

        uiPopupMenu = new UIPopupMenu(this);
        listMenus.clear();
        listMenus.add(new MenuItemEntity(R.drawable.ic_color_picker, getResources().getString(R.string.ChangeNotificationColor)));
        listMenus.add(new MenuItemEntity(R.drawable.ic_battery, getResources().getString(R.string.BatteryOptimizationSetting)));
        listMenus.add(new MenuItemEntity(R.drawable.ic_brightness, getResources().getString(R.string.ChangeDarkLightMode)));
        listMenus.add(new MenuItemEntity(R.drawable.ic_privacy_policy, getResources().getString(R.string.PrivacyPolicy)));
        listMenus.add(new MenuItemEntity(R.drawable.ic_star_rating, getResources().getString(R.string.RatetheApp)));
        listMenus.add(new MenuItemEntity(R.drawable.no_ads, getResources().getString(R.string.removeAd)));

        uiPopupMenu.setAlpha(0.5f)
                .setMargin(0, 0, 0, 0)
                .setMenuItems(listMenus)
                .setOnMenuItemClickListener(new UIPopupMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {

                        if (position == 0) {
                            cpicker();
                        } else if (position == 1) {
                            battryoptimize();
                        }
                        else if(position == 2)
                        {
                            nightmode();
                        }
                        else if (position == 3) {
                            ShowPolicy();
                        } else if (position == 4) {
                            RateDialogManager.showRateDialog(NewMainActivity.this, null);

                        } else if (position == 5) {

                            // If the product query has not answered or found nothing, tapping
                            // "remove ads" does nothing.
                            if (productDetails != null) {
                                BillingResult billingResult = launchBillingFlow();
                                System.out.println(billingResult.getResponseCode());
                            } 
                        }
                    }
                })
                .setAnimationEnable(true)
                .showAsDropDown(ratingme, -200, 0);
    }

    /**
     * The chosen colour is stored under "noticolor" both while it is being selected and on "ok".
     * Cancel does not undo a colour the selection callback has already stored.
     */
    public void cpicker() {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(10)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        Prefs.putInt("noticolor", selectedColor);
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        Prefs.putInt("noticolor", selectedColor);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build()
                .show();
    }

    /**
     * "ok" stores "runover" so openbettryoptimizedialogcheck never shows this dialog again, while
     * "remind later" leaves the key unset and the dialog returns on the next launch.
     */
    public void bettryoptimizedialog() {

        new BottomDialog.Builder(this)
                .setTitle(R.string.payattention)
                .setContent(R.string.payattentiontext)
                .setPositiveText(R.string.payattentionok)
                .setNegativeText(R.string.payattentionremindlater)
                .setNegativeTextColorResource(R.color.main)
                .setPositiveBackgroundColorResource(R.color.main)
                .setPositiveTextColorResource(android.R.color.white)
                .onNegative(dialog -> {

                })
                .onPositive(dialog -> {
                    Prefs.putString("bettryopt", "runover");
                    battryoptimize();
                })
                .show();


    }

    /**
     * When PermissionUtils reports a version above Marshmallow, this opens the general
     * battery-optimisation settings list if the app is already exempt, and otherwise asks for an
     * exemption for this package. On older versions only a toast is shown.
     */
    public void battryoptimize() {
        if (PermissionUtils.isOverMarshmallow()) {
            //electricity optimization
            Intent intent = new Intent();
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (pm.isIgnoringBatteryOptimizations(packageName))
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            else {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
            }
            startActivity(intent);
        } else {
            Toast.makeText(this, "battery optimizations on Android6.0", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The policy HTML comes from a raw resource and uses the shared listener, so accepting it
     * again from the menu also re-runs the battery check and the launch ad.
     */
    public void ShowPolicy() {

        HtmlDialog.Builder builder = new HtmlDialog.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setHtmlResId(R.raw.policy)
                .setTitle(getResources().getString(R.string.title))
                .setShowPositiveButton(true)
                .setPositiveButtonText(getResources().getString(R.string.ok));

        HtmlDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Premium users never see the launch interstitial, and an ad that has not loaded yet is
     * skipped with only a log line.
     */
    public void showads() {

        if (isPremium) return;

        if (mInterstitialAd != null) {
            mInterstitialAd.show(NewMainActivity.this);
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

    }

    /**
     * The dashboard finishes after starting MainActivity, so Back from the detailed view does not
     * return here.
     */
    public void openexpoler() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void openbettryoptimizedialogcheck() {
        // "1strun" is the default and stays until the battery dialog's positive button is pressed.
        if (Prefs.getString("bettryopt", "1strun").equals("1strun")) {
            bettryoptimizedialog();
        }
    }

    /**
     * The switch updates ThemeSettings and applies the theme right away. When the switch animation
     * ends, the activity restarts itself with the same extras and a fade, so the new theme takes
     * effect on this screen. The dialog cannot be dismissed by touching outside it.
     */
    public void nightmode() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.CustomDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.device_display_mode, null);

        DayNightSwitch dns = dialogView.findViewById(R.id.switch_item);
        dns.setDuration(450);
        dns.setIsNight(ThemeSettings.getInstance(this).nightMode);
        dns.setListener(new DayNightSwitchListener() {
            @Override
            public void onSwitch(boolean is_night) {
                ThemeSettings.getInstance(NewMainActivity.this).nightMode = is_night;
                ThemeSettings.getInstance(NewMainActivity.this).refreshTheme();
            }
        });

        dns.setAnimListener(new DayNightSwitchAnimListener() {
            @Override
            public void onAnimStart() {

            }

            @Override
            public void onAnimEnd() {
                Intent i = new Intent(NewMainActivity.this, NewMainActivity.this.getClass());
                i.putExtras(getIntent());
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }

            @Override
            public void onAnimValueChanged(float v) {

            }
        });

        dialog.setView(dialogView);


        AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * The caller must make sure productDetails is non-null. The name is logged, and the single
     * product is passed as a one-element list to start the Play purchase screen.
     */
    private BillingResult launchBillingFlow() {
        Log.e("HomeActivity", productDetails.getName());
        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
        return billingClient.launchBillingFlow(NewMainActivity.this, billingFlowParams);
    }

    /**
     * Pending purchases are enabled on the client, and the product query runs only if setup
     * returns OK. A disconnect is not followed by a reconnect here.
     */
    private void initFlow() {
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPurchase();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

    }

    /**
     * Despite its name, this only fetches the details of the one in-app product named by
     * R.string.inapp_sub_id and caches the first result. The readiness check only logs and does
     * not stop the query.
     */
    private void queryPurchase() {


        if (!billingClient.isReady()) {
            Log.e("HomeActivity", "queryPurchases: BillingClient is not ready");

        } else {
            Log.e("HomeActivity", "queryPurchases: BillingClient is  ready");
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(getString(R.string.inapp_sub_id))
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build()
                                )
                        )
                        .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {
                        // An empty list leaves productDetails as it was, so the menu's purchase
                        // entry stays inactive.
                        if (!productDetailsList.isEmpty()) {
                            productDetails = productDetailsList.get(0);
                        }
                    }
                }
        );


    }

    private void handlePurchase(Purchase purchase) {
        // Pending or unknown purchases are ignored, and only completed ones are consumed.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }

        // Consuming the purchase makes the product buyable again. IS_PREMIUM is written only when
        // the consume answers OK, and the isPremium field in memory is not changed.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    AppSharedPreferences.write("IS_PREMIUM", true);
                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Cancelled or failed results, and a null list, are ignored.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        }
    }
}
