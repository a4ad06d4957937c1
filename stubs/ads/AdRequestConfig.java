// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package ads;

public class AdRequestConfig {

    public static class Builder {
        public AdRequestConfig build() {
            return new AdRequestConfig();
        }
    }
}
