/*
 * Supplies ContainerDao instances. The factory keeps only a provider of the BoxStore and, on each
 * request, wraps the store that provider yields in a fresh DAO. create and the constructor build
 * the same factory.
 */
package com.priredor.app.content.db;

import io.objectbox.BoxStore;

public final class ContainerDaoFactory
        implements dagger.internal.Factory<ContainerDao> {

    private final javax.inject.Provider<BoxStore> boxStoreProvider;

    public ContainerDaoFactory(javax.inject.Provider<BoxStore> boxStoreProvider) {
        // The provider is only stored here; no store is asked for until get runs.
        this.boxStoreProvider = boxStoreProvider;
    }

    @Override
    public ContainerDao get() {
        // The provider is asked on each call, so every get builds a new ContainerDao around the
        // store it returns.
        return newInstance(boxStoreProvider.get());
    }

    public static ContainerDaoFactory create(javax.inject.Provider<BoxStore> boxStoreProvider) {
        return new ContainerDaoFactory(boxStoreProvider);
    }

    /**
     * Builds the DAO from a store the caller already holds, bypassing the provider.
     */
    public static ContainerDao newInstance(BoxStore boxStore) {
        return new ContainerDao(boxStore);
    }
}
