// Stand-in for the mobile ads SDK, which no registry here serves: no ad server is reached.
package app.ads;

import android.content.Context;

import settings.SettingsSource;

/** The ad settings built from a context and a settings source. */
public class AdSettings {
    public final Context context;
    public final SettingsSource source;

    public AdSettings(Context context, SettingsSource source) {
        this.context = context;
        this.source = source;
    }
}
