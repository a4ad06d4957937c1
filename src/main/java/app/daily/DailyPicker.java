package app.daily;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The day's picks. They depend only on the day of the year and the stored personal day
 * ("dailynumber"), so they stay the same all day and change from one day to the next.
 */
public class DailyPicker {

    /** Entries 0 to 11 of table 1 are the horoscope texts. */
    static final int HOROSCOPE_ENTRIES = 12;
    /** Table 7 is loaded from the same file as table 1 and holds the advice from entry 12 on. */
    static final int ADVICE_TABLE = 7;
    static final int ADVICE_FIRST = 12;
    static final int ADVICE_ENTRIES = 24;
    /** Palettes 0 to 3: primaryN, compN0 to compN3 and tonalN0, tonalN1. */
    static final int PALETTES = 4;

    private final int value;
    private final int extra;
    private final int paletteIndex;
    private final int[] luckyNumbers;
    private final int[] bandIndexes;
    /**
     * All three tips read table 7. getAdviceCategories returns this same array, so a write through
     * one getter shows in the other.
     */
    private final int[] tipIndexes = {ADVICE_TABLE, ADVICE_TABLE, ADVICE_TABLE};
    private final int[] tipOffsets;

    public DailyPicker(int dayOfYear, SharedPreferences prefs) {
        int dailyNumber = prefs.getInt("dailynumber", 777);
        // Both inputs go into one long seed, so the same day and personal day always replay the
        // same draws. For example, day 45 with 777 gives seed 45777.
        Random random = new Random(dayOfYear * 1000L + dailyNumber);
        // For example, day 45 with 777 gives 822, and 822 % 12 = 6. The palette uses the same sum:
        // 822 % 4 = 2.
        value = (dayOfYear + dailyNumber) % HOROSCOPE_ENTRIES;
        paletteIndex = (dayOfYear + dailyNumber) % PALETTES;
        // nextInt(9) returns 0 to 8, so this gives 1 to 9.
        extra = 1 + random.nextInt(9);
        // The draws come from one shared Random, so reordering these calls changes every later
        // pick. This line gives six different numbers from 1 to 49.
        luckyNumbers = pick(random, 6, 1, 49);
        Arrays.sort(luckyNumbers);
        bandIndexes = pick(random, 6, 0, 24);
        // These are three different offsets from 12 to 35, since size 24 starts at 12.
        tipOffsets = pick(random, 3, ADVICE_FIRST, ADVICE_ENTRIES);
    }

    /** count different numbers from first to first + size - 1. */
    private static int[] pick(Random random, int count, int first, int size) {
        List<Integer> all = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            all.add(first + i);
        }
        // The seeded Random keeps the order repeatable. count must not exceed size, or get throws
        // IndexOutOfBoundsException.
        Collections.shuffle(all, random);
        int[] picked = new int[count];
        for (int i = 0; i < count; i++) {
            picked[i] = all.get(i);
        }
        return picked;
    }

    /** The horoscope entry of the day in table 1. */
    public int getValue() {
        return value;
    }

    /**
     * This returns the same value as getValue.
     */
    public int getDailyIndex() {
        return value;
    }

    /** The day's key digit, 1 to 9, added into the personal day. */
    public int getExtra() {
        return extra;
    }

    public int getPaletteIndex() {
        return paletteIndex;
    }

    public int[] getLuckyNumbers() {
        return luckyNumbers;
    }

    /**
     * The chart's indexes (hour 23 - index) of the highly harmonious band. A new array each
     * call, since DailyFragment.invertHours writes into it.
     */
    public int[] getFavorableHours() {
        return new int[]{bandIndexes[5]};
    }

    /** Six different chart indexes from 0 to 23, in ChartCard's band order. */
    public int[] getBandIndexes() {
        return bandIndexes;
    }

    public int[] getTipIndexes() {
        return tipIndexes;
    }

    public int[] getTipOffsets() {
        return tipOffsets;
    }

    /** The advice shared is the advice shown. */
    public int[] getAdviceCategories() {
        return tipIndexes;
    }

    public int[] getAdviceIds() {
        return tipOffsets;
    }
}
