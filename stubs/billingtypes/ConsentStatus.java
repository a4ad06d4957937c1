// Stand-in for the store billing library, which no registry here serves: it answers unpaid.
package billingtypes;

/** Whether a product is bought. */
public enum ConsentStatus {
    YES, NO, CLIENT_NOT_READY
}
