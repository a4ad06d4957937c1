/*
 * Gives each subclass activity a shared screen with a translucent toolbar, a side drawer menu and
 * unread-badge indicators. onCreate fills the static screen, date and package values, opens the
 * default shared preferences, then calls setupToolbar, setupDrawer and bindBadgeViews in that
 * order, because badge binding reads the menu that setupDrawer inflates. Opening the drawer may
 * start loading an interstitial. Picking one of four content items then shows the ready ad and
 * delays navigation until the ad's dismiss or show-failure callback, or navigates at once when no
 * ad is loaded. onResume reads badge flags from preferences to refresh the menu dots, the toggle
 * count and the launcher badge or notification.
 */
package com.welnonex;

import app.daily.DailyPicker;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import ads.AdContentCallback;
import ads.AdRequestConfig;
import ads.LoadFailure;
import ads.ShowFailure;

import interstitial.Interstitial;
import interstitial.InterstitialLoadCallback;

import java.util.Calendar;
import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

import app.ui.AppFonts;
import app.ui.AppVersionDialog;
import app.ui.BadgedDrawerToggle;
import app.ui.LanguageUtil;
import app.ui.NotificationHelper;
import app.ui.RatePrompt;
import app.ui.SessionTracker;
import app.ui.UserDetailsDialog;
import utils.ScreenMetrics;
import config.AppConfig;

/**
 * Base activity providing a shared navigation drawer layout.
 *
 * Uses AndroidX DrawerLayout + a badged drawer toggle + NavigationView
 * inflated from shared_base_drawer_layout.xml.
 */
public class BaseLayout extends AppCompatActivity {

    /**
     * Set in onCreate from ScreenMetrics and used to size the drawer; being static, the value is
     * shared by every activity built on this class.
     */
    public static float screenWidth;
    public static int dayOfYear;
    public static float screenHeight;
    public static String packageName;
    /**
     * Used as the posted notification's id, as the id cancelled to clear the badge, and as the
     * PendingIntent request code.
     */
    public static int notificationId = 8880;
    /**
     * Holds the id's string form only until onCreate replaces it with the
     * notification_channel_name resource string.
     */
    public static String channelId = "" + notificationId;
    Random random;
    public static String deviceId;
    /**
     * Rebuilt in each onCreate from the current day of year and the preferences.
     */
    public static DailyPicker dailyContent;
    static int scrimColor;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public ImageView dailyBadge;
    public ImageView lifePathBadge;
    public ImageView destinyBadge;
    public NavigationView navigationView;
    // Loaded interstitial ad, or null when none is ready.
    Interstitial interstitialAd;
    DrawerLayout drawerLayout;
    BadgedDrawerToggle drawerToggle;
    FrameLayout contentFrame;
    SessionTracker sessionTracker;
    Toolbar toolbar;
    NotificationManager notificationManager;
    /**
     * Stored by the menu listener so that navigateToSelectedItem can run later from an ad callback
     * and still know which item was picked.
     */
    int selectedMenuItemId;
    /**
     * Static, so the double-back exit timing in Daily carries over across activity instances.
     */
    public static long lastBackPressTime;

    // Checks whether the current session should load an interstitial ad.
    private Boolean shouldShowInterstitial() {
        Boolean shouldShow = false;

        // All five must hold: ads enabled, no ad already loaded, more than one recorded session,
        // the "isp" flag unset, and a session longer than the delay divided by 1000. For example,
        // a delay of 30000 compares the session duration against 30.
        if (!AppConfig.adsDisabled &&
                interstitialAd == null &&
                preferences.getInt("numsessions", 0) > 1 &&
                !preferences.getBoolean("isp", false) &&
                sessionTracker.getSessionDuration() > (AppConfig.interstitialDelayMillis / 1000)) {
            shouldShow = true;
        }
        return shouldShow;
    }

