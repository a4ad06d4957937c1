/*
 * Drives the Daily screen through Robolectric with the Screens helpers: launch it, idle the
 * looper, and either serve content from a local ContentServer or stay offline. The tests cover the
 * personal day saved from a stored birth date, tabs and pager staying in step across six pages,
 * and the details dialog when no date is set. They also cover the horoscope card fetching its text
 * when flipped, and the share bar's intents. Any server started is kept in a field so stopServer
 * stops it after each test, even when an assertion fails.
 */
package com.welnonex;

import static com.welnonex.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.daily.LocaleManager;
import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class DailyTest {
    /**
     * Stays null in offline tests; only tests that serve content set it.
     */
    private ContentServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** The page the pager shows: the one laid out at its position. */
    static View currentPage(ViewPager pager) {
        // ViewPager keeps neighbouring pages as children too, so the shown one is the child whose
        // left edge is currentItem times the pager width; e.g. item 3 on a 480-px pager is the
        // child at left 1440.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    private Daily openWithBirthDate() {
        // The month is stored one below the calendar month, as LifePathTest's helper shows, so 4
        // here is May.
        prefs().edit().putBoolean("birthdatealreadyset", true).putInt("birthdayyear", 1990)
                .putInt("birthdaymonth", 4).putInt("birthdayday", 17).commit();
        return launch(Daily.class);
    }

    @Test
    public void numerologyCardsSaveThePersonalDayAndShowItsServedMeaning() throws Exception {
        server = serveContent();
        Daily daily = openWithBirthDate();
        // Waits for table 2 to be served before idling, so the numerology card can show its served
        // meaning.
        awaitSource(2);
        idle(8000);
        int personalDay = prefs().getInt("dailynumber", 777);
        // A personal day is 1 to 9 or a master number 11, 22 or 33; reading back 777 would mean
        // none was saved.
        assertTrue(personalDay >= 1 && personalDay <= 9 || personalDay == 11 || personalDay == 22 || personalDay == 33);
        TextView title = daily.findViewById(R.id.tvcardtitle);
        assertTrue(title.getText().toString().endsWith(" " + personalDay));
        TextView body = daily.findViewById(R.id.tvcardbody);
        assertTrue(body.getText().toString().startsWith(personalDay + ": "));
    }

    @Test
    public void tabsMoveThePagerAndEachPageShowsItsCard() throws Exception {
        offline();
        Daily daily = launch(Daily.class);
        idle(1000);
        ViewPager pager = daily.findViewById(R.id.pager);
        // The tab strip's first child holds one view per tab: six, the fifth labelled Horoscope.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) daily.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertEquals(6, tabs.getChildCount());
        assertEquals("Horoscope", ((TextView) tabs.getChildAt(4)).getText().toString());
        tabs.getChildAt(5).performClick();
        idle(1000);
        assertEquals(5, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(5).isSelected());
        // Moving the pager directly must also move the tab selection, so the two stay in step both
        // ways.
        pager.setCurrentItem(3);
        idle(1000);
        assertTrue(tabs.getChildAt(3).isSelected());
        assertFalse(tabs.getChildAt(5).isSelected());
        String lucky = ((TextView) currentPage(pager).findViewById(R.id.tvcardbody)).getText().toString();
        // Page 3 shows the six lucky numbers separated by whitespace.
        assertEquals(6, lucky.trim().split("\\s+").length);
    }

    @Test
    public void questionMarkValuesOpenTheDetailsDialogWithoutABirthDate() throws Exception {
        offline();
        Daily daily = launch(Daily.class);
        idle(8000);
        // Without a birth date no personal day is saved, even after a long idle, so the default
        // comes back.
        assertEquals(777, prefs().getInt("dailynumber", 777));
        View setBirthDate = daily.findViewById(R.id.btnsetbirthdate);
        assertEquals(View.VISIBLE, setBirthDate.getVisibility());
        setBirthDate.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.button_date));
    }

    @Test
    public void horoscopeFlipFetchesTheTextOnceTheServerAnswers() throws Exception {
        offline();
        Daily daily = launch(Daily.class);
        ViewPager pager = daily.findViewById(R.id.pager);
        // Page 4 is the Horoscope tab; offline, its body holds text containing the default_locale
        // string.
        pager.setCurrentItem(4);
        idle(1000);
        TextView body = currentPage(pager).findViewById(R.id.tvcardhorosbody0);
        assertTrue(body.getText().toString().contains(daily.getString(R.string.default_locale)));
        server = serveContent();
        // Flipping shows "..." at once; once table 1 arrives, the body equals the lookup for
        // today's picker value.
        currentPage(pager).findViewById(R.id.btnflipcard).performClick();
        assertEquals("...", body.getText().toString());
        awaitSource(1);
        idle(2000);
        assertFalse(body.getText().toString().contains(daily.getString(R.string.default_locale)));
        assertEquals(LocaleManager.lookupValue(1, BaseLayout.dailyContent.getValue(), ""), body.getText().toString());
    }

    @Test
    public void shareButtonsSendTheShownPageAndFacebookGetsTheLinkAlone() throws Exception {
        offline();
        Daily daily = openWithBirthDate();
        ViewPager pager = daily.findViewById(R.id.pager);
        pager.setCurrentItem(3);
        idle(8000);
        // Facebook gets only the add_your_text string, while WhatsApp gets hashtagged text for the
        // shown page 3 that includes the sixth lucky number.
        daily.findViewById(R.id.share_bar_facebook).performClick();
        assertEquals(daily.getString(R.string.add_your_text), nextStarted().getStringExtra(Intent.EXTRA_TEXT));
        daily.findViewById(R.id.share_bar_whatsapp).performClick();
        String text = nextStarted().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("#numerology " + daily.getString(R.string.luckynumber_content) + ": "));
        assertTrue(text.contains(String.valueOf(BaseLayout.dailyContent.getLuckyNumbers()[5])));

        // Registers one extra text/plain share target, so the generic button's chooser wraps an
        // intent aimed at that package.
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "org.example.chat";
        other.activityInfo.name = "Share";
        shadowOf(daily.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), other);
        daily.findViewById(R.id.share_bar_share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.example.chat", target.getPackage());
        assertTrue(target.getStringExtra(Intent.EXTRA_TEXT).contains(daily.getString(R.string.luckynumber_content)));
    }
}
