// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package request;

/** What an ad load asks for. */
public class AdSpec {
}
