/*
 * Holds six Unicode code points in a public static array that is not final, so any class can read
 * or replace them.
 */
package app.daily;

public abstract class ShareEmojis {

    public static int[] codePoints = {0x2728, 0x1F31F, 0x1F52E, 0x1F319, 0x2B50, 0x1F340};
}
