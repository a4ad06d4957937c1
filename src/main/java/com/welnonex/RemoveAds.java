/*
 * Sells the isp3months product from a screen with a checkout button. onCreate sets up billing
 * before the views, so the click handler always finds a BillingHelper. A click starts the purchase
 * and logs a begin-checkout event. A purchase, an acknowledgement or an already-owned error each
 * lead to onPurchaseSuccess, which sets the shared isp flag and returns to Splash, where that flag
 * turns ads off.
 */
package com.welnonex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import app.ui.AppFonts;

import billing.BillingHelper;
import billing.BillingListener;

import billingtypes.BillingResult;

import billingmodels.BillingError;
import billingmodels.ProductDetail;
import billingmodels.Purchase;

public class RemoveAds extends BaseLayout {

    /**
     * Built in setupBilling and used by the checkout click to start the purchase flow.
     */
    BillingHelper billingHelper;

    TextView headerText;

    /**
     * The purchase is started first and the event is logged right after, so the event does not
     * wait for the result, which arrives later through the listener. LEVEL carries the launch
     * count that Splash keeps in numsessions, for example "5" on the fifth launch, and is left out
     * when preferences is null.
     */
    private void logBeginCheckout() {
        billingHelper.purchase(this, "isp3months");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "removeAds starting checkout");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "isp3months");

        if (preferences != null) {
            bundle.putString(FirebaseAnalytics.Param.LEVEL, String.valueOf(preferences.getInt("numsessions", 0)));
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
    }

    /**
     * Posted with runOnUiThread, so the preference write, the analytics event and the activity
     * start run on the main thread whatever thread the billing callback used. commit writes isp
     * synchronously before Splash starts, so the new Splash reads the flag as set.
     */
    private void onPurchaseSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                preferencesEditor.putBoolean("isp", true);
                preferencesEditor.commit();
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(RemoveAds.this);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "removeAds successful purchase");
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "isp3months");

                if (preferences != null) {
                    bundle.putString(FirebaseAnalytics.Param.LEVEL, String.valueOf(preferences.getInt("numsessions", 0)));
                }
                firebaseAnalytics.logEvent("purchase", bundle);

                Intent intent = new Intent(RemoveAds.this, Splash.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    private void setupViews() {
        ((TextView) findViewById(R.id.bodytext)).setTypeface(AppFonts.typeface);
        headerText = findViewById(R.id.headertext);

        TextView checkoutButton = findViewById(R.id.proceedtocheckout);
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logBeginCheckout();
            }
        });
    }

    private void setupBilling() {
        List<String> skuList = new ArrayList<>();
        skuList.add("isp3months");
        String realKey64 = getResources().getString(R.string.base64_encoded_public_key);

        // The calls run in chain order: set the product ids, prepare, then connect.
        billingHelper = new BillingHelper(this, realKey64)
                .setProductIds(skuList)
                .prepare()
                .connect();

        // A purchase and an acknowledgement both route to onPurchaseSuccess; the fetch and consume
        // callbacks do nothing.
        billingHelper.setBillingListener(new BillingListener() {
            @Override
            public void onProductsPurchased(List<Purchase> allPurchases) {
                onPurchaseSuccess();
            }

            @Override
            public void onPurchaseAcknowledged(Purchase purchase) {
                onPurchaseSuccess();
            }

            @Override
            public void onBillingError(BillingHelper helper, BillingError error) {
                // The toast appears for every error type, including the already-owned case, which
                // is then treated as a success.
                Toast.makeText(RemoveAds.this, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
                switch (error.getErrorType()) {
                    case ITEM_ALREADY_OWNED:
                        onPurchaseSuccess();
                        break;
                    default:
                        break;
                }
            }

            @Override public void onPurchasedProductsFetched(BillingResult billingResult, List<Purchase> allPurchases) { }
            @Override public void onPurchaseConsumed(Purchase purchase) { }
            @Override public void onProductsFetched(List<ProductDetail> skuDetails) { }
        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the contentFrame that BaseLayout provides.
        getLayoutInflater().inflate(R.layout.removeads, contentFrame);

        // AppFonts is constructed only when no typeface is cached, because setupViews reads
        // AppFonts.typeface right after.
        if (AppFonts.typeface == null) {
            new AppFonts(this);
        }

        setupBilling();
        setupViews();

        getSupportActionBar().setTitle(R.string.two);
    }
}
