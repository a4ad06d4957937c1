/*
 * Splits non-negative integers into decimal digits, most significant first, sums groups of digit
 * arrays, and builds "a+b+c" strings from the digits. It also formats the current time with a
 * pattern and locale chosen from the locale saved in SharedPreferences. sumOfTodayDigits combines
 * these pieces: it splits the year, the 1-based month and the day, then adds all their digits
 * together.
 */
package app.daily;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.ui.LanguageUtil;

public abstract class DigitUtils
{

    /**
     * Recurses on n/10 before adding n%10, so the highest digit goes in first: 305 calls itself
     * with 30, then 3; it adds 3, then 0, then 5. Input 0 gives [0]. A negative n stops at once
     * because n/10 is not positive, so -12 adds only -2.
     */
    private static void appendDigits(int n, List<Integer> coll) {
        final int next = n / 10;
        if (next > 0) appendDigits(next, coll);
        coll.add(n % 10);
    }

    /**
     * Joins the digits with "+" between them and none after the last, so 305 gives "3+0+5" and 7
     * gives "7".
     */
    public static String digitSumExpression(final int n)
    {
        final Integer[] digits = splitDigits(n);
        String expression = "";
        for (int i = 0; i < digits.length; i++) {
            final Integer d = digits[i];
            expression += d.toString();
            if (i != digits.length - 1)
                expression += "+";
        }
        return expression;
    }

    public static Integer[] splitDigits(final int n)
    {
        List<Integer> ds = new ArrayList<Integer>();
        appendDigits(n, ds);
        return ds.toArray(new Integer[0]);
    }

    /**
     * Adds every element of all three arrays; an empty array adds nothing.
     */
    public static int sumThree(final Integer[] ds1, final Integer[] ds2, final Integer[] ds3){
        int result = 0;
        for (int i = 0; i < ds1.length; i++)
            result += ds1[i];
        for (int i = 0; i < ds2.length; i++)
            result += ds2[i];
        for (int i = 0; i < ds3.length; i++)
            result += ds3[i];
        return result;
    }

    public static int sumFive(final Integer[] ds1, final Integer[] ds2, final Integer[] ds3, final Integer[] ds4, final Integer[] ds5){
        int result = 0;
        for (int i = 0; i < ds1.length; i++)
            result += ds1[i];
        for (int i = 0; i < ds2.length; i++)
            result += ds2[i];
        for (int i = 0; i < ds3.length; i++)
            result += ds3[i];
        for (int i = 0; i < ds4.length; i++)
            result += ds4[i];
        for (int i = 0; i < ds5.length; i++)
            result += ds5[i];
        return result;
    }

    /**
     * Chooses the pattern by reference equality (==) with Locale.ENGLISH, so only that exact
     * constant selects the first branch. The saved locale is looked up again for the formatter.
     */
    public static String formatCurrentDate(SharedPreferences prefs){
        final long now = new java.util.Date().getTime();
        String format;
        if (LanguageUtil.getSavedLocale(prefs) == Locale.ENGLISH)
            format = "";
        else
            format = "";
        SimpleDateFormat fmt = new SimpleDateFormat(format, LanguageUtil.getSavedLocale(prefs));
        return fmt.format(now);
    }

    /**
     * Picks its pattern and locale the same way as formatCurrentDate and formats the current time.
     */
    public static String formatDateLocalized(SharedPreferences prefs){
        final long now = new java.util.Date().getTime();
        String format;
        if (LanguageUtil.getSavedLocale(prefs) == Locale.ENGLISH)
            format = "";
        else
            format = "";
        SimpleDateFormat fmt = new SimpleDateFormat(format, LanguageUtil.getSavedLocale(prefs));
        return fmt.format(now);
    }

    public static int sumOfTodayDigits(){
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the next line shifts it to 1..12. Month 11 with day 5
        // gives digits 1,1 and 5, which add 7 to the year's digit sum.
        int month = today.get(Calendar.MONTH);
        month += 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        Integer[] ysplit = splitDigits(year);
        Integer[] msplit = splitDigits(month);
        Integer[] dsplit = splitDigits(day);
        int sum = sumThree(ysplit, msplit, dsplit);
        return sum;
    }
}
