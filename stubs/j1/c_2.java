// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package j1;

/** Told when the SDK has initialised. */
public interface c_2 {
    void a(b_2 status);
}
