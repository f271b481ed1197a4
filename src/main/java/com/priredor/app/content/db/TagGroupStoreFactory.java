/*
 * Hands out TagGroupStore objects backed by a BoxStore. The provider given at construction is the
 * factory's only state, and each get wraps the store it returns in a new TagGroupStore. create
 * gives the same result as the constructor.
 */
package com.priredor.app.content.db;

import io.objectbox.BoxStore;

public final class TagGroupStoreFactory
        implements dagger.internal.Factory<TagGroupStore> {

    private final javax.inject.Provider<BoxStore> boxStoreProvider;

    /**
     * Only keeps the provider; the store is requested later, in get.
     */
    public TagGroupStoreFactory(javax.inject.Provider<BoxStore> boxStoreProvider) {
        this.boxStoreProvider = boxStoreProvider;
    }

    @Override
    public TagGroupStore get() {
        // Each call asks the provider again and returns a new TagGroupStore; instances are never
        // reused here.
        return newInstance(boxStoreProvider.get());
    }

    public static TagGroupStoreFactory create(javax.inject.Provider<BoxStore> boxStoreProvider) {
        return new TagGroupStoreFactory(boxStoreProvider);
    }

    /**
     * Builds directly from a given store, without going through the provider.
     */
    public static TagGroupStore newInstance(BoxStore boxStore) {
        return new TagGroupStore(boxStore);
    }
}
