/*
 * Checks the Destiny screen and its static destinyNumber(first, last), which turns the stored
 * first and last names into a number and shows that number's served meaning. The first test
 * fetches the English texts and waits for table 4, then expects Ann Lee to give 6, the badge flag
 * cleared and the add-birthday button gone. The others cover the letter arithmetic and the hint
 * shown while a name is "?".
 */
package com.welnonex;

import static com.welnonex.Screens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class DestinyTest {

    @Test
    public void theNumberFromTheStoredNamesAndItsServedMeaning() throws Exception {
        ContentServer server = serveContent();
        try {
            prefs().edit().putString("detailsfirstname", "Ann").putString("detailslastname", "Lee").putBoolean("showbadgdestiny", true).commit();
            // Fetches the texts before launch, and awaitSource(4) waits for them, so the card body
            // already starts with "6: ".
            app.daily.LocaleManager.fetchMissing("en");
            awaitSource(4);
            Destiny destiny = launch(Destiny.class);
            // Ann Lee: A 1, N 5, N 5, L 3, E 5, E 5 add to 24, and 2+4 gives 6.
            assertEquals(6, destiny.destinyNumber);
            assertEquals(destiny.getString(R.string.destiny_number) + " 6", ((TextView) destiny.findViewById(R.id.card_title)).getText().toString());
            assertTrue(((TextView) destiny.findViewById(R.id.card_body_text)).getText().toString().startsWith("6: "));
            // Seeing the screen clears the badge flag, whose key is spelled "showbadgdestiny".
            assertFalse(prefs().getBoolean("showbadgdestiny", true));
            assertEquals(View.GONE, destiny.findViewById(R.id.add_birthday).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void lettersCountNineApartAccentsAreDroppedAndOnlyARawMasterNumberIsKept() {
        assertEquals(11, Destiny.destinyNumber("Ki", ""));
        assertEquals(2, Destiny.destinyNumber("Zoé", "O'Neil"));
    }

    @Test
    public void aMissingNameShowsTheHintAndTheScreenWorksItOutWhenTheDialogCloses() throws Exception {
        offline();
        // A "?" name shows the hint and hides the card; once the dialog closes with the last name
        // saved, the card shows, with the gender_not_supplied text offline.
        prefs().edit().putString("detailsfirstname", "Ann").putString("detailslastname", "?").commit();
        Destiny destiny = launch(Destiny.class);
        assertEquals(View.VISIBLE, destiny.findViewById(R.id.hint_message).getVisibility());
        assertEquals(View.GONE, destiny.findViewById(R.id.card).getVisibility());
        destiny.findViewById(R.id.add_birthday).performClick();
        prefs().edit().putString("detailslastname", "Lee").commit();
        ShadowDialog.getLatestDialog().dismiss();
        idle(100);
        assertEquals(View.VISIBLE, destiny.findViewById(R.id.card).getVisibility());
        assertEquals(destiny.getString(R.string.gender_not_supplied), ((TextView) destiny.findViewById(R.id.card_body_text)).getText().toString());
    }
}
