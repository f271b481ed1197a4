// Stand-in for ObjectBox's BoxStoreBuilder, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    final byte[] model;
    final List<EntityInfo<?>> entityInfoList = new ArrayList<>();

    public BoxStoreBuilder(byte[] model) {
        if (model == null) {
            throw new IllegalArgumentException("Model may not be null");
        }
        this.model = model;
    }

    /**
     * Ignored here; ObjectBox uses the name as the database directory.
     */
    public BoxStoreBuilder name(String name) {
        return this;
    }

    public BoxStoreBuilder androidContext(Object context) {
        return this;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
    }

    /** Every call gives a new, empty store. */
    public BoxStore build() {
        return new BoxStore(this);
    }
}
