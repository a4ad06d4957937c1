/*
 * The content download runs on another thread, so the test sleeps in real time for up to 5 s (50 ×
 * 100 ms) for table 1 before idling the looper. Robolectric records started activities rather than
 * running them. The next screen is therefore rebuilt from the recorded intent, which lets it see
 * the same extras. The window size comes from the w411dp-h891dp qualifier. The server is stopped
 * in finally, so its port is freed even when a step throws.
 */
package com.welnonex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import app.daily.LocaleManager;
import config.AppConfig;
import contentserver.ContentServer;

/**
 * The app's start under Robolectric, its host here (README): starts the content server from
 * stubs/, points the app at it, launches Splash, lets the splash delay pass, taps the start button
 * and prints the screen it reaches with its title. Writes a picture of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Start {

    @Test
    public void start() throws Exception {
        ContentServer server = new ContentServer(Paths.get("stubs/content"));
        AppConfig.contentBaseUrl = server.baseUrl();
        try {
            Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
            // Idling the looper does not advance another thread, so a real sleep is needed here.
            for (int i = 0; i < 50 && LocaleManager.getSource(1) == null; i++) {
                Thread.sleep(100);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.splashDelay + 500));
            picture(splash, "splash");
            splash.findViewById(R.id.shimmer_button).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Builds the recorded class by name with its intent; this cast fails if the target is
            // not an AppCompatActivity.
            AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(AppCompatActivity.class), next).setup().get();
            // Eight seconds of looper time let the screen's delayed work and animations finish
            // before the picture is taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            picture(screen, screen.getClass().getSimpleName().toLowerCase());
            System.out.println("Reached " + screen.getClass().getSimpleName() + ": " + screen.getSupportActionBar().getTitle());
        } finally {
            server.stop();
        }
    }

    static void picture(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; a width or height of 0 would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
