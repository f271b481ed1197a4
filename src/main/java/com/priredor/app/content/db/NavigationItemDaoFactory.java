/*
 * Turns a BoxStore provider into NavigationItemDao instances on demand. The factory holds nothing
 * but that provider, and each request asks it for a store and wraps the result. create builds the
 * same factory as the constructor.
 */
package com.priredor.app.content.db;

import io.objectbox.BoxStore;

public final class NavigationItemDaoFactory
        implements dagger.internal.Factory<NavigationItemDao> {

    private final javax.inject.Provider<BoxStore> boxStoreProvider;

    /**
     * Keeps the provider unchanged; it is not called until get.
     */
    public NavigationItemDaoFactory(javax.inject.Provider<BoxStore> boxStoreProvider) {
        this.boxStoreProvider = boxStoreProvider;
    }

    @Override
    public NavigationItemDao get() {
        // Each call asks the provider again and returns a new NavigationItemDao; instances are
        // never reused here.
        return newInstance(boxStoreProvider.get());
    }

    public static NavigationItemDaoFactory create(javax.inject.Provider<BoxStore> boxStoreProvider) {
        return new NavigationItemDaoFactory(boxStoreProvider);
    }

    /**
     * Builds directly from a given store, without going through the provider.
     */
    public static NavigationItemDao newInstance(BoxStore boxStore) {
        return new NavigationItemDao(boxStore);
    }
}
