/*
 * Tests the user-details dialog opened from Daily's drawer. Names are sanitised before they are
 * stored in detailsfirstname and detailslastname, and a name without letters is stored as "?". The
 * date picker sets birthdatealreadyset and shows the date as text. OK closes the dialog and starts
 * a new Daily. The last test calls UserDetailsDialog's sanitizeName and hasLetters directly.
 */
package com.welnonex;

import static com.welnonex.Screens.*;
import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.UserDetailsDialog;

@RunWith(RobolectricTestRunner.class)
public class UserDetailsTest {

    @Test
    public void namesAreSavedCleanTheBirthdayIsPickedAndDoneRestartsDaily() throws Exception {
        offline();
        // The en locale makes the date label read "May 17 1990".
        prefs().edit().putString("languagelocale", "en").commit();
        Daily daily = launch(Daily.class);
        daily.navigationView.getMenu().performIdentifierAction(R.id.nav_user_details, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button firstName = dialog.findViewById(R.id.name1);
        // "?" is shown while no first name is stored.
        assertEquals("?", firstName.getText().toString());

        firstName.performClick();
        ((EditText) dialog.findViewById(R.id.name1_edit)).setText("Jean-Luc 2nd!");
        // While an edit is unsaved, OK stays disabled.
        assertFalse(dialog.findViewById(R.id.button_ok).isEnabled());
        dialog.findViewById(R.id.save1).performClick();
        // Digits and "!" are dropped while the hyphen and space stay, so "2nd!" becomes "nd".
        assertEquals("Jean-Luc nd", prefs().getString("detailsfirstname", ""));
        assertEquals("Jean-Luc nd", firstName.getText().toString());

        dialog.findViewById(R.id.name2).performClick();
        ((EditText) dialog.findViewById(R.id.name2_edit)).setText("42");
        dialog.findViewById(R.id.save2).performClick();
        // "42" has no letters, so "?" is stored in its place.
        assertEquals("?", prefs().getString("detailslastname", ""));

        dialog.findViewById(R.id.button_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero, so 4 is May.
        picker.updateDate(1990, 4, 17);
        picker.onClick(picker, Dialog.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("birthdatealreadyset", false));
        assertEquals("May 17 1990", ((Button) dialog.findViewById(R.id.button_date)).getText().toString());

        dialog.findViewById(R.id.button_ok).performClick();
        assertFalse(dialog.isShowing());
        // A new Daily is started and the old one finishes, so it reloads with the saved details.
        assertEquals(Daily.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(daily.isFinishing());
    }

    @Test
    public void sanitisingKeepsLettersDashesSpacesAndApostrophes() {
        // Accented letters, apostrophes, hyphens and spaces are kept, while "#1" is removed.
        assertEquals("Zoë O'Neil-Smith", UserDetailsDialog.sanitizeName("Zoë O'Neil-Smith#1"));
        // Digits, a hyphen, a space and an apostrophe contain no letter, so this is false.
        assertFalse(UserDetailsDialog.hasLetters("12-3 '"));
        assertTrue(UserDetailsDialog.hasLetters(" Ana"));
    }
}
