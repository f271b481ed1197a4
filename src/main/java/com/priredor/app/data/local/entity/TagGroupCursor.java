package com.priredor.app.data.local.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for {@link TagGroup}.
 */
public final class TagGroupCursor extends Cursor<TagGroup> {
    static final class TagGroupCursorFactory implements io.objectbox.m.a<TagGroup> {
        @Override
        public Cursor<TagGroup> a(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new TagGroupCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    static {
        TagGroupEntityInfo.IdGetter idGetter = TagGroupEntityInfo.idGetter;
    }

    // Id for class properties, NOTE! This ID is shared with TagGroupEntityInfo.
    private static final int idProperty = TagGroupEntityInfo.id.b;

    public TagGroupCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, TagGroupEntityInfo.instance, boxStoreForEntities);
    }

    // Gives the entity the store so its relations can be resolved
    private void attachManyToManyRelationToBoxStore(TagGroup entity) {
        entity.__boxStore = d_4;
    }

    /**
     * The single id string fits in one call, so flag 3 marks that call as both first and complete.
     * The returned id is written back before the store is attached and children is handled.
     */
    @Override
    public final long p(TagGroup entity) {
        String id = entity.id;
        // A null id gets index 0, which leaves the slot unused.
        int idIndex = id != null ? idProperty : 0;
        long insertedId = collect313311(this.b_4, entity.getDbId(), 3, idIndex, id, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setDbId(insertedId);

        attachManyToManyRelationToBoxStore(entity);
        // cascade (to-many)
        a(entity.children, Tag.class);
        return insertedId;
    }
}
