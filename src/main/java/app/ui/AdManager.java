/*
 * Wraps the consent platform behind one lazily made instance. requestConsent sends a consent-info
 * update with debug settings for a fixed test device, and on success shows the consent form if it
 * is required. The form's result, or the update's error on failure, goes to the caller's
 * ConsentCallback. canRequestAds reads the same consent info that was fetched at construction.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

public class AdManager {
  private final consent.ConsentInfo consentInfo;
  private static AdManager instance;

  /**
   * Only the first call's context is used to build the instance; later calls ignore their argument
   * and return that same object.
   */
  public static AdManager getInstance(Context context) {
    if (instance == null) {
      instance = new AdManager(context);
    }
    return instance;
  }

  private static void notifySuccess(ConsentCallback callback, consent.ConsentError formError) {
    callback.onConsentResult(formError);
  }

  public static void showConsentForm(Activity activity, ConsentCallback callback) {
    consent.ConsentPlatform.showFormIfRequired(
        activity,
        formError -> {
          notifySuccess(callback, formError);
        });
  }

  private static void notifyFailure(ConsentCallback callback, consent.ConsentError formError) {
    callback.onConsentResult(formError);
  }

  private AdManager(Context context) {
    consentInfo = consent.ConsentPlatform.getConsentInfo(context);
  }

  public boolean canRequestAds() {
    return consentInfo.canRequestAds();
  }

  public void requestConsent(Activity activity, ConsentCallback callback) {
    consent.DebugSettings debugSettings =
        new consent.DebugSettings.Builder(activity).addTestDeviceId("TEST-DEVICE-HASHED-ID").build();

    consent.RequestParameters params = new consent.RequestParameters.Builder()
            .setDebugSettings(debugSettings)
            .build();

    // Both outcomes end in onConsentResult, so the callback receives the form outcome and the
    // update error through the same method.
    consentInfo.requestUpdate(activity, params, () -> {
      showConsentForm(activity, callback);
    }, formError -> {
      notifyFailure(callback, formError);
    });
  }

  public void showPrivacyOptions(Activity activity, consent.ConsentPrompt.DismissListener callback) {
    consent.ConsentPlatform.showPrivacyOptionsForm(activity, callback);
  }

  public interface ConsentCallback {
    void onConsentResult(consent.ConsentError formError);
  }
}
