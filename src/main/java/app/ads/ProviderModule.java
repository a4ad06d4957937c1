/*
 * Supplies ProvidedComponent objects: provide, and b through it, build a new one on every call,
 * while create returns whatever ProviderModuleHolder.get() gives.
 */
package app.ads;

import com.google.android.gms.internal.ads.Qz0;

public final class ProviderModule implements Qz0 {
  public static ProviderModule create() {
    return ProviderModuleHolder.get();
  }

  public static ProvidedComponent provide() {
    return new ProvidedComponent();
  }

  @Override
  public ProvidedComponent b() {
    return provide();
  }
}
