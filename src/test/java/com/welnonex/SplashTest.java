/*
 * Tests Splash. Launching it counts the session and sets badge flags. The start button stays
 * invisible until AppConfig.splashDelay has passed. Billing then reports unpaid and clears isp,
 * and the reminder gets scheduled. Tapping the button opens Daily, even when the ad fails to show.
 */
package com.welnonex;

import static com.welnonex.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void startCountsTheSessionShowsTheButtonAfterTheDelayAndOpensDailyAfterTheAd() throws Exception {
        offline();
        // isp is stored as true first, so the check after the delay shows that billing cleared it.
        prefs().edit().putBoolean("isp", true).commit();
        // Not made visible: drawing the start screen's endless spinners moves the clock on.
        Splash splash = Robolectric.buildActivity(Splash.class).create().start().resume().get();
        // With no stored count, the first launch stores 1 and sets both first-session badges.
        assertEquals(1, prefs().getInt("numsessions", 0));
        assertTrue(prefs().getBoolean("showbadgedaily", false));
        assertTrue(prefs().getBoolean("showbadgdestiny", false));
        View start = splash.findViewById(R.id.linearlayout);
        assertEquals(View.INVISIBLE, start.getVisibility());
        // The extra 100 ms lets work posted for exactly splashDelay run.
        idle(AppConfig.splashDelay + 100);
        assertFalse("the store reports the product unpaid", prefs().getBoolean("isp", true));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertNotNull("the reminder is scheduled", shadowOf(alarms).getNextScheduledAlarm());
        assertEquals(View.VISIBLE, start.getVisibility());
        splash.findViewById(R.id.shimmer_button).performClick();
        assertEquals(Daily.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // By the time Daily opens, a session start time has been stored.
        assertTrue(prefs().getLong("timersessionstart", 0) > 0);
    }

    @Test
    public void anAdThatFailsToShowStillOpensDaily() throws Exception {
        offline();
        Splash splash = Robolectric.buildActivity(Splash.class).create().start().resume().get();
        idle(AppConfig.splashDelay + 100);
        // Swaps the ad's callback so showing reports a failure; the tap must still reach Daily.
        failToShow(splash.interstitialAd);
        splash.findViewById(R.id.shimmer_button).performClick();
        assertEquals(Daily.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void laterSessionsFlagOnlyTheDailyBadgeOnANewDay() throws Exception {
        offline();
        // A stored day of -5 can never match today's day of year, so this launch counts as a new
        // day.
        prefs().edit().putInt("numsessions", 3).putInt("dayofyearoflastconsulting", -5).commit();
        launch(Splash.class);
        assertEquals(4, prefs().getInt("numsessions", 0));
        assertTrue(prefs().getBoolean("showbadgedaily", false));
        // On a later session, only the daily badge is set; the life path badge stays off.
        assertFalse(prefs().getBoolean("showbadgelifepath", false));
    }
}
