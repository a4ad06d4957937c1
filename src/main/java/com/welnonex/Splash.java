/*
 * Runs the launch screen: it counts launches, decides whether an interstitial ad may be shown,
 * restores the purchase flag and then lets the user continue to the Daily screen. onCreate
 * increments numsessions first, because shouldShowAds, setBadges and the consent check all read
 * it. When ads are allowed, consent is requested, MobileAds is initialised once and an
 * interstitial is loaded. Meanwhile scheduleAdOrStart keeps checking after a delay until an ad is
 * ready or its retries run out, and then shows the start button. Tapping the button either shows
 * the ad, whose dismissal or show failure opens Daily, or opens Daily directly.
 */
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

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import ads.AdContentCallback;
import ads.AdRequestConfig;
import ads.LoadFailure;
import ads.ShowFailure;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.api.ResultCallback;

import interstitial.Interstitial;
import interstitial.InterstitialLoadCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.AdManager;
import app.ui.AppFonts;
import app.ui.AppSetup;
import app.ui.LanguageUtil;
import app.ui.NotificationHelper;
import app.ui.RatePrompt;
import app.ui.SessionTracker;

import config.AppConfig;

import billing.BillingHelper;
import billing.BillingListener;

import billingtypes.BillingResult;
import billingtypes.ConsentStatus;

import billingmodels.BillingError;
import billingmodels.ProductDetail;
import billingmodels.Purchase;

public class Splash extends AppCompatActivity {

    /**
     * Set only by a successful load. It is cleared on dismissal, show failure or load failure, and
     * when scheduleAdOrStart gives up or ads do not apply. loadInterstitial skips a new load while
     * it is non-null.
     */
    Interstitial interstitialAd;
    /**
     * True from the start of a load until its callback, so overlapping loadInterstitial calls do
     * nothing.
     */
    private boolean adLoading;

    ShimmerTextView shimmerText;
    Shimmer shimmerAnimation;
    View startView;
    View footerView;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Counts the delayed rechecks in scheduleAdOrStart. It is never reset, so one Activity
     * instance waits through at most three extra delays.
     */
    int retryCount = 0;

    /**
     * Set to true in onLoaded and never cleared. The start click combines it with the isp flag to
     * decide whether to show the ad.
     */
    private boolean adLoaded = false;
    private FirebaseAnalytics analytics;

    /**
     * Guards initMobileAds, so MobileAds.initialize runs once per Activity even though two consent
     * paths call it.
     */
    private final AtomicBoolean adInitStarted = new AtomicBoolean(false);
    private AdManager adManager;
    GoogleApiClient apiClient;

    /**
     * All three must hold: ads are not disabled in AppConfig, at least one launch is recorded and
     * no isp flag is set. Because onCreate increments numsessions before any caller runs, the
     * launch check passes from the first launch on.
     */
    private Boolean shouldShowAds() {
        return !AppConfig.adsDisabled
                && prefs.getInt("numsessions", 0) > 0
                && !prefs.getBoolean("isp", false);
    }

    // Checks past purchases and restores them.
    private void checkPurchases() {
        // On day 1, 11 or 21 of the month the isp flag is cleared first, so it ends up set only if
        // a billing callback below sets it again during this launch.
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

        // Only the restoring callbacks act here. An already-owned error or a matching purchase
        // list sets isp, and a fetched product can set or clear it.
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
                // Only the first purchase in the list is checked, by a substring match on its
                // product id. An empty list leaves the flag untouched.
                if (allPurchases.size() > 0 && allPurchases.get(0).getProductId().contains("isp3months")) {
                    setPurchasedFlag();
                }
            }

            @Override public void onPurchaseConsumed(Purchase purchase) { }

