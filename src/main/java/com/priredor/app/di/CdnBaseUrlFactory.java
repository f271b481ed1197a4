package com.priredor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the CDN base URL as a plain String binding, so the wiring must not mix it up with the
 * other String factories here.
 */
public final class CdnBaseUrlFactory implements Factory<String> {
  private final MediaNetworkModule apiModule;

  public CdnBaseUrlFactory(MediaNetworkModule apiModule) {
    this.apiModule = apiModule;
  }

  @Override
  public String get() {
    return provideCdnBaseUrl(apiModule);
  }

  public static CdnBaseUrlFactory create(MediaNetworkModule apiModule) {
    return new CdnBaseUrlFactory(apiModule);
  }

  /**
   * A null URL fails here with NullPointerException instead of reaching its consumers.
   */
  public static String provideCdnBaseUrl(MediaNetworkModule apiModule) {
    return Preconditions.checkNotNull(apiModule.getCdnBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
