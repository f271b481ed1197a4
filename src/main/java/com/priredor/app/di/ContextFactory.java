/*
 * Exposes AppModule.provideContext as a Factory<Context>; get needs no providers, because
 * AppModule reaches the Context by itself through PrireDorApp's companion.
 */
package com.priredor.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Context from AppModule. Throws NullPointerException if PrireDorApp's companion
 * returns null.
 */
public final class ContextFactory implements Factory<Context> {
  private final AppModule appModule;

  public ContextFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public Context get() {
    // Going through the static provideContext means the null check runs on every get call.
    return provideContext(appModule);
  }

  public static ContextFactory create(AppModule appModule) {
    return new ContextFactory(appModule);
  }

  public static Context provideContext(AppModule appModule) {
    return Preconditions.checkNotNull(appModule.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
