// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package app.ads;

/** Holds the one ProviderModule. */
public class ProviderModuleHolder {
    private static final ProviderModule module = new ProviderModule();

    public static ProviderModule get() {
        return module;
    }
}
