// Stand-in for the store billing library, which no registry here serves: it answers unpaid.
package billing;

import java.util.List;

import billingmodels.BillingError;
import billingmodels.ProductDetail;
import billingmodels.Purchase;
import billingtypes.BillingResult;

public interface BillingListener {
    void onProductsPurchased(List<Purchase> purchases);

    void onPurchaseAcknowledged(Purchase purchase);

    void onBillingError(BillingHelper helper, BillingError error);

    void onPurchasedProductsFetched(BillingResult billingResult, List<Purchase> purchases);

    void onPurchaseConsumed(Purchase purchase);

    void onProductsFetched(List<ProductDetail> products);
}
