package com.priredor.app.content.db;

import io.objectbox.BoxStore;

public final class BoxQueryFactory
        implements h.b.d<ContainerDao> {

    private final j.a.a<BoxStore> boxStoreProvider;

    public BoxQueryFactory(j.a.a<BoxStore> boxStoreProvider) {
        this.boxStoreProvider = boxStoreProvider;
    }

    @Override
    public ContainerDao get() {
        // The provider is asked on each call, so every get builds a new ContainerDao around the
        // store it returns.
        return newInstance(boxStoreProvider.get());
    }

    public static BoxQueryFactory create(j.a.a<BoxStore> boxStoreProvider) {
        return new BoxQueryFactory(boxStoreProvider);
    }

    /**
     * Builds the DAO from a store the caller already holds, bypassing the provider.
     */
    public static ContainerDao newInstance(BoxStore boxStore) {
        return new ContainerDao(boxStore);
    }
}
