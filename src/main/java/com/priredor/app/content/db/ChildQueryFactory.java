package com.priredor.app.content.db;

import io.objectbox.BoxStore;

public final class ChildQueryFactory
        implements h.b.d<StreamResultRepository> {

    private final j.a.a<BoxStore> boxStoreProvider;

    public ChildQueryFactory(j.a.a<BoxStore> boxStoreProvider) {
        this.boxStoreProvider = boxStoreProvider;
    }

    @Override
    public StreamResultRepository get() {
        // Each call asks the provider again and returns a new StreamResultRepository; instances
        // are never reused here.
        return newInstance(boxStoreProvider.get());
    }

    public static ChildQueryFactory create(j.a.a<BoxStore> boxStoreProvider) {
        return new ChildQueryFactory(boxStoreProvider);
    }

    /**
     * Builds directly from a given store, without going through the provider.
     */
    public static StreamResultRepository newInstance(BoxStore boxStore) {
        return new StreamResultRepository(boxStore);
    }
}