    // Navigates to the destination chosen in the side menu.
    private void navigateToSelectedItem() {
        // Content items save their screen name in "currentactivity" before starting it. The
        // user-details dialog reads that name back on dismiss, and commit writes it synchronously.
        switch (selectedMenuItemId) {
            case R.id.nav_feedback:
                AppVersionDialog.show(this);
                break;
            case R.id.nav_daily:
                preferencesEditor.putString("currentactivity", "Daily");
                preferencesEditor.commit();
                startActivity(new Intent(this, Daily.class));
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.nav_lifepath:
                preferencesEditor.putString("currentactivity", "LifePath");
                preferencesEditor.commit();
                startActivity(new Intent(this, LifePath.class));
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.nav_destiny:
                preferencesEditor.putString("currentactivity", "Destiny");
                preferencesEditor.commit();
                startActivity(new Intent(this, Destiny.class));
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.nav_featured:
                preferencesEditor.putString("currentactivity", "Featured");
                preferencesEditor.commit();
                startActivity(new Intent(this, Featured.class));
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.nav_remove_ads:
                preferencesEditor.putString("currentactivity", "RemoveAds");
                preferencesEditor.commit();
                startActivity(new Intent(this, RemoveAds.class));
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.nav_notify:
                // Marks the permission request as menu-triggered. Daily's permission callback
                // reads this flag and does not treat a denial as an exit press.
                preferencesEditor.putBoolean("callingnotifrequestfrommenu", true);
                preferencesEditor.commit();
                enableNotifications();
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.nav_user_details:
                final UserDetailsDialog userDetailsDialog = new UserDetailsDialog();
                final Dialog mydialog = new Dialog(this, R.style.CustomInputDateDialog);
                mydialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(android.content.DialogInterface dialog) {
                        // Reopens the screen named in "currentactivity", which defaults to "Daily"
                        // when unset. A stored "Featured" or "RemoveAds" matches none of the three
                        // contains checks, so nothing is started.
                        if (preferences.getString("currentactivity", "Daily").contains("Daily")) {
                            Intent intent = new Intent(BaseLayout.this, Daily.class);
                            startActivity(intent);
                            drawerLayout.closeDrawer(Gravity.LEFT);
                        } else if (preferences.getString("currentactivity", "Daily").contains("Destiny")) {
                            Intent intent = new Intent(BaseLayout.this, Destiny.class);
                            startActivity(intent);
                            drawerLayout.closeDrawer(Gravity.LEFT);
                        } else if (preferences.getString("currentactivity", "Daily").contains("LifePath")) {
                            Intent intent = new Intent(BaseLayout.this, LifePath.class);
                            startActivity(intent);
                            drawerLayout.closeDrawer(Gravity.LEFT);
                        }
                    }

                });
                userDetailsDialog.setupDialog(this, preferences, mydialog);
                break;
            case R.id.nav_language:
                LanguageUtil.showLanguageDialog(this, preferences);
                break;
            case R.id.nav_rate_app:
                RatePrompt.showFeedbackDialog(this, preferencesEditor);
                break;
            // Any other id, including the ids of the dialog-only items above, falls back to the
            // Daily screen.
            default:
                startActivity(new Intent(this, Daily.class));
                drawerLayout.closeDrawer(Gravity.LEFT);
                break;
        }
    }

    // Updates the badge indicators inside the navigation drawer menu items.
    void updateBadges() {

        // Each of the three preference flags adds one to the count and shows its menu dot.
        // INVISIBLE keeps the dot's space in the row, unlike GONE.
        int actualNumberOfBadgedItems = 0;

        if (preferences.getBoolean("showbadgedaily", false)) {
            actualNumberOfBadgedItems++;
            dailyBadge.setVisibility(View.VISIBLE);
        } else {
            dailyBadge.setVisibility(View.INVISIBLE);
        }

        if (preferences.getBoolean("showbadgelifepath", false)) {
            actualNumberOfBadgedItems++;
            lifePathBadge.setVisibility(View.VISIBLE);
        } else {
            lifePathBadge.setVisibility(View.INVISIBLE);
        }

        if (preferences.getBoolean("showbadgdestiny", false)) {
            actualNumberOfBadgedItems++;
            destinyBadge.setVisibility(View.VISIBLE);
        } else {
            destinyBadge.setVisibility(View.INVISIBLE);
        }

        // For example, with the daily and destiny flags set, the toggle shows "2". The launcher
        // badge is always posted with a count of 1. With no flags set, both badges are removed.
        if (actualNumberOfBadgedItems > 0) {
            drawerToggle.setBadgeVisible(true);
            drawerToggle.setBadgeText(String.valueOf(actualNumberOfBadgedItems));
            showBadge(1);
        } else {
            drawerToggle.setBadgeVisible(false);
            clearBadge();
        }
    }

    // Loads an interstitial; the pending navigation runs once it is dismissed.
    private void loadInterstitialAd() {
        AdRequestConfig adRequest = new AdRequestConfig.Builder().build();

        // Loading is asynchronous, so interstitialAd stays null until onLoaded runs. Until then,
        // showAdOrNavigate navigates directly.
        Interstitial.load(this, getString(R.string.admob_intrerstitial_unit_id), adRequest,
                new InterstitialLoadCallback() {
                    @Override
                    public void onLoadFailed(LoadFailure loadAdError) {
                        // Clearing the field lets shouldShowInterstitial allow a new load the next
                        // time the drawer opens.
                        interstitialAd = null;
                    }

                    @Override
                    public void onLoaded(Object ad) {
                        onInterstitialLoaded((Interstitial) ad);
                    }

                    public void onInterstitialLoaded(final Interstitial ad) {
                        interstitialAd = ad;
                        interstitialAd.setContentCallback(new AdContentCallback() {
                            @Override
                            public void onDismissed() {
                                interstitialAd = null;
                                // Restarts the session timer, so the delay in
                                // shouldShowInterstitial counts again from this dismissal before
                                // another ad is loaded.
                                sessionTracker.startSession();
                                navigateToSelectedItem();
                                // This flag is committed inside the callback, so it is saved
                                // before the new activity's onCreate reads it there. That onCreate
                                // then skips loading a second ad straight away.
                                preferencesEditor.putBoolean("createdfromad", true);
                                preferencesEditor.commit();
                            }

                            @Override
                            public void onShowFailed(ShowFailure adError) {
                                // The failed ad is dropped and the chosen item opens without it.
                                interstitialAd = null;
                                navigateToSelectedItem();
                            }

                            @Override
                            public void onShown() {
                                // The reference is dropped as soon as the ad appears, so the same
                                // ad is never shown twice. Navigation still waits for onDismissed.
                                interstitialAd = null;
                            }
                        });
                    }
                });
    }

    private void setupDrawer() {

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // The drawer takes 55% of the screen width. For example, 1080 px wide gives (1080 / 2) *
        // 1.1 = 594 px.
        navigationView.getLayoutParams().width = (int) ((screenWidth / 2f) * 1.1f);

        Menu drawerMenu = navigationView.getMenu();
        MenuInflater drawerInflater = getMenuInflater();
        drawerInflater.inflate(R.menu.drawer_menu, drawerMenu);

        // Every item starts unchecked. Each subclass marks its own item in onResume, as Daily
        // does.
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            MenuItem item = navigationView.getMenu().getItem(i);
            item.setCheckable(true).setChecked(false);
        }

        drawerLayout.setScrimColor(scrimColor);

        drawerLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });

        // The toggle passes 0 for both accessibility description resources.
        drawerToggle = new BadgedDrawerToggle(this, drawerLayout, 0, 0) {
            float scale = 1f;

            @Override
            public void onDrawerSlide(android.view.View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content shrinks as the drawer opens. At slideOffset 0 the scale is 1. At
                // full open it is 1 - 0.19999999, about 0.8, and the content shifts right by the
                // full drawer width.
                float scaleFactor = 1f - (slideOffset * 0.19999999f);
                contentFrame.setScaleX(scaleFactor);
                contentFrame.setScaleY(scaleFactor);
                contentFrame.setTranslationX(drawerView.getWidth() * slideOffset);
                // Brings the drawer in front of the scaled and translated content so the content
                // never covers it.
                BaseLayout.this.drawerLayout.bringChildToFront(drawerView);
                BaseLayout.this.drawerLayout.requestLayout();
                // Fades the toolbar background from the alpha of 0 set in setupToolbar to fully
                // opaque (255) when the drawer is fully open.
                toolbar.getBackground().setAlpha((int) (slideOffset * 255.0f));
            }

            @Override
            public void onDrawerOpened(android.view.View drawerView) {
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(android.view.View drawerView) {
                invalidateOptionsMenu();
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // The id is saved before branching, because the ad path navigates later from a
                // callback.
                selectedMenuItemId = menuItem.getItemId();
                switch (menuItem.getItemId()) {
                    case R.id.nav_daily:
                    case R.id.nav_lifepath:
                    case R.id.nav_destiny:
                    case R.id.nav_featured:
                        // Only these four items go through the interstitial. Every other item acts
                        // at once and clears "createdfromad".
                        showAdOrNavigate();
                        break;
                    default:
                        navigateToSelectedItem();
                        preferencesEditor.putBoolean("createdfromad", false);
                        preferencesEditor.commit();
                        break;
                }

                return true;
            }
        });

        // Once the "isp" flag is set, the remove-ads entry is hidden.
        if (preferences.getBoolean("isp", false)) {
            navigationView.getMenu().findItem(R.id.nav_remove_ads).setVisible(false);
        }
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // The toolbar starts transparent, and onDrawerSlide raises its alpha as the drawer opens.
        toolbar.getBackground().setAlpha(0);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The home icon toggles the drawer. Opening it is when an ad load may start, so the ad has
        // time to load before the user picks an item.
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                    if (shouldShowInterstitial()) {
                        loadInterstitialAd();
                    }
                }
            }
        });
    }

    private void bindBadgeViews() {
        // Each of the three items has a RelativeLayout action view holding a badge_icon_view. This
        // must run after setupDrawer has inflated the menu, or findItem has nothing to return.
        RelativeLayout dailyLayout = (RelativeLayout) navigationView.getMenu().
                findItem(R.id.nav_daily).getActionView();
        dailyBadge = dailyLayout.findViewById(R.id.badge_icon_view);
        RelativeLayout lifepathLayout = (RelativeLayout) navigationView.getMenu().
                findItem(R.id.nav_lifepath).getActionView();
        lifePathBadge = lifepathLayout.findViewById(R.id.badge_icon_view);
        RelativeLayout destinyLayout = (RelativeLayout) navigationView.getMenu().
                findItem(R.id.nav_destiny).getActionView();
        destinyBadge = destinyLayout.findViewById(R.id.badge_icon_view);
    }

    private void showAdOrNavigate() {
        if (interstitialAd != null) {
            // Navigation is not done here. The ad's onDismissed or onShowFailed callback runs
            // navigateToSelectedItem.
            interstitialAd.show(this);
        } else {
            preferencesEditor.putBoolean("createdfromad", false);
            preferencesEditor.commit();
            navigateToSelectedItem();
        }
    }


    public void enableNotifications() {
        // On Android 13 and later, notifications that are off lead to the runtime permission
        // request. On older versions there is no such permission, so the system settings screen is
        // opened instead. When notifications are already on, both paths show the helper dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled() == false) {
                requestNotificationPermission();
            } else {
                NotificationHelper notif = new NotificationHelper(this, preferences);
                notif.showDialog();
            }
        } else {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled() == false) {
                openNotificationSettings();
            } else {
                NotificationHelper notif = new NotificationHelper(this, preferences);
                notif.showDialog();
            }
        }
    }

    public void openNotificationSettings() {
        // FLAG_ACTIVITY_NEW_TASK starts the system settings screen in its own task.
        Intent intent = new Intent().setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS).
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName())
                .putExtra(Settings.EXTRA_CHANNEL_ID, "myChanelId");
        startActivity(intent);
    }

    public void clearBadge() {
        // From Android 8 the badge belongs to the notification, so cancelling notificationId
        // removes it. Older versions set the launcher count directly through ShortcutBadger.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            notificationManager.cancel(notificationId);
        } else {
            if (ShortcutBadger.isBadgeCounterSupported(this)) {
                try {
                    // A failure from the launcher badge library is ignored, and any existing count
                    // stays.
                    ShortcutBadger.removeCountOrThrow(this);
                } catch (me.leolin.shortcutbadger.ShortcutBadgeException e) {
                }
            }
            //else we can't put a badge number
        }

    }

    public void requestNotificationPermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled() == false) {
                // Request code 22 is the code that onRequestPermissionsResult checks, both here
                // and in Daily.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 22);
            }
        }
    }

    public void showBadge(int badgeCount) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When "notification" is unset it defaults to true, so a badge notification is posted.
            // When it is false, only the old notification is cancelled.
            if (preferences.getBoolean("notification", true)) {
                // A minimum-importance channel with badges enabled shows the count on the launcher
                // without a noisy alert. Creating a channel with an existing id again leaves it in
                // place.
                NotificationChannel notificationChannel = new NotificationChannel(
                        channelId, channelId, NotificationManager.IMPORTANCE_MIN);

                notificationChannel.setShowBadge(true);
                notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                // Cancelling every notification first leaves this single notification as the only
                // source of the badge.
                notificationManager.cancelAll();
                final Intent intent = new Intent(this, Splash.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Tapping the notification starts Splash in a fresh task. Reusing notificationId
                // as the request code lets FLAG_UPDATE_CURRENT update the same PendingIntent
                // rather than creating another.
                PendingIntent contentIntent = PendingIntent.getActivity(this,
                        notificationId, intent, PendingIntent.FLAG_MUTABLE
                                | PendingIntent.FLAG_UPDATE_CURRENT);

                Notification notification = new NotificationCompat.
                        Builder(this, channelId).setContentIntent(contentIntent)
                        .setContentTitle(getResources().getString(R.string.notification_text))
                        .setSmallIcon(R.drawable.ic_numad_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                                R.drawable.ic_numad_icon_inverted)).
                                setColor(getColor(R.color.themeBackgroundColor))
                        .setNumber(badgeCount)
                        .setAutoCancel(true)
                        .build();
                notificationManager.notify(notificationId, notification);
            } else {
                if (null == notificationManager) {
                    notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                }
                notificationManager.cancel(notificationId);
            }
        } else {
            if (ShortcutBadger.isBadgeCounterSupported(this)) {
                try {
                    // Android 8 and later use the notification path above. Older versions set the
                    // launcher count directly through ShortcutBadger.
                    ShortcutBadger.applyCountOrThrow(this, badgeCount);
                } catch (me.leolin.shortcutbadger.ShortcutBadgeException e) {
                }
            }
            //else we can't put a badge number
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change so the toggle can update its indicator for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the shared drawer layout as the activity's root view. R.id.content_frame inside
        // it is where subclasses place their content.
        super.setContentView(R.layout.shared_base_drawer_layout);

        deviceId = ScreenMetrics.getDeviceId(this);
        random = new Random();
        screenWidth = ScreenMetrics.getScreenWidth();
        screenHeight = ScreenMetrics.getScreenHeight();
        packageName = getPackageName();

        channelId = getString(R.string.notification_channel_name);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        sessionTracker = new SessionTracker(preferences);
        // Ranges from 1 to 366. It is passed to DailyPicker and read by subclasses through the
        // static field.
        dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        dailyContent = new DailyPicker(dayOfYear, preferences);
        scrimColor = getResources().getColor(R.color.scrimColor);
        contentFrame = findViewById(R.id.content_frame);

        // An AppFonts is created only when its static instance is still null.
        if (AppFonts.instance == null) {
            new AppFonts(this);
        }

        setupToolbar();
        setupDrawer();
        bindBadgeViews();
        // Cleared on every creation, so a flag left by an earlier menu-started request does not
        // affect later permission results.
        preferencesEditor.putBoolean("callingnotifrequestfrommenu", false);
        preferencesEditor.commit();
        // An activity opened after an ad was dismissed has "createdfromad" set, so it does not
        // start loading a new ad straight away.
        if (shouldShowInterstitial() &&
                !preferences.getBoolean("createdfromad", false)) {
            loadInterstitialAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the drawer toggle handle the home button first. Other items go to the superclass.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the transition when the activity pauses.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Run after state restore, so the toggle icon matches whether the drawer is open or
        // closed.
        drawerToggle.syncState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If permission is granted for code 22, the helper dialog is shown. The menu flag is
        // cleared whatever the request code or result.
        if (requestCode == 22) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                NotificationHelper notif = new NotificationHelper(this, preferences);
                notif.showDialog();
            }
        }
        preferencesEditor.putBoolean("callingnotifrequestfrommenu", false);
        preferencesEditor.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume because subclasses change the badge flags, as Daily does when
        // it clears "showbadgedaily".
        updateBadges();
    }
}
