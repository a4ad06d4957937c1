// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package j1;

/** The SDK's initialisation status. */
public class b_2 {
}
