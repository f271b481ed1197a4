/*
 * Writes Tag entities. put sends the id, two converted dates and label in a first collect call,
 * then body, slug and sort together with the entity's id in a second, and writes the returned id
 * back. put stores no relation targets and gives the entity no store. The two date converters
 * belong to the cursor and are used only in put.
 */
package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for {@link Tag}.
 */
public final class TagCursor extends Cursor<Tag> {
    static final class TagCursorFactory implements io.objectbox.internal.CursorFactory<Tag> {
        @Override
        public Cursor<Tag> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new TagCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    // Id for class properties, NOTE! This ID is shared with TagEntityInfo.
    private static final int __ID_id = TagEntityInfo.id.id;
    private static final int __ID_changedOn = TagEntityInfo.changedOn.id;
    private static final int __ID_createdOn = TagEntityInfo.createdOn.id;
    private static final int __ID_label = TagEntityInfo.label.id;
    private static final int __ID_body = TagEntityInfo.body.id;
    private static final int __ID_slug = TagEntityInfo.slug.id;
    private static final int __ID_sort = TagEntityInfo.sort.id;

    /**
     * Called only for a non-null date; a null changedOn or createdOn goes out as id 0 and null.
     */
    private final OffsetDateTimeConverter changedOnConverter = new OffsetDateTimeConverter();

    private final OffsetDateTimeConverter createdOnConverter = new OffsetDateTimeConverter();

    public TagCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, TagEntityInfo.instance, boxStoreForEntities);
    }

    @Override
    public final long getId(Tag entity) {
        return TagEntityInfo.idGetter.getId(entity);
    }

    @Override
    public final long put(Tag entity) {
        String id = entity.id;
        int idIndex = id != null ? __ID_id : 0;

        org.threeten.bp.OffsetDateTime changedOn = entity.getChangedOn();
        int changedOnIndex = changedOn != null ? __ID_changedOn : 0;

        org.threeten.bp.OffsetDateTime createdOn = entity.getCreatedOn();
        int createdOnIndex = createdOn != null ? __ID_createdOn : 0;

        String label = entity.getLabel();
        int labelIndex = label != null ? __ID_label : 0;
        // The first call passes 0 in place of the entity's id and 1 as its third argument; its
        // result is ignored.
        collect400000(this.cursor, 0, 1, idIndex, id, changedOnIndex, changedOnIndex != 0 ? changedOnConverter.convertToDatabaseValue(changedOn) : null, createdOnIndex, createdOnIndex != 0 ? createdOnConverter.convertToDatabaseValue(createdOn) : null, labelIndex, label);

        String body = entity.getBody();
        int bodyIndex = body != null ? __ID_body : 0;

        String slug = entity.getSlug();
        int slugIndex = slug != null ? __ID_slug : 0;

        // A sort of 5 sends 5 under __ID_sort; null sends 0 under id 0, so a null Integer is never
        // unboxed.
        Integer sort = entity.getSort();
        int sortIndex = sort != null ? __ID_sort : 0;
        // In the last call, body and slug fill two string slots and sort fills an int slot, and
        // the returned id is written back.
        long insertedId = collect313311(this.cursor, entity.getInternalId(), 2, bodyIndex, body, slugIndex, slug, 0, null, 0, null, sortIndex, sortIndex != 0 ? sort : 0, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setInternalId(insertedId);
        return insertedId;
    }
}
