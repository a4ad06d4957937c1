// Stand-in for the user-consent SDK, which no registry here serves: consent is taken as given.
package consent;

import android.app.Activity;

public class ConsentInfo {

    /** Told that the consent update failed. */
    public interface FailureListener {
        void onConsentInfoUpdateFailure(ConsentError error);
    }

    public boolean canRequestAds() {
        return true;
    }

    /** The update succeeds at once. */
    public void requestUpdate(Activity activity, RequestParameters params, Runnable onSuccess, FailureListener onFailure) {
        onSuccess.run();
    }
}
