/*
 * Gives the twelve sign icons as drawable ids and the sign codes from a string array resource,
 * each as a fixed-size list. Callers pair icon and code by index, so the resource array must keep
 * the icons' order.
 */
package app.daily;

import android.content.Context;

import com.welnonex.R;

import java.util.Arrays;
import java.util.List;

/**
 * The twelve signs, from Aries to Pisces; icons and codes share that order.
 */
public abstract class ZodiacSigns {

    /**
     * Each call builds a new fixed-size list, so add and remove throw, and set changes only that
     * copy.
     */
    public static List<Integer> getIconResources() {
        return Arrays.asList(R.drawable.zodiac_aries, R.drawable.zodiac_taurus, R.drawable.zodiac_gemini,
                R.drawable.zodiac_cancer, R.drawable.zodiac_leo, R.drawable.zodiac_virgo, R.drawable.zodiac_libra,
                R.drawable.zodiac_scorpio, R.drawable.zodiac_sagittarius, R.drawable.zodiac_capricorn,
                R.drawable.zodiac_aquarius, R.drawable.zodiac_pisces);
    }

    /**
     * The list is as long as the resource array, and nothing checks it against the twelve icons.
     */
    public static List<String> getCodes(Context context) {
        return Arrays.asList(context.getResources().getStringArray(R.array.zodiac_codes));
    }
}
