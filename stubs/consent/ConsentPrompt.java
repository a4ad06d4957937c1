// Stand-in for the user-consent SDK, which no registry here serves: consent is taken as given.
package consent;

public class ConsentPrompt {

    /** Told when the consent form closes, with the error or null. */
    public interface DismissListener {
        void onConsentFormDismissed(ConsentError error);
    }
}
