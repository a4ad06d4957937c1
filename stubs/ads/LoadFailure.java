// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package ads;

/** Why no ad was loaded. */
public class LoadFailure {
    private final String message;

    public LoadFailure(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
