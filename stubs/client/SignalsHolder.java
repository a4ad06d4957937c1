// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package client;

/** Holds the signals string a query carries. */
public class SignalsHolder {
    private final String signals;

    public SignalsHolder(String signals) {
        this.signals = signals;
    }

    public String getSignals() {
        return signals;
    }
}
