/*
 * Supplies EntityMapper instances to an injection graph, each wrapped around the BoxStore that the
 * stored provider yields at that moment.
 */
package com.priredor.app.mapper;

import dagger.internal.Factory;

import io.objectbox.BoxStore;

public final class EntityMapperFactory implements Factory<EntityMapper> {

    private final javax.inject.Provider<BoxStore> boxStoreProvider;

    public EntityMapperFactory(javax.inject.Provider<BoxStore> boxStoreProvider) {
        this.boxStoreProvider = boxStoreProvider;
    }

    @Override
    public EntityMapper get() {
        // The store provider is asked on every call, and each call returns a new EntityMapper.
        return newInstance(boxStoreProvider.get());
    }

    /**
     * Only wraps the provider; nothing is resolved here.
     */
    public static EntityMapperFactory create(javax.inject.Provider<BoxStore> boxStoreProvider) {
        return new EntityMapperFactory(boxStoreProvider);
    }

    /**
     * get() goes through this method too, so code that already holds a BoxStore can build the same
     * mapper without a provider.
     */
    public static EntityMapper newInstance(BoxStore boxStore) {
        return new EntityMapper(boxStore);
    }
}
