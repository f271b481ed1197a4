/*
 * Turns AppModule.provideAppExecutors into a Factory. get() goes through the static provide
 * method, which asks the module again on every call.
 */
package com.priredor.app.di;

import com.priredor.app.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides AppExecutors through AppModule.provideAppExecutors. A null result throws
 * NullPointerException.
 */
public final class AppExecutorsFactory implements Factory<AppExecutors> {
  private final AppModule appModule;

  public AppExecutorsFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public AppExecutors get() {
    // May build a new AppExecutors on every call. The component wraps this factory in DoubleCheck
    // so that one instance is shared across the graph.
    return provideAppExecutors(appModule);
  }

  public static AppExecutorsFactory create(AppModule appModule) {
    return new AppExecutorsFactory(appModule);
  }

  public static AppExecutors provideAppExecutors(AppModule appModule) {
    return Preconditions.checkNotNull(appModule.provideAppExecutors(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
