/*
 * Lets the user pick one of five app languages from a dialog and applies the choice. Each flag
 * button closes the dialog and stores the two-letter code under "languagelocale". It then calls
 * LocaleManager.fetchAll, switches the resource configuration's locale, restarts from Splash and
 * shows a toast. getSavedLocale turns the stored code into a Locale. With nothing stored it uses
 * the device language if supported, and English otherwise.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnonex.BaseLayout;
import com.welnonex.R;
import com.welnonex.Splash;

import app.daily.LocaleManager;

import java.util.Locale;

public abstract class LanguageUtil {
    /**
     * These are the two-letter codes that isSupportedLanguage matches against. getSavedLocale has
     * its own branch for each code and the dialog has one button each, so a new entry needs a
     * branch there and a button in the layout.
     */
    public static final String[] SUPPORTED_LANGUAGES = {"en", "fr", "es", "de", "it"};

    /**
     * Show the dialog to allow user to change between the supported application languages.
     */
    public static void showLanguageDialog(final Context context, final SharedPreferences preferences) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog_Translucent);
        dialog.setContentView(R.layout.language_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        //contents panel
        int contentWidth = (int) (BaseLayout.screenWidth * utils.ScaleUtils.scaleFor(BaseLayout.deviceId));
        ViewGroup.LayoutParams contentParams;
        LinearLayout contentLayout = dialog.findViewById(R.id.lang_dialog_buttons);
        contentParams = contentLayout.getLayoutParams();
        contentParams.width = contentWidth;
        contentLayout.setLayoutParams(contentParams);

        TextView tv;
        ImageView iv;

        // Flags are square, 12% of the screen width on each side, e.g. 1080 × 0.12 = 129.6,
        // truncated to 129 px.
        int flagHeight = (int) (BaseLayout.screenWidth * 0.12f );

        // Every language button follows this pattern: dismiss the dialog, then call changeLanguage
        // with its code, which getSavedLocale later reads back.
        LinearLayout button_de = dialog.findViewById(R.id.lang_dialog_button_de);
        button_de.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LanguageUtil.changeLanguage(context, preferences, "de");
            }
        });

        tv = dialog.findViewById(R.id.lang_dialog_text_de);

        // The params are edited in place before show, so the first layout of the dialog uses the
        // new size.
        iv = dialog.findViewById(R.id.lang_dialog_flag_de);
        iv.getLayoutParams().width = flagHeight;
        iv.getLayoutParams().height = flagHeight;

        LinearLayout button_en = dialog.findViewById(R.id.lang_dialog_button_en);
        button_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LanguageUtil.changeLanguage(context, preferences, "en");
            }
        });

        tv = dialog.findViewById(R.id.lang_dialog_text_en);

        iv = dialog.findViewById(R.id.lang_dialog_flag_en);
        iv.getLayoutParams().width = flagHeight;
        iv.getLayoutParams().height = flagHeight;

        LinearLayout button_es = dialog.findViewById(R.id.lang_dialog_button_es);
        button_es.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LanguageUtil.changeLanguage(context, preferences, "es");
            }
        });

        tv = dialog.findViewById(R.id.lang_dialog_text_es);

        iv = dialog.findViewById(R.id.lang_dialog_flag_es);
        iv.getLayoutParams().width = flagHeight;
        iv.getLayoutParams().height = flagHeight;

        LinearLayout button_fr = dialog.findViewById(R.id.lang_dialog_button_fr);
        button_fr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LanguageUtil.changeLanguage(context, preferences, "fr");
            }
        });

        tv = dialog.findViewById(R.id.lang_dialog_text_fr);

        iv = dialog.findViewById(R.id.lang_dialog_flag_fr);
        iv.getLayoutParams().width = flagHeight;
        iv.getLayoutParams().height = flagHeight;

        LinearLayout button_it = dialog.findViewById(R.id.lang_dialog_button_it);
        button_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LanguageUtil.changeLanguage(context, preferences, "it");
            }
        });

        tv = dialog.findViewById(R.id.lang_dialog_text_it);

        iv = dialog.findViewById(R.id.lang_dialog_flag_it);
        iv.getLayoutParams().width = flagHeight;
        iv.getLayoutParams().height = flagHeight;

        dialog.show();
    }

    /**
     * Entry point for the dialog buttons; it only forwards to saveAndRestart.
     */
    static void changeLanguage(Context context, SharedPreferences preferences, String pref) {
        saveAndRestart(context, preferences, pref);
    }

    /**
     * Save the new preference and restart the application.
     */
    private static void saveAndRestart(Context context, SharedPreferences preferences, String language) {
        // commit writes synchronously, so the new code is stored before the restarted screens read
        // the preferences.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("languagelocale", language);
        editor.commit();

        // LocaleManager.fetchAll receives the chosen code before the resources are switched.
        LocaleManager.fetchAll(language);

        // Switches this context's resources at once, so the toast below is already shown in the
        // new language.
        updateLocale(context, language);

        // With FLAG_ACTIVITY_CLEAR_TOP, if Splash is already in the task, the activities above it
        // are finished; otherwise a new Splash starts on top of the current screen.
        Intent startIntent = new Intent(context, Splash.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(startIntent);

        Toast.makeText(context, context.getString(R.string.daily_new_language), Toast.LENGTH_SHORT).show();
    }

    /**
     * Get the saved locale.
     */
    public static Locale getSavedLocale(SharedPreferences preferences) {
        // The default argument is computed on every call, even when a code is stored. With nothing
        // stored, a device language of "pt" falls back to "en", which gives Locale.ENGLISH.
        String lang = preferences.getString("languagelocale", getSupportedLanguage());

        // Matching uses contains, checked in this order, so a value such as "en_US" still maps to
        // English and the first matching branch wins. Only Spanish carries a country, es_ES.
        if (lang.contains("en")) {
            return Locale.ENGLISH;
        } else if (lang.contains("fr")) {
            return Locale.FRENCH;
        } else if (lang.contains("es")) {
            return new Locale("es", "ES");
        } else if (lang.contains("de")) {
            return Locale.GERMAN;
        } else if (lang.contains("it")) {
            return Locale.ITALIAN;
        } else {
            // Reached only for a stored value that contains none of the five codes.
            return Locale.getDefault();
        }
    }

    /**
     * Returns the default application language if the device language is not supported.
     */
    public static String getSupportedLanguage() {
        // E.g. a device set to German returns "de", while a device set to Portuguese returns "en".
        String deviceLanguage = getDeviceLanguage();
        if (!isSupportedLanguage(deviceLanguage)) {
            return "en";
        }
        return deviceLanguage;
    }

    /**
     * Get the device language.
     */
    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Check if the given language is supported within this application.
     */
    public static Boolean isSupportedLanguage(String nativeLanguageCode) {

        // iterate through the lists of supported languages (limited to the first two characters)
        for (int idx = 0; idx < SUPPORTED_LANGUAGES.length; idx++) {
            // Only the first two characters are compared, so "esp" matches "es". The code must
            // have at least two characters, or charAt throws StringIndexOutOfBoundsException.
            if (nativeLanguageCode.charAt(0) == SUPPORTED_LANGUAGES[idx].charAt(0) &&
                nativeLanguageCode.charAt(1) == SUPPORTED_LANGUAGES[idx].charAt(1)) {
                return (true);
            }
        }

        // language was not supported when we get to here, so return accordingly.
        return (false);
    }

    public static void updateLocale(Context context, String locale) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // The code is lowercased before the Locale is built, e.g. "DE" becomes "de". The
        // Configuration from getConfiguration is changed and then applied through
        // updateConfiguration.
        conf.locale = new Locale(locale.toLowerCase());
        res.updateConfiguration(conf, dm);
    }
}
