// Stand-in for the user-consent SDK, which no registry here serves: consent is taken as given.
package consent;

public class RequestParameters {
    final DebugSettings debugSettings;

    RequestParameters(DebugSettings debugSettings) {
        this.debugSettings = debugSettings;
    }

    public static class Builder {
        private DebugSettings debugSettings;

        public Builder setDebugSettings(DebugSettings debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(debugSettings);
        }
    }
}
