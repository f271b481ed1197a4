package com.priredor.app.mapper;

import h.b.d;

import io.objectbox.BoxStore;

public final class StoreBackedFactory implements d<EntityMapper> {

    private final j.a.a<BoxStore> boxStoreProvider;

    public StoreBackedFactory(j.a.a<BoxStore> boxStoreProvider) {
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
    public static StoreBackedFactory create(j.a.a<BoxStore> boxStoreProvider) {
        return new StoreBackedFactory(boxStoreProvider);
    }

    public static EntityMapper newInstance(BoxStore boxStore) {
        return new EntityMapper(boxStore);
    }
}
