package config;

/**
 * Build-time switches and values read across the app. Fields are static and not final, so a
 * host or a test can change them before the screens read them.
 */
public abstract class AppConfig {

    public static boolean adsDisabled = false;
    public static boolean trackingDisabled = false;
    /**
     * True here makes shouldShowRatePrompt return false before any stored flag or count is read.
     */
    public static boolean ratePromptDisabled = false;
    public static boolean skipNotificationPrompt = false;

    /** Milliseconds Splash waits before it shows the start button. */
    public static int splashDelay = 2000;

    /** Milliseconds a session must last before an interstitial may load; compared in seconds. */
    public static int interstitialDelayMillis = 30000;

    /** Base address of the content server; LocaleManager appends "<tag>/source_<lang><suffix>.txt". */
    public static String contentBaseUrl = "https://sources.example/src/";
}
