package app.ui;

import android.content.Context;
import android.preference.PreferenceManager;

import app.daily.LocaleManager;

/**
 * Set-up run once at start by Splash.
 */
public abstract class AppSetup {

    /**
     * Starts downloading the texts of the saved language that are not loaded yet, so they can be
     * ready by the time the daily screen opens.
     */
    public static void init(Context context) {
        // When no language has been saved yet, LanguageUtil's supported language is used.
        String language = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("languagelocale", LanguageUtil.getSupportedLanguage());
        LocaleManager.fetchMissing(language);
    }
}
