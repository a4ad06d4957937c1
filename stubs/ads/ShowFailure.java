// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package ads;

/** Why an ad could not be shown. */
public class ShowFailure {
}
