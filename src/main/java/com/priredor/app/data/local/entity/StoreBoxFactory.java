package com.priredor.app.data.local.entity;

import io.objectbox.BoxStore;

/**
 * Each get() builds a new BoxStoreHolder around whatever storeProvider returns; nothing is cached.
 */
public final class StoreBoxFactory implements h.b.d<BoxStoreHolder> {
  private final j.a.a<io.objectbox.BoxStore> storeProvider;

  public StoreBoxFactory(j.a.a<io.objectbox.BoxStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  public static StoreBoxFactory create(j.a.a<io.objectbox.BoxStore> storeProvider) {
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
