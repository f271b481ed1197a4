/*
 * Writes TagGroup entities. put stores only the string id in one collect call, writes the returned
 * id back, gives the entity the store and then applies its children list with Tag as the target
 * type.
 */
package com.priredor.app.data.local.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for {@link TagGroup}.
 */
public final class TagGroupCursor extends Cursor<TagGroup> {
    static final class TagGroupCursorFactory implements io.objectbox.internal.CursorFactory<TagGroup> {
        @Override
        public Cursor<TagGroup> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new TagGroupCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    // Id for class properties, NOTE! This ID is shared with TagGroupEntityInfo.
    private static final int __ID_id = TagGroupEntityInfo.id.id;

    public TagGroupCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, TagGroupEntityInfo.instance, boxStoreForEntities);
    }

    // Gives the entity the store so its relations can be resolved
    private void attachManyToManyRelationToBoxStore(TagGroup entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(TagGroup entity) {
        return TagGroupEntityInfo.idGetter.getId(entity);
    }

    /**
     * One call is enough for the single property, so it passes 3 and the current internal id; a
     * null id goes out under property id 0.
     */
    @Override
    public final long put(TagGroup entity) {
        String id = entity.id;
        int idIndex = id != null ? __ID_id : 0;
        long insertedId = collect313311(this.cursor, entity.getInternalId(), 3, idIndex, id, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setInternalId(insertedId);

        // Runs only after the id is set, so children is applied to an entity that already has its
        // stored id.
        attachManyToManyRelationToBoxStore(entity);
        // cascade (to-many)
        checkApplyToManyToDb(entity.children, Tag.class);
        return insertedId;
    }
}
