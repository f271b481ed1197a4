/*
 * Supplies a Moshi built by NetworkModule.createMoshi from MoshiModelAdapters; get fetches the
 * adapters, then calls the static provide method, which rejects a null Moshi.
 */
package com.priredor.app.di;

import com.priredor.app.data.remote.json.MoshiModelAdapters;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MoshiFactory implements Factory<Moshi> {
  private final NetworkModule networkModule;

  private final Provider<MoshiModelAdapters> adaptersProvider;

  public MoshiFactory(NetworkModule networkModule,
      Provider<MoshiModelAdapters> adaptersProvider) {
    this.networkModule = networkModule;
    this.adaptersProvider = adaptersProvider;
  }

  @Override
  public Moshi get() {
    // Adapters are requested and createMoshi runs on every get call, so scoping decides whether
    // one Moshi is shared.
    return provideMoshi(networkModule, adaptersProvider.get());
  }

  public static MoshiFactory create(NetworkModule networkModule,
      Provider<MoshiModelAdapters> adaptersProvider) {
    return new MoshiFactory(networkModule, adaptersProvider);
  }

  public static Moshi provideMoshi(NetworkModule networkModule, MoshiModelAdapters adapters) {
    return Preconditions.checkNotNull(networkModule.createMoshi(adapters), "Cannot return null from a non-@Nullable @Provides method");
  }
}
