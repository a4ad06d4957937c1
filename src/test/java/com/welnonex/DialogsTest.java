/*
 * Checks two dialogs. The version dialog shows the version name, and its button starts an intent
 * with the youtube_link string and then closes. The promo dialog opens from the advice card on the
 * last Daily page, or directly from a key. Both are read with ShadowDialog.getLatestDialog, and
 * their buttons are clicked to check the started intents.
 */
package com.welnonex;

import static com.welnonex.Screens.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.AppVersionDialog;
import app.ui.PromoDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void theVersionDialogShowsTheVersionAndItsButtonOpensTheVideo() throws Exception {
        offline();
        Daily daily = launch(Daily.class);
        AppVersionDialog.show(daily);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The version name is shown after a leading space.
        assertEquals(" 1.0", ((TextView) dialog.findViewById(R.id.versionname)).getText().toString());
        dialog.findViewById(R.id.appversiondg_rateitbtn).performClick();
        assertEquals(daily.getString(R.string.youtube_link), nextStarted().getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTappedCardOpensThePromoWhoseInstallOpensTheLinkAndCloseCloses() throws Exception {
        offline();
        Daily daily = launch(Daily.class);
        idle(1000);
        androidx.viewpager.widget.ViewPager pager = daily.findViewById(R.id.pager);
        pager.setCurrentItem(5);
        idle(1000);
        // The advice card on page 5 opens the promo for the tlmw app; its icon has a background,
        // install starts the google_play_link string and close dismisses it.
        DailyTest.currentPage(pager).findViewById(R.id.cardadvice).performClick();
        Dialog promo = ShadowDialog.getLatestDialog();
        String text = ((TextView) promo.findViewById(R.id.promodialog_text)).getText().toString();
        assertTrue(text.contains(daily.getString(R.string.daily_tlmw_appname)));
        assertNotNull(promo.findViewById(R.id.promodialog_icon).getBackground());
        promo.findViewById(R.id.promodialog_install_button).performClick();
        assertEquals(daily.getString(R.string.google_play_link), nextStarted().getDataString());
        promo.findViewById(R.id.promodialog_close_button).performClick();
        assertFalse(promo.isShowing());
        // The key "astroguide" shows the astroguide app name instead.
        PromoDialog.showPromoDialog(daily, "astroguide");
        text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.promodialog_text)).getText().toString();
        assertTrue(text.contains(daily.getString(R.string.daily_astroguide_appname)));
    }
}
