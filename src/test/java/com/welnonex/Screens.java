package com.welnonex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.time.Duration;

import ads.AdContentCallback;
import ads.ShowFailure;
import app.cards.NumerologyCards;
import app.daily.LocaleManager;
import app.ui.WavePathView;
import config.AppConfig;
import contentserver.ContentServer;
import interstitial.Interstitial;

/** What the tests share: the content server, the main looper, screens and stored settings. */
public final class Screens {

    /** Serves stubs/content and points the app at it, with no text loaded yet. */
    static ContentServer serveContent() throws Exception {
        // Cleared first, so text loaded by an earlier test is not reused.
        clearContent();
        ContentServer server = new ContentServer(Paths.get("stubs/content"));
        AppConfig.contentBaseUrl = server.baseUrl();
        return server;
    }

    /** Points the app at a loopback port where nothing listens, with no text loaded. */
    public static void offline() throws Exception {
        clearContent();
        // Port 0 takes a free port; the socket closes when the try ends, so connections there
        // fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            AppConfig.contentBaseUrl = "http://localhost:" + socket.getLocalPort() + "/src/";
        }
    }

    private static void clearContent() {
        LocaleManager.primarySource = null;
        LocaleManager.secondSource = null;
        LocaleManager.thirdSource = null;
        LocaleManager.fourthSource = null;
        LocaleManager.fifthSource = null;
    }

    /** Waits for the download of a table that fetchMissing started. */
    static void awaitSource(int table) throws InterruptedException {
        // Up to 100 × 50 ms = 5 s, then it returns even if nothing came; the caller's checks then
        // fail.
        for (int i = 0; i < 100 && LocaleManager.getSource(table) == null; i++) {
            Thread.sleep(50);
        }
    }

    public static void idle(long millis) {
        // Moves the main looper's clock on and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the screen and lets the numerology cards' labels and captions appear. */
    public static <T extends Activity> T launch(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle(WavePathView.ANIMATION_DURATION + 13 * NumerologyCards.cardSpacing);
        return activity;
    }

    /**
     * Makes a loaded ad fail to show, as the ads SDK reports one it can't show: show reaches only
     * the app's onShowFailed.
     */
    static void failToShow(Interstitial ad) throws Exception {
        // Reads the private field by name, so renaming it breaks this helper.
        Field field = Interstitial.class.getDeclaredField("contentCallback");
        field.setAccessible(true);
        AdContentCallback app = (AdContentCallback) field.get(ad);
        field.set(ad, new AdContentCallback() {
            @Override public void onDismissed() { }
            @Override public void onShowFailed(ShowFailure failure) { }
            // Only onShown does anything: it reports a show failure to the app, which never sees a
            // dismissal.
            @Override public void onShown() { app.onShowFailed(new ShowFailure()); }
        });
    }

    static Intent nextStarted() {
        // Takes the intent off the queue; null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static SharedPreferences prefs() {
        // Robolectric gives each test a fresh application, so these start empty.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
