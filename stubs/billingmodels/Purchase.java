// Stand-in for the store billing library, which no registry here serves: it answers unpaid.
package billingmodels;

public class Purchase {
    private final String productId;

    public Purchase(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
