/*
 * Creates TagQueries objects from a BoxStore provider. The factory stores the provider and nothing
 * else, and each get builds a new TagQueries on the store the provider returns. create matches the
 * constructor.
 */
package com.priredor.app.content.db;

import io.objectbox.BoxStore;

public final class TagQueriesFactory
        implements dagger.internal.Factory<TagQueries> {

    private final javax.inject.Provider<BoxStore> boxStoreProvider;

    /**
     * The provider is kept but not called until get.
     */
    public TagQueriesFactory(javax.inject.Provider<BoxStore> boxStoreProvider) {
        this.boxStoreProvider = boxStoreProvider;
    }

    @Override
    public TagQueries get() {
        // Each call asks the provider again and returns a new TagQueries; instances are never
        // reused here.
        return newInstance(boxStoreProvider.get());
    }

    public static TagQueriesFactory create(javax.inject.Provider<BoxStore> boxStoreProvider) {
        return new TagQueriesFactory(boxStoreProvider);
    }

    /**
     * Builds directly from a given store, without going through the provider.
     */
    public static TagQueries newInstance(BoxStore boxStore) {
        return new TagQueries(boxStore);
    }
}
