// Stand-in for the store billing library, which no registry here serves: it answers unpaid.
package billingmodels;

public class BillingError {

    public enum ErrorType {
        USER_CANCELED, ITEM_ALREADY_OWNED
    }

    private final ErrorType errorType;

    public BillingError(ErrorType errorType) {
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
