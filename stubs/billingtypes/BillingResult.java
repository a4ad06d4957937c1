// Stand-in for the store billing library, which no registry here serves: it answers unpaid.
package billingtypes;

public class BillingResult {
}
