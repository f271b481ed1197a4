package com.priredor.app.data.remote.json;

import io.objectbox.BoxStore;

public final class ModelAdaptersFactory implements h.b.d<MoshiModelAdapters> {
  private final j.a.a<BoxStore> boxStoreProvider;

  public ModelAdaptersFactory(j.a.a<BoxStore> boxStoreProvider) {
    this.boxStoreProvider = boxStoreProvider;
  }

  @Override
  public MoshiModelAdapters get() {
    MoshiModelAdapters instance = newInstance();
    ModelAdaptersInjector.injectBoxStore(instance, boxStoreProvider.get());
    return instance;
  }

  /**
   * Only wraps the provider; no store is resolved until get is called.
   */
  public static ModelAdaptersFactory create(j.a.a<BoxStore> boxStoreProvider) {
    return new ModelAdaptersFactory(boxStoreProvider);
  }

  public static MoshiModelAdapters newInstance() {
    return new MoshiModelAdapters();
  }
}
