// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package client;

/** A request as sent to the ad server. */
public class RequestParcel {
}
