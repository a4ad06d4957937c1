/*
 * Edits the user's first name, last name and birthday inside a dialog, keeping each in
 * SharedPreferences. setupDialog inflates the layout, stores its views in static fields and wires
 * the click handlers. The private editor methods reuse those fields, so setupDialog must run
 * first. Each name row swaps a label button for an edit field plus save button, and keeps birthday
 * and done disabled until save. The birthday comes from a date picker and is shown through
 * formatBirthday, and done may restart the Daily activity.
 */
package app.ui;

import com.welnonex.R;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welnonex.Daily;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserDetailsDialog {
    /**
     * These views are set by setupDialog and shared by every static editor, so they always refer
     * to the most recently set-up dialog.
     */
    static Button birthdayButton;
    static Button doneButton;
    static RelativeLayout firstNameRow;
    static Button firstNameButton;
    static LinearLayout firstNameEditWrap;
    static EditText firstNameEdit;
    static Button firstNameSaveButton;
    static RelativeLayout lastNameRow;
    static Button lastNameButton;
    static LinearLayout lastNameEditWrap;
    static EditText lastNameEdit;
    static Button lastNameSaveButton;

    static void editFirstName(Context context, SharedPreferences prefs) {
        UserDetailsDialog.showFirstNameEditor(context, prefs);
    }

    static void editLastName(Context context, SharedPreferences prefs) {
        UserDetailsDialog.showLastNameEditor(context, prefs);
    }

    static void editBirthday(Context context, SharedPreferences prefs) {
        UserDetailsDialog.showBirthdayPicker(context, prefs);
    }

    /**
     * toggleSoftInput with SHOW_IMPLICIT shows the keyboard when it is hidden and hides it when it
     * is shown.
     */
    public static void toggleKeyboard(View v, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Switches the first-name row into edit mode. The label turns INVISIBLE but keeps its space,
     * and birthday and done stay disabled until the save handler re-enables them.
     */
    private static void showFirstNameEditor(Context context, SharedPreferences prefs) {
        firstNameButton.setVisibility(View.INVISIBLE);
        firstNameEdit.setVisibility(View.VISIBLE);
        firstNameEdit.requestFocus();
        firstNameSaveButton.setVisibility(View.VISIBLE);
        birthdayButton.setEnabled(false);
        doneButton.setEnabled(false);

        // "?" is the placeholder for no name, so it yields an empty field. A real name is loaded
        // with the cursor after its last character, e.g. "Ann" puts it at 3.
        String firstName = getStoredValue(context, "detailsfirstname", prefs);
        if (firstName.equals("?")) {
            firstNameEdit.setText("");
        } else {
            firstNameEdit.setText(firstName);
            firstNameEdit.setSelection(getStoredValue(context, "detailsfirstname", prefs).length());
        }

        // hideKeyboard calls toggleSoftInput with SHOW_FORCED, so the keyboard state is flipped
        // here.
        hideKeyboard(context);
    }

    /**
     * Does the same edit-mode switch as the first-name editor, on the last-name row and the
     * detailslastname key.
     */
    private static void showLastNameEditor(Context context, SharedPreferences prefs) {
        lastNameButton.setVisibility(View.INVISIBLE);
        lastNameEdit.setVisibility(View.VISIBLE);
        lastNameEdit.requestFocus();
        lastNameSaveButton.setVisibility(View.VISIBLE);
        birthdayButton.setEnabled(false);
        doneButton.setEnabled(false);

        String lastName = getStoredValue(context, "detailslastname", prefs);
        if (lastName.equals("?")) {
            lastNameEdit.setText("");
        } else {
            lastNameEdit.setText(lastName);
            lastNameEdit.setSelection(getStoredValue(context, "detailslastname", prefs).length());
        }

        hideKeyboard(context);
    }

    /**
     * Returns "?" when no year is stored. Date's deprecated constructor takes year minus 1900 and
     * a zero-based month, the form the picker stores: year 1990, month 4, day 7 formats as "May 7
     * 1990" under the English pattern, and day-first under any other saved locale.
     */
    public static String formatBirthday(Context context, SharedPreferences prefs) {
        if (prefs.getInt("birthdayyear", -1) != -1) {
            Date birthDate = new Date(prefs.getInt("birthdayyear", -1) - 1900, prefs.getInt("birthdaymonth", -1), prefs.getInt("birthdayday", -1));
            // The month-first pattern applies only when getSavedLocale returns the same object as
            // Locale.ENGLISH, since == compares references.
            String pattern = LanguageUtil.getSavedLocale(prefs) == Locale.ENGLISH ? "MMMM d yyyy" : "d MMMM yyyy";
            SimpleDateFormat formatter = new SimpleDateFormat(pattern, LanguageUtil.getSavedLocale(prefs));
            return formatter.format(birthDate);
        } else {
            return "?";
        }
    }

    /**
     * Every stored text value falls back to "?", which the editors and save handlers treat as no
     * value.
     */
    public static String getStoredValue(Context context, String key, SharedPreferences prefs) {
        return prefs.getString(key, "?");
    }

    /**
     * Returns false when no name is stored, since the "?" default has no letters; lowercasing does
     * not change the letter test.
     */
    public static Boolean hasFirstName(SharedPreferences prefs) {
        return hasLetters(prefs.getString("detailsfirstname", "?").toLowerCase());
    }

    public static Boolean hasLastName(SharedPreferences prefs) {
        return hasLetters(prefs.getString("detailslastname", "?").toLowerCase());
    }

    /**
     * Strips each run of non-letters (\P{L}, any Unicode category but letters) and reports whether
     * anything remains. "Jo-Ann" keeps "JoAnn" and gives true, while "12 -" and "?" give false.
     */
    public static Boolean hasLetters(String name) {

        String cleanedName = name.replaceAll("\\P{L}+", "");
        if (cleanedName.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The picker is seeded with the stored birthday, or 1 January 2000 when none is stored, since
     * DatePicker months count from 0.
     */
    private static void showBirthdayPicker(Context context, SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();

        // Changes the default locale for the whole process, which also affects later
        // default-locale formatting.
        Locale.setDefault(context.getResources().getConfiguration().locale);

        final TitledDatePickerDialog datePickerDialog = new TitledDatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            // Stores the date as delivered, with a zero-based month, commits it, and refreshes the
            // button from the new values.
            public void onDateSet(DatePicker view, int year, int month, int day) {
                editor.putInt("birthdayyear", year);
                editor.putInt("birthdaymonth", month);
                editor.putInt("birthdayday", day);
                editor.putBoolean("birthdatealreadyset", true); //use this to make sure we've set birthdate
                editor.commit();
                birthdayButton.setText(formatBirthday(context, prefs));
            }

        }, prefs.getInt("birthdayyear", 2000), prefs.getInt("birthdaymonth", 0), prefs.getInt("birthdayday", 1));

        datePickerDialog.getDatePicker().setCalendarViewShown(false);

        datePickerDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        datePickerDialog.setDialogTitle(context.getString(R.string.birthday));

        // Only cancelling toggles the keyboard; choosing a date does not.
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface arg0) {
                toggleKeyboard(datePickerDialog.getCurrentFocus(), context);
            }
        });

        datePickerDialog.show();

    }

    /**
     * The class is non-letters intersected with everything except those four marks, so each run of
     * other characters is dropped: "O'Day 3rd!" becomes "O'Day rd".
     */
    public static String sanitizeName(String nameString) {
        // remove everything except unicode letters, dashes, spaces, apostrophes and backquotes
        String cleanedString = nameString.replaceAll("[\\P{L}&&[^- '`]]+", "");
        return cleanedString;
    }

    /**
     * SHOW_FORCED with toggleSoftInput shows a hidden keyboard or hides a shown one.
     */
    public static void hideKeyboard(Context context) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    /**
     * One editor from prefs is shared by every save handler, and all views are captured before any
     * handler can run.
     */
    public void setupDialog(final Context context, final SharedPreferences prefs, final Dialog dialog) {

        final SharedPreferences.Editor editor = prefs.edit();

        dialog.setContentView(R.layout.user_details);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Widths come from ScreenMetrics: the dialog takes 70 percent, each label button 50
        // percent and done 25 percent of the screen width.
        int layoutWidth = (int) (utils.ScreenMetrics.getScreenWidth() * 0.7F);

        LinearLayout rootLayout = dialog.findViewById(R.id.details_container);
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.width = layoutWidth;
        rootLayout.setLayoutParams(params);

        int buttonWidth = (int) (utils.ScreenMetrics.getScreenWidth() * 0.5F);
        int editWidth;
        int saveWidth;


        birthdayButton = dialog.findViewById(R.id.button_date);
        doneButton = dialog.findViewById(R.id.button_ok);

        // Each name row starts in display mode, with the label visible and the edit field and save
        // button invisible.
        firstNameRow = dialog.findViewById(R.id.row_name1);
        firstNameButton = dialog.findViewById(R.id.name1);
        firstNameButton.setVisibility(View.VISIBLE);
        firstNameEditWrap = dialog.findViewById(R.id.edit_wrap1);
        firstNameEdit = dialog.findViewById(R.id.name1_edit);
        firstNameEdit.setVisibility(View.INVISIBLE);
        firstNameSaveButton = dialog.findViewById(R.id.save1);
        firstNameSaveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Only input containing a letter is cleaned and stored. Anything else, including
                // empty text, stores "?" and shows it on the label.
                String firstName = firstNameEdit.getText().toString();
                if (hasLetters(firstName)) {
                    String cleanedInput = sanitizeName(firstName);
                    editor.putString("detailsfirstname", cleanedInput);
                    editor.commit();
                    firstNameButton.setText(cleanedInput);
                } else {
                    firstNameButton.setText("?");
                    editor.putString("detailsfirstname", "?");
                    editor.commit();
                }

                // Returns the row to display mode and re-enables the controls that
                // showFirstNameEditor disabled.
                firstNameButton.setVisibility(View.VISIBLE);
                firstNameEdit.setVisibility(View.INVISIBLE);
                firstNameSaveButton.setVisibility(View.INVISIBLE);
                birthdayButton.setEnabled(true);
                doneButton.setEnabled(true);
                toggleKeyboard(dialog.getCurrentFocus(), context);

            }
        });
        firstNameSaveButton.setVisibility(View.INVISIBLE);

        firstNameButton.getLayoutParams().width = buttonWidth;
        editWidth = buttonWidth;
        // The edit field and save button split the label's width 4:1 with integer division, e.g.
        // 500 px gives 400 and 100, and 501 also gives 400 and 100.
        editWidth = editWidth * 4 / 5;
        firstNameEdit.getLayoutParams().width = editWidth;
        saveWidth = buttonWidth;
        saveWidth = saveWidth / 5;
        firstNameSaveButton.getLayoutParams().width = saveWidth;

        firstNameButton.setText(getStoredValue(context, "detailsfirstname", prefs));
        firstNameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editFirstName(context, prefs);
            }
        });

        lastNameRow = dialog.findViewById(R.id.row_name2);
        lastNameButton = dialog.findViewById(R.id.name2);
        lastNameButton.setVisibility(View.VISIBLE);
        lastNameEditWrap = dialog.findViewById(R.id.edit_wrap2);
        lastNameEdit = dialog.findViewById(R.id.name2_edit);
        lastNameEdit.setVisibility(View.INVISIBLE);
        lastNameSaveButton = dialog.findViewById(R.id.save2);
        // Applies the first-name save rule to detailslastname.
        lastNameSaveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String lastName = lastNameEdit.getText().toString();
                if (hasLetters(lastName)) {
                    String cleanedInput = sanitizeName(lastName);
                    editor.putString("detailslastname", cleanedInput);
                    editor.commit();
                    lastNameButton.setText(cleanedInput);
                } else {
                    lastNameButton.setText("?");
                    editor.putString("detailslastname", "?");
                    editor.commit();
                }

                lastNameButton.setVisibility(View.VISIBLE);
                lastNameEdit.setVisibility(View.INVISIBLE);
                lastNameSaveButton.setVisibility(View.INVISIBLE);
                birthdayButton.setEnabled(true);
                doneButton.setEnabled(true);
                toggleKeyboard(dialog.getCurrentFocus(), context);

            }
        });
        lastNameSaveButton.setVisibility(View.INVISIBLE);

        lastNameButton.getLayoutParams().width = buttonWidth;
        lastNameEdit.getLayoutParams().width = editWidth;
        lastNameSaveButton.getLayoutParams().width = saveWidth;

        lastNameButton.setText(getStoredValue(context, "detailslastname", prefs));
        lastNameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editLastName(context, prefs);
            }
        });

        birthdayButton.getLayoutParams().width = buttonWidth;

        birthdayButton.setText(formatBirthday(context, prefs));

        birthdayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editBirthday(context, prefs);

            }
        });

        int doneButtonWidth = (int) (utils.ScreenMetrics.getScreenWidth() * 0.25F);
        ViewGroup.LayoutParams doneButtonParams = (ViewGroup.LayoutParams) doneButton.getLayoutParams();
        doneButtonParams.width = doneButtonWidth;
        doneButton.setLayoutParams(doneButtonParams);

        // Dismisses first. Then, when the stored activity name contains "Daily" or none is stored,
        // it restarts Daily with CLEAR_TOP and finishes the caller. On that path, context must be
        // an Activity, or the cast throws.
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                toggleKeyboard(dialog.getCurrentFocus(), context);
                dialog.dismiss();

                if (prefs.getString("currentactivity", "Daily").contains("Daily")) {
                    Intent intent = new Intent(context, Daily.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }

            }
        });

        // A back press or outside tap cancels the dialog and toggles the keyboard; done toggles it
        // in its own handler.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface arg0) {
                toggleKeyboard(dialog.getCurrentFocus(), context);
            }
        });

        dialog.show();

    }

}
