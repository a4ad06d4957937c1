package com.welnonex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import app.daily.LocaleManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import d1.l_2;
import d1.m_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import helpers.AdManager;
import helpers.AppFonts;
import helpers.AppSetup;
import helpers.ConsentStore;
import helpers.LanguageUtil;
import helpers.NotificationHelper;
import helpers.SessionTracker;

import config.AppConfig;

import billing.BillingHelper;
import billing.BillingListener;

import billingtypes.BillingResult;
import billingtypes.ConsentStatus;

import billingmodels.BillingError;
import billingmodels.ProductDetail;
import billingmodels.Purchase;

public class Splash extends AppCompatActivity {

    q1.a_2 interstitialAd;
    private boolean adLoading;

    ShimmerTextView shimmerText;
    Shimmer shimmerAnimation;
    View startView;
    View footerView;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    int retryCount = 0;

    private boolean adLoaded = false;
    private FirebaseAnalytics analytics;

    private final AtomicBoolean adInitStarted = new AtomicBoolean(false);
    private AdManager adManager;
    GoogleApiClient apiClient;

    private Boolean shouldShowAds() {
        return !AppConfig.adsDisabled
                && prefs.getInt("numsessions", 0) > 0
                && !prefs.getBoolean("isp", false);
    }

    // Checks past purchases and restores them.
    private void checkPurchases() {
        final Calendar calendar = Calendar.getInstance();
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        if (dayOfMonth == 1 || dayOfMonth == 11 || dayOfMonth == 21) {
            clearPurchaseFlag();
        }

        List<String> skuList = new ArrayList<>();
        skuList.add("isp3months");
        String realKey64 = getResources().getString(R.string.base64_encoded_public_key);

        final BillingHelper billingHelper = new BillingHelper(this, realKey64)
                .setProductIds(skuList)
                .prepare()
                .connect();

        billingHelper.setBillingListener(new BillingListener() {
            @Override
            public void onProductsPurchased(List<Purchase> all) {
            }

            @Override public void onPurchaseAcknowledged(Purchase purchase) { }

            @Override
            public void onBillingError(BillingHelper helper, BillingError error) {
                switch (error.getErrorType()) {
                    case ITEM_ALREADY_OWNED:
                        setPurchasedFlag();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPurchasedProductsFetched(BillingResult billingResult, List<Purchase> allPurchases) {
                if (allPurchases.size() > 0 && allPurchases.get(0).getProductId().contains("isp3months")) {
                    setPurchasedFlag();
                }
            }

            @Override public void onPurchaseConsumed(Purchase purchase) { }

            @Override
            public void onProductsFetched(List<ProductDetail> skuList) {
                List<ProductDetail> skus = new ArrayList<>();
                skus.addAll(skuList);

                for (ProductDetail s : skus) {
                    if (billingHelper.isPurchased(s) == ConsentStatus.YES) {
                        setPurchasedFlag();
                    } else if (billingHelper.isPurchased(s) == ConsentStatus.NO) {
                        clearPurchaseFlag();
                    } else if (billingHelper.isPurchased(s) == ConsentStatus.CLIENT_NOT_READY) {
                        // Billing client is not ready yet.
                    } else {
                        billingHelper.isPurchased(s);
                    }
                }
            }
        });
    }

    private void setPurchasedFlag() {
        prefsEditor.putBoolean("isp", true);
        prefsEditor.commit();
    }

    private void connectGoogleApi() {
        apiClient = new GoogleApiClient.Builder(this)
                .a(A1.a_2.c)
                .b();

        A1.a_2.d
                .a(apiClient, this, false)
                .b(new F1.f_2<A1.c_2>() {
                    @Override
                    public void a(A1.c_2 result) {
                        if (result.d().y()) {
                            A1.d_2.a(result.f());
                        }
                    }
                });
    }

    private void initAdManager() {
        adManager = AdManager.getInstance(getApplicationContext());
        final int numSessions = prefs.getInt("numsessions", 0);

        adManager.requestConsent(this, requestOrNull ->
                onAdAvailable(numSessions, requestOrNull)
        );
    }

    // Opens the next screen.
    private void openDailyScreen() {
        SessionTracker sessionTracker = new SessionTracker(prefs);
        sessionTracker.track();

        Intent daily = new Intent(Splash.this, Daily.class);
        daily.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(daily);
        finish();
    }

    private void setBadges() {
        final Calendar calendar = Calendar.getInstance();
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        if (prefs.getInt("numsessions", 0) == 1) {
            prefsEditor.putBoolean("showbadgedaily", true);
            prefsEditor.putBoolean("showbadgelifepath", true);
            prefsEditor.putBoolean("showbadgdestiny", true);
            prefsEditor.commit();
        } else {
            if (prefs.getInt("dayofyearoflastconsulting", dayOfYear) < dayOfYear) {
                prefsEditor.putBoolean("showbadgedaily", true);
                prefsEditor.commit();
            }
        }
    }

    private void initMobileAds() {
        if (adInitStarted.getAndSet(true)) {
            return;
        }

        MobileAds.a(this, new j1.c_2() {
            @Override
            public void a(j1.b_2 status) {
                loadInterstitial();
            }
        });
    }
    private void onAdReadyAfterCheck(y2.e_2 requestOrNull) {
        initMobileAds();
        scheduleAdOrStart();
    }

    private void onAdAvailable(int numSessions, y2.e_2 requestOrNull) {
        if (prefs.getBoolean("adwasloadedwitherror", false)
                && (numSessions == 2 || numSessions == 4 || numSessions == 7 || numSessions == 11 || numSessions > 15)) {
            adManager.showConsentForm(this, retryRequestOrNull -> {
                onAdReadyAfterCheck(retryRequestOrNull);
            });
        } else {
            if (adManager.canRequestAds()) {
                initMobileAds();
                scheduleAdOrStart();
            } else {
                scheduleAdOrStart();
            }
        }
    }

    private void clearPurchaseFlag() {
        prefsEditor.putBoolean("isp", false);
        prefsEditor.commit();
    }

    private void setupStartClick(View startView) {
        if (startView != null) {
            startView.setClickable(true);
            startView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setClickable(false);
                    if (adLoaded && !prefs.getBoolean("isp", false)) {
                        interstitialAd.e(Splash.this);
                    } else {
                        openDailyScreen();
                    }
                }
            });
        }
    }

    // Animates the spinning xs on the start screen.
    private void startSpinnerAnimations() {
        ImageView spinner1 = findViewById(R.id.xlongblue);
        ImageView spinner2 = findViewById(R.id.xlongyellow);
        ImageView spinner3 = findViewById(R.id.xlonggreen);

        Animation anim1 = new RotateAnimation(0, 361, 1, 0.5f, 1, 0.5f);
        anim1.setDuration(300000);
        anim1.setInterpolator(new LinearInterpolator());
        anim1.setRepeatCount(Animation.INFINITE);
        spinner1.startAnimation(anim1);

        Animation anim2 = new RotateAnimation(0, -361, 1, 0.5f, 1, 0.5f);
        anim2.setDuration(240000);
        anim2.setInterpolator(new LinearInterpolator());
        anim2.setRepeatCount(Animation.INFINITE);
        spinner2.startAnimation(anim2);

        Animation anim3 = new RotateAnimation(0, -361, 1, 0.5f, 1, 0.5f);
        anim3.setDuration(30000);
        anim3.setInterpolator(new LinearInterpolator());
        anim3.setRepeatCount(Animation.INFINITE);
        spinner3.startAnimation(anim3);
    }

    private void showStartButton() {
        shimmerText.setText(R.string.where);
        shimmerText.setBackgroundResource(R.drawable.purplegloss);
        shimmerText.setTextColor(getResources().getColor(R.color.white));
        startView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        setupStartClick(shimmerText);
    }

    private void scheduleAdOrStart() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shouldShowAds()) {
                    if (interstitialAd == null || !adLoaded) {
                        if (retryCount < 3) {
                            scheduleAdOrStart();
                            retryCount++;
                        } else {
                            interstitialAd = null;
                            showStartButton();
                        }
                    } else {
                        showStartButton();
                    }
                } else {
                    interstitialAd = null;
                    showStartButton();
                }
            }
        }, AppConfig.splashDelay);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.loading);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        prefsEditor.putInt("numsessions", (prefs.getInt("numsessions", 0) + 1));
        prefsEditor.commit();

        new AppFonts(this);

        shimmerText = (ShimmerTextView) findViewById(R.id.shimmer_button);
        shimmerText.setTypeface(AppFonts.typeface);
        startView = findViewById(R.id.linearlayout);
        startView.setVisibility(View.INVISIBLE);
        footerView = findViewById(R.id.footer);
        footerView.setVisibility(View.INVISIBLE);

        shimmerAnimation = new Shimmer();
        shimmerAnimation.j(100L);
        shimmerAnimation.i(1700L);
        shimmerAnimation.start(shimmerText);

        if (shouldShowAds()) {
            initAdManager();
        } else {
            scheduleAdOrStart();
        }

        startSpinnerAnimations();

        AppSetup.init(this);

        setBadges();

        FirebaseApp.q(this);
        FirebaseCrashlytics.getInstance().e(AppConfig.trackingDisabled != true);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setAnalyticsCollectionEnabled(AppConfig.trackingDisabled != true);

        connectGoogleApi();

        ConsentStore.save(java.lang.Boolean.FALSE, prefsEditor);
        NotificationHelper.saveState(java.lang.Boolean.FALSE, prefsEditor);

        // Checks past purchases and restores them.
        checkPurchases();

        boolean notification = prefs.getBoolean("notification", true);
        if (notification) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
                boolean pushNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();

                if (pushNotificationsEnabled) {
                    NotificationHelper.schedule(this, prefs);
                }
            } else {
                NotificationHelper.schedule(this, prefs);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocaleManager.setLocale(prefs.getString("languagelocale", LanguageUtil.getDefaultLocale()));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (apiClient != null) {
            apiClient.d();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (apiClient != null && apiClient.j()) {
            apiClient.e();
        }
    }

    public void loadInterstitial() {
        if (adLoading || interstitialAd != null) return;
        adLoading = true;

        d1.g_2 request = new d1.g_2.a_2().g();
        q1.a_2.b(this, getString(R.string.startingpageads), request, new q1.b_2() {
            @Override
            public void a(m_2 adError) {
                interstitialAd = null;
                adLoading = false;

                if (adError.c().contains("No fill")) {
                    prefsEditor.putBoolean("adwasloadedwitherror", true);
                    prefsEditor.commit();
                }
            }

            @Override
            public void b(q1.a_2 ad) {
                interstitialAd = ad;
                adLoaded = true;
                adLoading = false;
                prefsEditor.putBoolean("adwasloadedwitherror", false);
                prefsEditor.commit();

                ad.c(new l_2() {
                    @Override
                    public void b() {
                        interstitialAd = null;
                        openDailyScreen();
                    }

                    @Override
                    public void c(d1.b_2 adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void e() {
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() { }
}
