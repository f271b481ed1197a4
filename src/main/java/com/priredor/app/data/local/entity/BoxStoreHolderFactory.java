/*
 * Wraps a provided BoxStore in a BoxStoreHolder. create and the constructor both just keep the
 * provider, while createFromStore builds a holder from a store the caller already has.
 */
package com.priredor.app.data.local.entity;

import io.objectbox.BoxStore;

/**
 * Each get() builds a new BoxStoreHolder around whatever storeProvider returns; nothing is cached.
 */
public final class BoxStoreHolderFactory implements dagger.internal.Factory<BoxStoreHolder> {
  private final javax.inject.Provider<io.objectbox.BoxStore> storeProvider;

  public BoxStoreHolderFactory(javax.inject.Provider<io.objectbox.BoxStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  public static BoxStoreHolderFactory create(javax.inject.Provider<io.objectbox.BoxStore> storeProvider) {
    return new BoxStoreHolderFactory(storeProvider);
  }

  public static BoxStoreHolder createFromStore(BoxStore boxStore) {
    return new BoxStoreHolder(boxStore);
  }

  @Override
  public BoxStoreHolder get() {
    return createFromStore(storeProvider.get());
  }
}
