// Stand-in for the user-consent SDK, which no registry here serves: consent is taken as given.
package consent;

import android.app.Activity;
import android.content.Context;

public class ConsentPlatform {
    private static ConsentInfo consentInfo;

    public static ConsentInfo getConsentInfo(Context context) {
        if (consentInfo == null) {
            consentInfo = new ConsentInfo();
        }
        return consentInfo;
    }

    /** No form is needed, so the listener hears at once, with no error. */
    public static void showFormIfRequired(Activity activity, ConsentPrompt.DismissListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentPrompt.DismissListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
