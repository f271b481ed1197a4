package com.priredor.app.content.db;

import io.objectbox.BoxStore;

public final class ItemQueryFactory
        implements h.b.d<NavigationItemDao> {

    private final j.a.a<BoxStore> boxStoreProvider;

    public ItemQueryFactory(j.a.a<BoxStore> boxStoreProvider) {
        this.boxStoreProvider = boxStoreProvider;
    }

    @Override
    public NavigationItemDao get() {
        // Each call asks the provider again and returns a new NavigationItemDao; instances are
        // never reused here.
        return newInstance(boxStoreProvider.get());
    }

    public static ItemQueryFactory create(j.a.a<BoxStore> boxStoreProvider) {
        return new ItemQueryFactory(boxStoreProvider);
    }

    /**
     * Builds directly from a given store, without going through the provider.
     */
    public static NavigationItemDao newInstance(BoxStore boxStore) {
        return new NavigationItemDao(boxStore);
    }
}
