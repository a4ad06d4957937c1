/*
 * Cuts text longer than characterCount to that length and appends "...".
 */
package app.ui;

public abstract class StringUtils {

    public static String truncate(String text, int characterCount) {
        return text.length() > characterCount ? text.substring(0, characterCount) + "..." : text;
    }
}
