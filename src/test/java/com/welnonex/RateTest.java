/*
 * Tests what a back press in Daily does: it may show the rate prompt, ask for notification
 * permission, or exit. It also tests how the prompt's buttons route. Each test calls offline() so
 * no content loads. It then stores numsessions in the default shared preferences, which
 * RatePrompt.shouldShowRatePrompt reads. The last test calls that rule directly: counts 2 and 4
 * show the prompt and 1 and 3 don't. The ratePromptDisabled, alreadyrated and popratealreadyshown
 * settings each veto it.
 */
package com.welnonex;

import static com.welnonex.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.RatePrompt;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class RateTest {

    @Test
    public void backOnAnEvenSessionPromptsOnceAndRateMarksRatedAndOpensTheStore() throws Exception {
        offline();
        // A count of 2 shows the prompt on this back press. The next test stores 1, and its back
        // press asks for notifications instead.
        prefs().edit().putInt("numsessions", 2).commit();
        Daily daily = launch(Daily.class);
        daily.onBackPressed();
        assertTrue(RatePrompt.isRatePromptShown(prefs()));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Feedback starts a plain-text send intent to the support address and leaves this dialog
        // open, so rate can still be clicked below.
        prompt.findViewById(R.id.feedback).performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Rate on the first dialog closes it and opens a second dialog, which then becomes the
        // latest dialog.
        prompt.findViewById(R.id.rate).performClick();
        assertFalse(prompt.isShowing());
        Dialog rate = ShadowDialog.getLatestDialog();
        // alreadyrated is stored as true, which the last test shows blocks the prompt for good.
        // The store page from play_url is then started.
        rate.findViewById(R.id.rate).performClick();
        assertTrue(prefs().getBoolean("alreadyrated", false));
        assertEquals(daily.getString(R.string.play_url), nextStarted().getDataString());
        // Feedback on the second dialog only closes it.
        rate.findViewById(R.id.feedback).performClick();
        assertFalse(rate.isShowing());
    }

    @Test
    public void backAsksForNotificationsOnceThenExitsOnASecondPressWithinTwoSeconds() throws Exception {
        offline();
        prefs().edit().putInt("numsessions", 1).commit();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, the first back press requests POST_NOTIFICATIONS.
        shadowOf(notifications).setNotificationsEnabled(false);
        for (Class<? extends BaseLayout> screen : java.util.Arrays.asList(Daily.class, LifePath.class)) {
            // Both values carry over from the previous screen in the loop: the preference in
            // storage and lastBackPressTime as a static field. They are reset so each screen
            // starts with no request made and no recent press.
            prefs().edit().putBoolean("popnotifalreadyshown", false).commit();
            BaseLayout.lastBackPressTime = 0;
            BaseLayout activity = launch(screen);
            activity.onBackPressed();
            assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
            assertTrue(prefs().getBoolean("popnotifalreadyshown", false));
            // Discards whatever the first press started, so the null check below sees only the
            // second press.
            nextStarted();
            // popnotifalreadyshown is now true, so no new request is made; this press only shows a
            // toast.
            activity.onBackPressed();
            assertNotNull(ShadowToast.getLatestToast());
            assertNull(nextStarted());
            // No idle runs between presses, so the looper clock has not moved. This press
            // therefore falls within the window: it starts Exit and finishes the screen.
            activity.onBackPressed();
            assertEquals(Exit.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void theRatePromptComesOnEvenSessionsUntilShownOrRated() {
        SharedPreferences prefs = prefs();
        prefs.edit().putInt("numsessions", 1).commit();
        assertFalse(RatePrompt.shouldShowRatePrompt(prefs));
        prefs.edit().putInt("numsessions", 3).commit();
        assertFalse(RatePrompt.shouldShowRatePrompt(prefs));
        prefs.edit().putInt("numsessions", 4).commit();
        assertTrue(RatePrompt.shouldShowRatePrompt(prefs));
        // The flag is static and is set back right after, so it does not leak into later checks or
        // tests.
        AppConfig.ratePromptDisabled = true;
        assertFalse(RatePrompt.shouldShowRatePrompt(prefs));
        AppConfig.ratePromptDisabled = false;
        prefs.edit().putBoolean("alreadyrated", true).commit();
        assertFalse(RatePrompt.shouldShowRatePrompt(prefs));
        // alreadyrated is cleared so that only popratealreadyshown can be blocking the prompt.
        prefs.edit().putBoolean("alreadyrated", false).putBoolean("popratealreadyshown", true).commit();
        assertFalse(RatePrompt.shouldShowRatePrompt(prefs));
    }
}
