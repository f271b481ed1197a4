package com.priredor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the CDN base URL as a plain String binding, so the wiring must not mix it up with the
 * other String factories here.
 */
public final class MediaNetworkModuleBaseUrlFactory implements Factory<String> {
  private final MediaNetworkModule apiModule;

  public MediaNetworkModuleBaseUrlFactory(MediaNetworkModule apiModule) {
    this.apiModule = apiModule;
  }

  @Override
  public String get() {
    return provideBaseUrl(apiModule);
  }

  public static MediaNetworkModuleBaseUrlFactory create(MediaNetworkModule apiModule) {
    return new MediaNetworkModuleBaseUrlFactory(apiModule);
  }

  /**
   * A null URL fails here with NullPointerException instead of reaching its consumers.
   */
  public static String provideBaseUrl(MediaNetworkModule apiModule) {
    return Preconditions.checkNotNull(apiModule.getCdnBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