            @Override
            public void onProductsFetched(List<ProductDetail> skuList) {
                List<ProductDetail> skus = new ArrayList<>();
                skus.addAll(skuList);

                // YES sets isp, NO clears it, and a client that is not ready leaves the flag as it
                // is. The status is asked for again in each branch.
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

    /**
     * The client is built here, connected in onStart and disconnected in onStop. The invitation
     * result is acted on only when its status reports success.
     */
    private void connectGoogleApi() {
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(AppInvite.API)
                .build();

        AppInvite.AppInviteApi
                .getInvitation(apiClient, this, false)
                .setResultCallback(new ResultCallback<AppInviteInvitationResult>() {
                    @Override
                    public void onResult(AppInviteInvitationResult result) {
                        if (result.getStatus().isSuccess()) {
                            AppInviteReferral.getDeepLink(result.getInvitationIntent());
                        }
                    }
                });
    }

    /**
     * The session count is read before the consent request, so onAdAvailable receives the value
     * that already includes this launch's increment.
     */
    private void initAdManager() {
        adManager = AdManager.getInstance(getApplicationContext());
        final int numSessions = prefs.getInt("numsessions", 0);

        adManager.requestConsent(this, formError ->
                onAdAvailable(numSessions, formError)
        );
    }

    // Opens the next screen.
    private void openDailyScreen() {
        // The session starts just before leaving for Daily. finish removes Splash, so going back
        // from Daily does not land on this screen.
        SessionTracker sessionTracker = new SessionTracker(prefs);
        sessionTracker.startSession();

        Intent daily = new Intent(Splash.this, Daily.class);
        daily.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(daily);
        finish();
    }

    private void setBadges() {
        final Calendar calendar = Calendar.getInstance();
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        // On the first launch all three badge flags are set. Later launches set only the daily
        // badge, and only when the stored day is earlier than today.
        if (prefs.getInt("numsessions", 0) == 1) {
            prefsEditor.putBoolean("showbadgedaily", true);
            prefsEditor.putBoolean("showbadgelifepath", true);
            prefsEditor.putBoolean("showbadgdestiny", true);
            prefsEditor.commit();
        } else {
            // The default is today's day, so a missing key never sets the badge. Only the day of
            // the year is compared: a stored 120 against today's 121 sets it, while a stored 365
            // against day 1 of the next year does not.
            if (prefs.getInt("dayofyearoflastconsulting", dayOfYear) < dayOfYear) {
                prefsEditor.putBoolean("showbadgedaily", true);
                prefsEditor.commit();
            }
        }
    }

    private void initMobileAds() {
        // getAndSet returns the previous value, so every call after the first returns here.
        if (adInitStarted.getAndSet(true)) {
            return;
        }

        // The interstitial load starts only after initialisation completes.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                loadInterstitial();
            }
        });
    }
    /**
     * Reached after the repeated consent form. The form error is not read, and ads are initialised
     * without the canRequestAds check that onAdAvailable applies.
     */
    private void onAdReadyAfterCheck(consent.ConsentError formError) {
        initMobileAds();
        scheduleAdOrStart();
    }

    private void onAdAvailable(int numSessions, consent.ConsentError formError) {
        // After an earlier no-fill load failure, the consent form is shown again only on launches
        // 2, 4, 7 and 11 and on every launch after 15. Launch 5, for example, goes to the else
        // branch.
        if (prefs.getBoolean("adwasloadedwitherror", false)
                && (numSessions == 2 || numSessions == 4 || numSessions == 7 || numSessions == 11 || numSessions > 15)) {
            adManager.showConsentForm(this, retryFormError -> {
                onAdReadyAfterCheck(retryFormError);
            });
        } else {
            // Without consent to request ads, MobileAds is not initialised and no interstitial
            // loads, so scheduleAdOrStart shows the start button once its retries run out.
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
                    // Clickability is turned off first, so a second tap cannot show a second ad or
                    // open a second Daily screen.
                    view.setClickable(false);
                    // A loaded ad is shown only while isp is unset. Its content callback then
                    // opens Daily when the ad is dismissed or fails to show.
                    if (adLoaded && !prefs.getBoolean("isp", false)) {
                        interstitialAd.show(Splash.this);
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

        // Each image pivots at its own centre. They turn at different speeds, one cycle per 300,
        // 240 and 30 seconds, and the last two turn counter-clockwise.
        Animation anim1 = new RotateAnimation(0, 361, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim1.setDuration(300000);
        anim1.setInterpolator(new LinearInterpolator());
        anim1.setRepeatCount(Animation.INFINITE);
        spinner1.startAnimation(anim1);

        Animation anim2 = new RotateAnimation(0, -361, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim2.setDuration(240000);
        anim2.setInterpolator(new LinearInterpolator());
        anim2.setRepeatCount(Animation.INFINITE);
        spinner2.startAnimation(anim2);

        Animation anim3 = new RotateAnimation(0, -361, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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
        // The click handler is attached only here, so taps before the wait ends do nothing.
        setupStartClick(shimmerText);
    }

    /**
     * Each call posts one check after AppConfig.splashDelay. While ads apply and no ad is loaded,
     * the check reschedules itself. With retryCount starting at 0 that means three reschedules, so
     * the button appears after at most four delays, for example 4 seconds with a 1000 ms delay.
     */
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

        // Incremented and committed before anything reads it, so shouldShowAds, setBadges and
        // initAdManager all count this launch. The first launch stores 1.
        prefsEditor.putInt("numsessions", (prefs.getInt("numsessions", 0) + 1));
        prefsEditor.commit();

        // AppFonts is created before shimmerText reads AppFonts.typeface.
        new AppFonts(this);

        shimmerText = findViewById(R.id.shimmer_button);
        shimmerText.setTypeface(AppFonts.typeface);
        startView = findViewById(R.id.linearlayout);
        // The start area and the footer stay invisible until showStartButton runs.
        startView.setVisibility(View.INVISIBLE);
        footerView = findViewById(R.id.footer);
        footerView.setVisibility(View.INVISIBLE);

        shimmerAnimation = new Shimmer();
        shimmerAnimation.setStartDelay(100L);
        shimmerAnimation.setDuration(1700L);
        shimmerAnimation.start(shimmerText);

        // Both branches end in scheduleAdOrStart, and only the ads branch goes through the consent
        // step first.
        if (shouldShowAds()) {
            initAdManager();
        } else {
            scheduleAdOrStart();
        }

        startSpinnerAnimations();

        AppSetup.init(this);

        setBadges();

        FirebaseApp.initializeApp(this);
        // Crash reporting and analytics collection are both on unless AppConfig.trackingDisabled
        // is true.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(AppConfig.trackingDisabled != true);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setAnalyticsCollectionEnabled(AppConfig.trackingDisabled != true);

        connectGoogleApi();

        // The rate prompt and pop notification flags are reset to false on every launch.
        RatePrompt.setRatePromptShown(java.lang.Boolean.FALSE, prefsEditor);
        NotificationHelper.savePopNotifShown(java.lang.Boolean.FALSE, prefsEditor);

        // Checks past purchases and restores them.
        checkPurchases();

        // Reminders are scheduled only when the notification preference is on, which is the
        // default. On API 33 and later, the system notification setting must also be enabled.
        boolean notification = prefs.getBoolean("notification", true);
        if (notification) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
                boolean pushNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();

                if (pushNotificationsEnabled) {
                    NotificationHelper.scheduleReminder(this, prefs);
                }
            } else {
                NotificationHelper.scheduleReminder(this, prefs);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored languagelocale, falling back to LanguageUtil.getSupportedLanguage(), is
        // applied again on each resume.
        LanguageUtil.updateLocale(this, prefs.getString("languagelocale", LanguageUtil.getSupportedLanguage()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the disconnect in onStop.
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    public void loadInterstitial() {
        // Returns early while a load is running or an ad is already held.
        if (adLoading || interstitialAd != null) return;
        adLoading = true;

        AdRequestConfig request = new AdRequestConfig.Builder().build();
        Interstitial.load(this, getString(R.string.startingpageads), request, new InterstitialLoadCallback() {
            @Override
            public void onLoadFailed(LoadFailure adError) {
                interstitialAd = null;
                adLoading = false;

                // Only a failure whose message contains "No fill" sets adwasloadedwitherror, which
                // a later launch reads in onAdAvailable. Other failures leave the flag as it was.
                if (adError.getMessage().contains("No fill")) {
                    prefsEditor.putBoolean("adwasloadedwitherror", true);
                    prefsEditor.commit();
                }
            }

            @Override
            public void onLoaded(Object loaded) {
                Interstitial ad = (Interstitial) loaded;
                interstitialAd = ad;
                adLoaded = true;
                adLoading = false;
                // A successful load clears that flag again.
                prefsEditor.putBoolean("adwasloadedwitherror", false);
                prefsEditor.commit();

                ad.setContentCallback(new AdContentCallback() {
                    @Override
                    public void onDismissed() {
                        // Both dismissal and a failed show drop the ad reference and move on to
                        // Daily.
                        interstitialAd = null;
                        openDailyScreen();
                    }

                    @Override
                    public void onShowFailed(ShowFailure adError) {
                        interstitialAd = null;
                        openDailyScreen();
                    }

                    @Override
                    public void onShown() {
                    }
                });
            }
        });
    }

    /**
     * Back presses are ignored on this screen.
     */
    @Override
    public void onBackPressed() { }
}
