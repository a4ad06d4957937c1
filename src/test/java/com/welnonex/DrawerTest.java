/*
 * Checks the navigation drawer shared by the screens through BaseLayout. The toolbar button
 * toggles the drawer, and each menu entry starts its screen or opens its dialog, recording the
 * screen in "currentactivity". Badges follow stored flags, and an interstitial ad loads and plays
 * only for a session that qualifies. Each test opens Daily offline, picks entries by id, and reads
 * the started intents and dialogs through the Screens helpers. adsBackOn resets the static
 * AppConfig.adsDisabled so one test's setting cannot carry into the next.
 */
package com.welnonex;

import static com.welnonex.Screens.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @After
    public void adsBackOn() {
        AppConfig.adsDisabled = false;
    }

    private static Daily openDaily() throws Exception {
        offline();
        Daily daily = launch(Daily.class);
        idle(100);
        return daily;
    }

    private static void pick(BaseLayout screen, int item) {
        // Runs the entry's action as a tap would, without opening the drawer first.
        screen.navigationView.getMenu().performIdentifierAction(item, 0);
    }

    /**
     * Returns the latest dialog after checking it holds the given view, which is what tells the
     * dialogs apart.
     */
    private static Dialog dialogHolding(int view) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(view));
        return dialog;
    }

    /** Lets the drawer's slide finish: its scroller moves on when the screen is drawn. */
    private static void settle(Daily daily) {
        idle(1000);
        View screen = daily.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the window must already be laid out.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        idle(100);
    }

    @Test
    public void theToolbarOpensAndClosesTheDrawer() throws Exception {
        Daily daily = openDaily();
        DrawerLayout drawer = daily.findViewById(R.id.drawer_layout);
        View menuButton = null;
        // The navigation icon is the toolbar's ImageButton child; if there were several, the last
        // would be used.
        for (int i = 0; i < daily.toolbar.getChildCount(); i++) {
            if (daily.toolbar.getChildAt(i) instanceof ImageButton) {
                menuButton = daily.toolbar.getChildAt(i);
            }
        }
        menuButton.performClick();
        settle(daily);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        menuButton.performClick();
        settle(daily);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void eachEntryOpensItsScreenOrDialog() throws Exception {
        Daily daily = openDaily();
        assertTrue(daily.navigationView.getMenu().findItem(R.id.nav_daily).isChecked());
        // Parallel arrays: each pick must start the class at the same index and store its simple
        // name.
        int[] items = {R.id.nav_lifepath, R.id.nav_destiny, R.id.nav_featured, R.id.nav_remove_ads, R.id.nav_daily};
        Class<?>[] opened = {LifePath.class, Destiny.class, Featured.class, RemoveAds.class, Daily.class};
        for (int i = 0; i < items.length; i++) {
            pick(daily, items[i]);
            assertEquals(opened[i].getName(), nextStarted().getComponent().getClassName());
            assertEquals(opened[i].getSimpleName(), prefs().getString("currentactivity", ""));
        }
        // The remaining entries open dialogs, each recognised by one view it holds.
        pick(daily, R.id.nav_notify);
        dialogHolding(R.id.timepick);
        pick(daily, R.id.nav_user_details);
        dialogHolding(R.id.button_date);
        pick(daily, R.id.nav_language);
        dialogHolding(R.id.lang_dialog_button_it);
        pick(daily, R.id.nav_rate_app);
        dialogHolding(R.id.rate);
        pick(daily, R.id.nav_feedback);
        dialogHolding(R.id.versionname);
        // A screen launched on its own checks its own entry.
        assertTrue(launch(LifePath.class).navigationView.getMenu().findItem(R.id.nav_lifepath).isChecked());
        assertTrue(launch(Destiny.class).navigationView.getMenu().findItem(R.id.nav_destiny).isChecked());
    }

    @Test
    public void badgesShowTheFlaggedEntriesAndClearWhenTheirScreenIsSeen() throws Exception {
        // The daily flag is set, yet its badge stays hidden on the Daily screen itself; the life
        // path badge shows and the destiny one does not.
        prefs().edit().putBoolean("showbadgedaily", true).putBoolean("showbadgelifepath", true).putBoolean("showbadgdestiny", false).commit();
        Daily daily = openDaily();
        assertEquals(View.INVISIBLE, daily.dailyBadge.getVisibility());
        assertEquals(View.VISIBLE, daily.lifePathBadge.getVisibility());
        assertEquals(View.INVISIBLE, daily.destinyBadge.getVisibility());
        // With a birth date stored, seeing LifePath clears its flag, and a new Daily then hides
        // that badge.
        prefs().edit().putBoolean("birthdatealreadyset", true).commit();
        launch(LifePath.class);
        idle(5000);
        assertFalse(prefs().getBoolean("showbadgelifepath", true));
        assertEquals(View.INVISIBLE, launch(Daily.class).lifePathBadge.getVisibility());
    }

    @Test
    public void anOldEnoughSessionPlaysTheAdBeforeAContentScreenAndTheNextScreenLoadsNone() throws Exception {
        // The second session, started 31 seconds ago in epoch seconds, qualifies. Picking a
        // content screen drops the ad, starts LifePath and sets "createdfromad", and the screen
        // opened that way loads no ad.
        prefs().edit().putInt("numsessions", 2).putLong("timersessionstart", System.currentTimeMillis() / 1000 - 31).commit();
        Daily daily = openDaily();
        assertNotNull(daily.interstitialAd);
        pick(daily, R.id.nav_lifepath);
        assertNull(daily.interstitialAd);
        assertEquals(LifePath.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(prefs().getBoolean("createdfromad", false));
        assertNull(launch(LifePath.class).interstitialAd);
    }

    @Test
    public void anAdThatFailsToShowIsDroppedAndThePickedScreenStillOpens() throws Exception {
        prefs().edit().putInt("numsessions", 2).putLong("timersessionstart", System.currentTimeMillis() / 1000 - 31).commit();
        Daily daily = openDaily();
        // failToShow makes the ad report a failure to show; the ad is still dropped and the picked
        // screen still starts.
        failToShow(daily.interstitialAd);
        pick(daily, R.id.nav_lifepath);
        assertNull(daily.interstitialAd);
        assertEquals(LifePath.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void noAdLoadsForAFirstSessionAShortSessionAPurchaseOrWithAdsOff() throws Exception {
        // Each case changes one thing from the qualifying state: a first session, a start only 29
        // seconds ago, the "isp" purchase flag, or ads disabled. The final open, with all of these
        // restored, loads an ad.
        long old = System.currentTimeMillis() / 1000 - 31;
        prefs().edit().putInt("numsessions", 1).putLong("timersessionstart", old).commit();
        assertNull(openDaily().interstitialAd);
        prefs().edit().putInt("numsessions", 2).putLong("timersessionstart", old + 2).commit();
        assertNull(openDaily().interstitialAd);
        prefs().edit().putLong("timersessionstart", old).putBoolean("isp", true).commit();
        assertNull(openDaily().interstitialAd);
        prefs().edit().putBoolean("isp", false).commit();
        AppConfig.adsDisabled = true;
        assertNull(openDaily().interstitialAd);
        AppConfig.adsDisabled = false;
        assertNotNull(openDaily().interstitialAd);
    }
}
