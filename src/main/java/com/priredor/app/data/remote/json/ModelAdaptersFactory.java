/*
 * Supplies MoshiModelAdapters to Dagger: get() builds a new instance via newInstance(), then
 * injects the box store, so every call yields a separate object.
 */
package com.priredor.app.data.remote.json;

import io.objectbox.BoxStore;

public final class ModelAdaptersFactory implements dagger.internal.Factory<MoshiModelAdapters> {
  private final javax.inject.Provider<BoxStore> boxStoreProvider;

  public ModelAdaptersFactory(javax.inject.Provider<BoxStore> boxStoreProvider) {
    this.boxStoreProvider = boxStoreProvider;
  }

  @Override
  public MoshiModelAdapters get() {
    MoshiModelAdapters instance = newInstance();
    // The provider is queried on each get(), so the store is not cached here.
    ModelAdaptersInjector.injectBoxStore(instance, boxStoreProvider.get());
    return instance;
  }

  public static ModelAdaptersFactory create(javax.inject.Provider<BoxStore> boxStoreProvider) {
    return new ModelAdaptersFactory(boxStoreProvider);
  }

  public static MoshiModelAdapters newInstance() {
    return new MoshiModelAdapters();
  }
}
