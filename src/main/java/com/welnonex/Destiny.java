/*
 * Activity that reuses the lifepath layout to show a number derived from the stored first and last
 * names. showDestiny chooses between two states. Without both names it shows a hint and a button
 * that opens UserDetailsDialog, whose dismissal runs showDestiny again. With both names it
 * computes the number, fills the card from table 4 and clears the destiny badge flag. The back
 * press first offers the rate prompt, then a one-time notification permission request on Android
 * 13 and up, then the double-press exit. The permission result either schedules the reminder or
 * goes on to the exit.
 */
package com.welnonex;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import java.text.Normalizer;

import app.daily.DigitUtils;
import app.daily.LocaleManager;
import app.ui.AppFonts;
import app.ui.NotificationHelper;
import app.ui.RatePrompt;
import app.ui.UserDetailsDialog;

/**
 * LifePath's sibling for the names: the destiny number worked out from the stored first and last
 * names, with its meaning in a card. While a name is missing, a hint and a button open the
 * details dialog, and the screen is worked out again when it closes.
 */
public class Destiny extends BaseLayout {

    /**
     * The last number shown, which stays 0 until both names are stored.
     */
    int destinyNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into BaseLayout's frame; the number row and share area of that layout are
        // hidden here.
        getLayoutInflater().inflate(R.layout.lifepath, contentFrame);
        getSupportActionBar().setTitle(R.string.title_activity_destiny);
        findViewById(R.id.numbers_layout).setVisibility(View.GONE);
        findViewById(R.id.share_container).setVisibility(View.GONE);
        TextView message = findViewById(R.id.cardMessage);
        message.setText(R.string.destiny_message);
        message.setTextColor(getResources().getColor(R.color.text));
        showDestiny();
    }

    /**
     * Letters count A to I as 1 to 9, J to R again and S to Z again; accents are dropped first
     * and anything else is skipped. The total is reduced as LifePath reduces it: 11, 22 and 33
     * are kept, any other total is summed digit by digit, twice when needed.
     */
    static int destinyNumber(String firstName, String lastName) {
        // NFD splits an accented letter into its base letter and a combining mark, so é counts as
        // E. Upper-casing lets lower-case letters count.
        String letters = Normalizer.normalize(firstName + lastName, Normalizer.Form.NFD).toUpperCase();
        int total = 0;
        for (char letter : letters.toCharArray()) {
            if (letter >= 'A' && letter <= 'Z') {
                // A = 1, I = 9, J = 1, R = 9, S = 1, Z = 8. For example, "Ann" gives 1 + 5 + 5 =
                // 11, which is kept.
                total += (letter - 'A') % 9 + 1;
            }
        }
        // Both DigitUtils calls pass two zero operands besides the total. The second pass runs
        // only when the first result is above 9.
        if (total != 11 && total != 22 && total != 33) {
            total = DigitUtils.sumThree(DigitUtils.splitDigits(total), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
            if (total > 9) {
                total = DigitUtils.sumThree(DigitUtils.splitDigits(total), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
            }
        }
        return total;
    }

    void showDestiny() {
        TextView hintView = findViewById(R.id.hint_message);
        Button actionButton = findViewById(R.id.add_birthday);
        View cardView = findViewById(R.id.card);
        // Either name missing keeps the hint state.
        boolean named = UserDetailsDialog.hasFirstName(preferences) && UserDetailsDialog.hasLastName(preferences);
        hintView.setVisibility(named ? View.GONE : View.VISIBLE);
        actionButton.setVisibility(named ? View.GONE : View.VISIBLE);
        cardView.setVisibility(named ? View.VISIBLE : View.GONE);
        if (!named) {
            hintView.setText(R.string.no_names);
            actionButton.setText(R.string.enter_names);
            actionButton.setAllCaps(false);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialog userDetailsDialogLayout = new Dialog(Destiny.this, R.style.Theme_Dialog);
                    // Dismissal, saved or not, runs showDestiny again, which reads the preferences
                    // afresh to choose the state.
                    userDetailsDialogLayout.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            showDestiny();
                        }
                    });
                    new UserDetailsDialog().setupDialog(Destiny.this, preferences, userDetailsDialogLayout);
                }
            });
            // Returns before reading names, so destinyNumber keeps its earlier value.
            return;
        }
        // A "?" default holds no letter A to Z, so it adds nothing to the total.
        destinyNumber = destinyNumber(preferences.getString("detailsfirstname", "?"), preferences.getString("detailslastname", "?"));
        TextView numberView = findViewById(R.id.card_title);
        numberView.setTextColor(getResources().getColor(R.color.text));
        numberView.setText(getString(R.string.destiny_number) + " " + destinyNumber);
        TextView meaningView = findViewById(R.id.card_body_text);
        meaningView.setTypeface(AppFonts.openSansRegular);
        meaningView.setTextColor(getResources().getColor(R.color.text));
        meaningView.setText(getMeaning(destinyNumber));
        // The badge flag is cleared only once a number has been shown, and commit writes it at
        // once.
        preferencesEditor.putBoolean("showbadgdestiny", false);
        preferencesEditor.commit();
    }

    /**
     * Table 4 read with LifePath's index mapping: 1 to 9 on 0 to 8, and 11, 22, 33 on 9, 10, 11.
     */
    String getMeaning(int number) {
        // For example, 22 maps to 10 and 7 to 6; any other number gives number - 1, so 0 gives -1.
        int meaningIndex = number == 11 ? 9 : number == 22 ? 10 : number == 33 ? 11 : number - 1;
        return LocaleManager.lookupValue(4, meaningIndex, getString(R.string.gender_not_supplied));
    }

    /** As LifePath: a second press within 2000 ms exits through Exit, else a toast. */
    private void handleBackPress() {
        // lastBackPressTime is static in BaseLayout, so a press on another screen within 2000 ms
        // also counts.
        if (BaseLayout.lastBackPressTime + 2000 > System.currentTimeMillis()) {
            Intent intent = new Intent(this, Exit.class);
            // CLEAR_TASK leaves Exit alone in a new task, and its finishAndRemoveTask then ends
            // the app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, getResources().getString(R.string.tap_again_back_exit), Toast.LENGTH_SHORT).show();
        }
        // Updated after either branch, so the 2000 ms window starts from this press.
        BaseLayout.lastBackPressTime = System.currentTimeMillis();
    }

    /** As LifePath: the rate prompt, then the notification permission request, then the exit. */
    @Override
    public void onBackPressed() {
        if (RatePrompt.shouldShowRatePrompt(preferences)) {
            RatePrompt.setRatePromptShown(true, preferencesEditor);
            RatePrompt.showFeedbackDialog(this, preferencesEditor);
        } else if (preferences.getBoolean("notification", true)
                && !RatePrompt.isRatePromptShown(preferences)
                && !NotificationHelper.getPopNotifAlreadyShown(preferences)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // Saved before the request, so the system dialog is offered only once whatever the
            // user answers.
            NotificationHelper.savePopNotifShown(true, preferencesEditor);
            // Request code 22 links this request to the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 22);
        } else {
            handleBackPress();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, changes nothing.
        if (requestCode == 22 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                NotificationHelper.scheduleReminder(this, preferences);
            } else if (!preferences.getBoolean("callingnotifrequestfrommenu", false)) {
                handleBackPress();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every return, so the drawer marks this screen again after another screen was
        // shown.
        navigationView.getMenu().findItem(R.id.nav_destiny).setChecked(true);
    }
}
