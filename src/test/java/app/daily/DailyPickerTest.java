/*
 * Checks that DailyPicker, built from a day number and the stored "dailynumber", gives indexes
 * that fit the content tables and palettes, and that the same inputs always give the same picks.
 * For each personal number the test writes the preference, then builds a picker for every day from
 * 1 to 366. It checks each getter's range, distinctness and repeatability.
 */
package app.daily;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class DailyPickerTest {

    /**
     * Fails unless values holds exactly count entries, no two equal, each within low..high
     * inclusive; the boxed HashSet matches count only when there are no duplicates.
     */
    private static void assertDistinctWithin(int[] values, int count, int low, int high) {
        assertEquals(count, values.length);
        assertEquals(count, new HashSet<>(Arrays.asList(Arrays.stream(values).boxed().toArray())).size());
        for (int value : values) {
            assertTrue(value + " in " + low + ".." + high, value >= low && value <= high);
        }
    }

    @Test
    public void everyPickFitsTheContentTablesAndPalettesAndStaysFixedForTheDay() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // 777 is the default that the screen tests read "dailynumber" with; the others cover a
        // single digit, nine, and the master numbers 11 and 33.
        for (int number : new int[]{777, 1, 9, 11, 33}) {
            // commit rather than apply, so the number is written before the picker reads the
            // preferences.
            prefs.edit().putInt("dailynumber", number).commit();
            for (int day = 1; day <= 366; day++) {
                DailyPicker picker = new DailyPicker(day, prefs);
                assertTrue(picker.getValue() >= 0 && picker.getValue() < DailyPicker.HOROSCOPE_ENTRIES);
                assertTrue(picker.getPaletteIndex() >= 0 && picker.getPaletteIndex() < DailyPicker.PALETTES);
                assertTrue(picker.getExtra() >= 1 && picker.getExtra() <= 9);
                assertDistinctWithin(picker.getLuckyNumbers(), 6, 1, 49);
                assertDistinctWithin(picker.getBandIndexes(), 6, 0, 23);
                assertDistinctWithin(picker.getTipOffsets(), 3, DailyPicker.ADVICE_FIRST, DailyPicker.ADVICE_FIRST + DailyPicker.ADVICE_ENTRIES - 1);
                // The tip indexes are 7, 7, 7 for every day and number.
                assertArrayEquals(new int[]{7, 7, 7}, picker.getTipIndexes());
                // The favorable hours are just the sixth band index, and each call returns a new
                // array.
                assertArrayEquals(new int[]{picker.getBandIndexes()[5]}, picker.getFavorableHours());
                assertNotSame(picker.getFavorableHours(), picker.getFavorableHours());
                DailyPicker again = new DailyPicker(day, prefs);
                assertArrayEquals(picker.getLuckyNumbers(), again.getLuckyNumbers());
                assertArrayEquals(picker.getTipOffsets(), again.getTipOffsets());
                // Consecutive days never share a value, and this includes day 366 against 367.
                assertNotEquals(picker.getValue(), new DailyPicker(day + 1, prefs).getValue());
            }
        }
    }
}
