/*
 * Produces PublicationQueries objects from a BoxStore provider. Construction only stores the
 * provider, and every get asks it for a store and wraps that store in a new PublicationQueries.
 * create is the static equivalent of the constructor.
 */
package com.priredor.app.content.db;

import io.objectbox.BoxStore;

public final class PublicationQueriesFactory
        implements dagger.internal.Factory<PublicationQueries> {

    private final javax.inject.Provider<BoxStore> boxStoreProvider;

    /**
     * No store is requested here; the first request happens in get.
     */
    public PublicationQueriesFactory(javax.inject.Provider<BoxStore> boxStoreProvider) {
        this.boxStoreProvider = boxStoreProvider;
    }

    @Override
    public PublicationQueries get() {
        // Each call asks the provider again and returns a new PublicationQueries; instances are
        // never reused here.
        return newInstance(boxStoreProvider.get());
    }

    public static PublicationQueriesFactory create(javax.inject.Provider<BoxStore> boxStoreProvider) {
        return new PublicationQueriesFactory(boxStoreProvider);
    }

    /**
     * Builds directly from a given store, without going through the provider.
     */
    public static PublicationQueries newInstance(BoxStore boxStore) {
        return new PublicationQueries(boxStore);
    }
}
