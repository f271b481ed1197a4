package com.priredor.app.di;

import com.priredor.app.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides AppExecutors through AppModule.provideAppConfig. A null result throws
 * NullPointerException.
 */
public final class AppConfigFactory implements Factory<AppExecutors> {
  private final AppModule appModule;

  public AppConfigFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public AppExecutors get() {
    return provideAppConfig(appModule);
  }

  public static AppConfigFactory create(AppModule appModule) {
    return new AppConfigFactory(appModule);
  }

  public static AppExecutors provideAppConfig(AppModule appModule) {
    return Preconditions.checkNotNull(appModule.provideAppConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
