/*
 * Builds AdSettings objects from a Context and a SettingsSource. The constructor and the factory
 * create only store the two held objects. Each b() call calls b() on both, casts the results to
 * Context and SettingsSource, and passes them to newInstance, so every call yields a new
 * AdSettings.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.Qz0;
import com.google.android.gms.internal.ads.hA0;

import settings.SettingsSource;

public final class AdSettingsProvider implements Qz0 {
  private final hA0 contextProvider;

  private final hA0 settingsProvider;

  public AdSettingsProvider(hA0 contextProvider, hA0 settingsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  public static AdSettingsProvider create(hA0 contextProvider, hA0 settingsProvider) {
    return new AdSettingsProvider(contextProvider, settingsProvider);
  }

  public static AdSettings newInstance(Context context, SettingsSource settings) {
    return new AdSettings(context, settings);
  }

  @Override
  public AdSettings b() {
    return newInstance((Context) contextProvider.b(), (SettingsSource) settingsProvider.b());
  }
}
