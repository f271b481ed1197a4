/*
 * Produces StreamResultRepository objects over a BoxStore. The factory holds just the store
 * provider, and every get builds a fresh repository on the store the provider returns at that
 * moment. create and the constructor are interchangeable.
 */
package com.priredor.app.content.db;

import io.objectbox.BoxStore;

public final class StreamResultRepositoryFactory
        implements dagger.internal.Factory<StreamResultRepository> {

    private final javax.inject.Provider<BoxStore> boxStoreProvider;

    /**
     * Storing the provider opens nothing; get is the first place the store is requested.
     */
    public StreamResultRepositoryFactory(javax.inject.Provider<BoxStore> boxStoreProvider) {
        this.boxStoreProvider = boxStoreProvider;
    }

    @Override
    public StreamResultRepository get() {
        // Each call asks the provider again and returns a new StreamResultRepository; instances
        // are never reused here.
        return newInstance(boxStoreProvider.get());
    }

    public static StreamResultRepositoryFactory create(javax.inject.Provider<BoxStore> boxStoreProvider) {
        return new StreamResultRepositoryFactory(boxStoreProvider);
    }

    /**
     * Builds directly from a given store, without going through the provider.
     */
    public static StreamResultRepository newInstance(BoxStore boxStore) {
        return new StreamResultRepository(boxStore);
    }
}
