// Stand-in for the store billing library, which no registry here serves: it answers unpaid.
// Only a test's own call to ownForTest makes it report a product as bought.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import billingmodels.BillingError;
import billingmodels.ProductDetail;
import billingmodels.Purchase;
import billingtypes.BillingResult;
import billingtypes.ConsentStatus;

public class BillingHelper {
    private static String ownedProduct;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> productIds = Collections.emptyList();
    private BillingListener listener;
    private boolean ready;

    public BillingHelper(Context context, String base64Key) {
    }

    /** For tests only: the store reports productId as bought from now on; null buys nothing. */
    public static void ownForTest(String productId) {
        ownedProduct = productId;
    }

    public BillingHelper setProductIds(List<String> productIds) {
        this.productIds = productIds;
        return this;
    }

    private static boolean owned(String productId) {
        return productId.equals(ownedProduct);
    }

    public BillingHelper prepare() {
        return this;
    }

    /** Connects on the next turn of the main looper, then reports the products and purchases. */
    public BillingHelper connect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener == null) {
                    return;
                }
                List<ProductDetail> products = new ArrayList<>();
                List<Purchase> purchases = new ArrayList<>();
                for (String id : productIds) {
                    products.add(new ProductDetail(id));
                    if (owned(id)) {
                        purchases.add(new Purchase(id));
                    }
                }
                listener.onProductsFetched(products);
                listener.onPurchasedProductsFetched(new BillingResult(), purchases);
            }
        });
        return this;
    }

    public void setBillingListener(BillingListener listener) {
        this.listener = listener;
    }

    public ConsentStatus isPurchased(ProductDetail product) {
        if (!ready) {
            return ConsentStatus.CLIENT_NOT_READY;
        }
        return owned(product.getProductId()) ? ConsentStatus.YES : ConsentStatus.NO;
    }

    /** Buys nothing: the store reports the purchase cancelled, unless a test owns the product. */
    public void purchase(Activity activity, String productId) {
        if (owned(productId)) {
            listener.onProductsPurchased(Collections.singletonList(new Purchase(productId)));
        } else {
            listener.onBillingError(this, new BillingError(BillingError.ErrorType.USER_CANCELED));
        }
    }
}
