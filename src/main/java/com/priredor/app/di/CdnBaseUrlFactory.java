/*
 * Reads the CDN base URL from MediaNetworkModule whenever get() or the static provideCdnBaseUrl is
 * called.
 */
package com.priredor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the CDN base URL as a plain String binding, so the wiring must not mix it up with the
 * other String factories here.
 */
public final class CdnBaseUrlFactory implements Factory<String> {
  private final MediaNetworkModule mediaNetworkModule;

  public CdnBaseUrlFactory(MediaNetworkModule mediaNetworkModule) {
    this.mediaNetworkModule = mediaNetworkModule;
  }

  @Override
  public String get() {
    // The component does not wrap this in DoubleCheck. Its only consumer, the media Retrofit
    // provider, is wrapped, so this value matters when that Retrofit is first built.
    return provideCdnBaseUrl(mediaNetworkModule);
  }

  public static CdnBaseUrlFactory create(MediaNetworkModule mediaNetworkModule) {
    return new CdnBaseUrlFactory(mediaNetworkModule);
  }

  /**
   * A null URL fails here with NullPointerException instead of reaching its consumers.
   */
  public static String provideCdnBaseUrl(MediaNetworkModule mediaNetworkModule) {
    return Preconditions.checkNotNull(mediaNetworkModule.getCdnBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
