/*
 * Shows the daily number screen. Creating it sets a title with the localized date, records today
 * as the last day of consulting and clears the daily badge flag. It then places a DailyFragment,
 * given the locale and day of year, in the shared content frame. A back press shows the rate
 * prompt, or a one-time notification permission request, or counts toward a two-press exit. The
 * permission result either schedules a reminder or feeds back into that exit logic.
 */
package com.welnonex;

import app.daily2.DailyFragment;
import app.daily.LocaleManager;
import app.daily.DigitUtils;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import config.AppConfig;
import app.ui.LanguageUtil;
import app.ui.NotificationHelper;
import app.ui.RatePrompt;

public class Daily extends BaseLayout {

    DailyFragment dailyFragment;
    FragmentTransaction fragmentTransaction;
    Bundle fragmentArguments;

    @Override
    public void onBackPressed() {
        // The rate prompt comes first. The notification request is asked only when notifications
        // are enabled in preferences and not skipped by AppConfig, the rate prompt was never
        // shown, this popup was never shown, the device runs Android 13 or later, and
        // notifications are off.
        if (RatePrompt.shouldShowRatePrompt(preferences)) {

            RatePrompt.setRatePromptShown(true, preferencesEditor);
            RatePrompt.showFeedbackDialog(this, preferencesEditor);

        } else if (preferences.getBoolean("notification", true)
                && !AppConfig.skipNotificationPrompt
                && !RatePrompt.isRatePromptShown(preferences)
                && !NotificationHelper.getPopNotifAlreadyShown(preferences)
                && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {

            // Saved before the request, so the popup is asked for at most once even if the dialog
            // is dismissed.
            NotificationHelper.savePopNotifShown(true, preferencesEditor);
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                    22
            );

        } else {

            exitOnDoubleBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String todayFormatted = DigitUtils.formatDateLocalized(preferences);
        String title = getResources().getString(R.string.daily_number_title) + ": " + todayFormatted;
        getSupportActionBar().setTitle(title);
        //Reset Badge/Day of Consulting
        preferencesEditor.putInt("dayofyearoflastconsulting", BaseLayout.dayOfYear);
        preferencesEditor.putBoolean("showbadgedaily", false);
        preferencesEditor.commit();

        // Only on first creation. After a recreation the fragment manager restores the fragment
        // already in the frame, so replacing it again is not needed.
        if (savedInstanceState == null) {
            showDailyFragment();
        }
    }

    private void showDailyFragment() {
        fragmentTransaction = getFragmentManager().beginTransaction();
        dailyFragment = new DailyFragment();
        fragmentArguments = new Bundle();
        // The stored locale falls back to the default from LanguageUtil.getSupportedLanguage when
        // none is saved.
        fragmentArguments.putString("languagelocale", preferences.getString("languagelocale", LanguageUtil.getSupportedLanguage()));
        fragmentArguments.putInt("dayofyear", BaseLayout.dayOfYear);
        dailyFragment.setArguments(fragmentArguments);
        fragmentTransaction.replace(R.id.content_frame, dailyFragment);
        fragmentTransaction.commit();
    }

    private void exitOnDoubleBack() {
        // Two presses less than 2000 ms apart exit. For example, a press at t=10000 shows the
        // toast and stores 10000. A press at t=11500 is before 12000, so Exit starts in a cleared
        // task.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            Intent intent = new Intent(Daily.this, Exit.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, getResources().
                    getString(R.string.exit_application_toast), Toast.LENGTH_SHORT).
                    show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This replaces the base method without calling super, so the base's helper dialog and
        // flag reset do not run. After a menu-started request, "callingnotifrequestfrommenu" stays
        // true until the next onCreate. A denial from the back-press path counts as an exit press.
        if (requestCode == 22) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    NotificationHelper.scheduleReminder(this, preferences);
                } else if (!preferences.getBoolean("callingnotifrequestfrommenu", false)) {
                    // Only exit on cancel if this wasn't triggered from navigation menu
                    exitOnDoubleBack();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches any missing data for the current locale whenever the screen returns to the
        // foreground.
        LocaleManager.fetchMissing(preferences.getString("languagelocale", LanguageUtil.getSupportedLanguage()));
        // setupDrawer unchecks every item, so the Daily entry is marked here on each resume.
        navigationView.getMenu().findItem(R.id.nav_daily).setChecked(true);

    }
}
