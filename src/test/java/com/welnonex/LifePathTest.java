/*
 * Checks the LifePath screen, which lays out tiles working out the life path number from the
 * stored birth date, draws a dashed path through them and shows the number's meaning on a card.
 * birthDate stores the date with a zero-based month and English locale. open launches the screen
 * and idles past DashPathView.ANIMATION_DURATION so the build has finished. The tests cover the
 * tile arithmetic, master numbers, the missing-date flow, translating the meaning and sharing.
 */
package com.welnonex;

import static com.welnonex.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.ui.DashPathView;
import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class LifePathTest {
    private ContentServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static void birthDate(int year, int month, int day) {
        prefs().edit().putBoolean("birthdatealreadyset", true).putInt("birthdayyear", year)
                .putInt("birthdaymonth", month - 1).putInt("birthdayday", day).putString("languagelocale", "en").commit();
    }

    private static List<String> tiles(LifePath lifePath) {
        List<String> texts = new ArrayList<>();
        ViewGroup numbers = lifePath.findViewById(R.id.numbers_layout);
        // Child 0 of numbers_layout is not a tile, so the texts start from child 1.
        for (int i = 1; i < numbers.getChildCount(); i++) {
            texts.add(((TextView) numbers.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static LifePath open() {
        LifePath lifePath = launch(LifePath.class);
        idle(DashPathView.ANIMATION_DURATION + 1000);
        return lifePath;
    }

    @Test
    public void tilesWorkOutTheNumberFromTheBirthDateAndTheCardShowsItsMeaning() throws Exception {
        server = serveContent();
        birthDate(1987, 12, 25);
        LifePath lifePath = open();
        List<String> tiles = tiles(lifePath);
        // For 1987-12-25 in English the month tile comes first; the last tile adds 10 and 25 to
        // 35, and 3+5 gives 8, with the caption "(month)" after it.
        assertEquals("12", tiles.get(0));
        assertEquals("25", tiles.get(1));
        assertEquals("1+2 = 3", tiles.get(4));
        assertEquals("3+7 = 10", tiles.get(8));
        assertEquals("10+25 -> 8", tiles.get(10));
        assertEquals("(month)", tiles.get(11));
        assertEquals(8, lifePath.lifePathNumber);
        assertFalse(prefs().getBoolean("showbadgelifepath", true));
        assertEquals(View.VISIBLE, lifePath.findViewById(R.id.card).getVisibility());
        assertEquals(lifePath.getString(R.string.lifepath_number) + " 8",
                ((TextView) lifePath.findViewById(R.id.card_title)).getText().toString());
        TextView meaning = lifePath.findViewById(R.id.card_body_text);
        assertEquals(lifePath.getString(R.string.gender_not_supplied), meaning.getText().toString());

        // Tapping translate shows "..." until table 3 arrives; then the meaning starts with "8, "
        // and the button hides.
        lifePath.findViewById(R.id.translateLayout).performClick();
        assertEquals("...", meaning.getText().toString());
        awaitSource(3);
        idle(1000);
        assertTrue(meaning.getText().toString().startsWith("8, "));
        assertEquals(View.GONE, lifePath.findViewById(R.id.translateLayout).getVisibility());
    }

    @Test
    public void masterNumbersAreKeptOnlyWhenTheRawTotalIsOne() throws Exception {
        offline();
        // 1950-01-06's digits total 22, which is kept; 1950-04-19's total 29, and the 11 that
        // gives is reduced on to 2.
        birthDate(1950, 1, 6);
        assertEquals(22, open().lifePathNumber);
        birthDate(1950, 4, 19);
        assertEquals(2, open().lifePathNumber);
        // In French the day comes first, so tile 0 is "19" and the caption is "(day)".
        prefs().edit().putString("languagelocale", "fr").commit();
        List<String> tiles = tiles(open());
        assertEquals("19", tiles.get(0));
        assertEquals("(day)", tiles.get(11));
    }

    @Test
    public void withoutABirthDateQuestionMarksAndTheHintOpenTheDialogAndTheScreenRebuilds() throws Exception {
        offline();
        LifePath lifePath = open();
        // Without a birth date the last tile shows "?" and the add-birthday button is visible.
        assertEquals("?", tiles(lifePath).get(10));
        assertEquals(View.VISIBLE, lifePath.findViewById(R.id.add_birthday).getVisibility());
        // Robolectric would run the path's animation frames, and its clock, to the end in any idle.
        ShadowChoreographer.setPaused(true);
        lifePath.findViewById(R.id.add_birthday).performClick();
        // Cancelling the first dialog leaves no date; the second is dismissed after a date is
        // saved, which rebuilds the screen.
        ShadowDialog.getLatestDialog().cancel();
        idle(500);
        lifePath.findViewById(R.id.add_birthday).performClick();
        birthDate(2000, 1, 1);
        ShadowDialog.getLatestDialog().dismiss();
        ShadowChoreographer.setPaused(false);
        idle(DashPathView.ANIMATION_DURATION + 1000);
        ViewGroup numbers = lifePath.findViewById(R.id.numbers_layout);
        int newest = numbers.getChildCount() - 14; // the last build's 11 tiles and 3 captions
        // 2000-01-01 ends in "2+2 -> 4".
        assertEquals("2+2 -> 4", ((TextView) numbers.getChildAt(newest + 10)).getText().toString());
        View firstTile = numbers.getChildAt(newest), firstCaption = numbers.getChildAt(newest + 11);
        // The first caption is centred under the first tile: equal left+right sums mean equal
        // centres, within one pixel.
        assertEquals(firstTile.getLeft() + firstTile.getRight(), firstCaption.getLeft() + firstCaption.getRight(), 1);
    }

    @Test
    public void shareSendsTheNumberAndMeaningAndFacebookTheLinkAlone() throws Exception {
        offline();
        birthDate(1987, 12, 25);
        LifePath lifePath = open();
        // Facebook gets only the play_store_link string; Twitter gets the hashtagged title and
        // number followed by a newline.
        lifePath.findViewById(R.id.share_facebook).performClick();
        assertEquals(lifePath.getString(R.string.play_store_link), nextStarted().getStringExtra(Intent.EXTRA_TEXT));
        lifePath.findViewById(R.id.share_twitter).performClick();
        String text = nextStarted().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("#numerology " + lifePath.getString(R.string.lifepath_number) + " 8\n"));
    }
}
