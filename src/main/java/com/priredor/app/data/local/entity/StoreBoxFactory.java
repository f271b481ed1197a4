package com.priredor.app.data.local.entity;

import io.objectbox.BoxStore;

/**
 * Each get() builds a new BoxStoreHolder around whatever storeProvider returns; nothing is cached.
 */
public final class StoreBoxFactory implements dagger.internal.Factory<BoxStoreHolder> {
  private final javax.inject.Provider<io.objectbox.BoxStore> storeProvider;

  public StoreBoxFactory(javax.inject.Provider<io.objectbox.BoxStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  public static StoreBoxFactory create(javax.inject.Provider<io.objectbox.BoxStore> storeProvider) {
    return new StoreBoxFactory(storeProvider);
  }

  public static BoxStoreHolder createFromStore(BoxStore s) {
    return new BoxStoreHolder(s);
  }

  @Override
  public BoxStoreHolder get() {
    return createFromStore(storeProvider.get());
  }
}
