/*
 * Checks the language dialog from the drawer. Starting from French, tapping English stores "en",
 * switches the resources' locale, restarts at Splash with a toast, and fetches that language's
 * texts as table 4. The server starts after launch, so the screen opens offline, and it is stopped
 * in finally even if an assertion fails.
 */
package com.welnonex;

import static com.welnonex.Screens.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.daily.LocaleManager;
import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void choosingALanguageStoresItFetchesItsTextsAndRestartsAtSplash() throws Exception {
        offline();
        prefs().edit().putString("languagelocale", "fr").commit();
        Daily daily = launch(Daily.class);
        ContentServer server = serveContent();
        try {
            daily.navigationView.getMenu().performIdentifierAction(R.id.nav_language, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.lang_dialog_button_en).performClick();
            assertEquals("en", prefs().getString("languagelocale", ""));
            assertEquals("en", daily.getResources().getConfiguration().locale.getLanguage());
            assertEquals(Splash.class.getName(), nextStarted().getComponent().getClassName());
            assertEquals(daily.getString(R.string.daily_new_language), ShadowToast.getTextOfLatestToast());
            // Waits until table 4 is served, so getSource(4) then holds it.
            awaitSource(4);
            assertNotNull(LocaleManager.getSource(4));
        } finally {
            server.stop();
        }
    }
}
