// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package settings;

/** Where the ad settings come from. */
public class SettingsSource {
}
