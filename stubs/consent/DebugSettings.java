// Stand-in for the user-consent SDK, which no registry here serves: consent is taken as given.
package consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DebugSettings {
    final List<String> testDeviceIds;

    DebugSettings(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static class Builder {
        private final List<String> testDeviceIds = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addTestDeviceId(String id) {
            testDeviceIds.add(id);
            return this;
        }

        public DebugSettings build() {
            return new DebugSettings(testDeviceIds);
        }
    }
}
