/*
 * Tests RemoveAds checkout against BillingHelper, which answers unpaid unless ownForTest names the
 * product. An unpaid checkout shows a retry toast, leaves isp unset and starts nothing. An owned
 * product sets isp and restarts at Splash. A later Daily then hides the remove-ads drawer item and
 * has no interstitial.
 */
package com.welnonex;

import static com.welnonex.Screens.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import billing.BillingHelper;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    @After
    public void ownNothing() {
        // ownedProduct is static, so it is cleared after each test to keep a bought product from
        // reaching the next one.
        BillingHelper.ownForTest(null);
    }

    @Test
    public void checkoutAnsweredUnpaidBuysNothing() throws Exception {
        offline();
        RemoveAds removeAds = launch(RemoveAds.class);
        removeAds.findViewById(R.id.proceedtocheckout).performClick();
        assertEquals("Please retry in a few seconds.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("isp", false));
        assertNull(nextStarted());
    }

    @Test
    public void aBoughtProductRemovesTheAdsAndTheDrawerEntryAfterARestart() throws Exception {
        offline();
        BillingHelper.ownForTest("isp3months");
        RemoveAds removeAds = launch(RemoveAds.class);
        removeAds.findViewById(R.id.proceedtocheckout).performClick();
        // Runs work posted to the main looper, such as connect's product and purchase report.
        idle(100);
        assertTrue(prefs().getBoolean("isp", false));
        assertEquals(Splash.class.getName(), nextStarted().getComponent().getClassName());

        prefs().edit().putInt("numsessions", 5).putLong("timersessionstart", 0).commit();
        Daily daily = launch(Daily.class);
        assertFalse(daily.navigationView.getMenu().findItem(R.id.nav_remove_ads).isVisible());
        assertNull(daily.interstitialAd);
    }
}
