package com.priredor.app.content.db;

import io.objectbox.BoxStore;

public final class ListenerQueryFactory
        implements h.b.d<TagQueries> {

    private final j.a.a<BoxStore> boxStoreProvider;

    public ListenerQueryFactory(j.a.a<BoxStore> boxStoreProvider) {
        this.boxStoreProvider = boxStoreProvider;
    }

    @Override
    public TagQueries get() {
        // Each call asks the provider again and returns a new TagQueries; instances are never
        // reused here.
        return newInstance(boxStoreProvider.get());
    }

    public static ListenerQueryFactory create(j.a.a<BoxStore> boxStoreProvider) {
        return new ListenerQueryFactory(boxStoreProvider);
    }

    /**
     * Builds directly from a given store, without going through the provider.
     */
    public static TagQueries newInstance(BoxStore boxStore) {
        return new TagQueries(boxStore);
    }
}
