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
    private static final int idProperty = TagEntityInfo.id.id;
    private static final int changedOnProperty = TagEntityInfo.changedOn.id;
    private static final int createdOnProperty = TagEntityInfo.createdOn.id;
    private static final int labelProperty = TagEntityInfo.label.id;
    private static final int bodyProperty = TagEntityInfo.body.id;
    private static final int slugProperty = TagEntityInfo.slug.id;
    private static final int sortProperty = TagEntityInfo.sort.id;

    /**
     * One converter per date property. Each result fills a string slot of the opening call.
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

    /**
     * id, both converted dates and label go into the opening collect400000 call with key 0 and
     * flag 1. body, slug and sort go into the closing call with the entity's id and flag 2.
     */
    @Override
    public final long put(Tag entity) {
        String id = entity.id;
        // Index 0 marks a slot as unused, so any null property is left out of the row.
        int idIndex = id != null ? idProperty : 0;

        org.threeten.bp.OffsetDateTime changedOn = entity.getChangedOn();
        int changedOnIndex = changedOn != null ? changedOnProperty : 0;

        org.threeten.bp.OffsetDateTime createdOn = entity.getCreatedOn();
        int createdOnIndex = createdOn != null ? createdOnProperty : 0;

        String label = entity.getLabel();
        int labelIndex = label != null ? labelProperty : 0;
        collect400000(this.cursor, 0, 1, idIndex, id, changedOnIndex, changedOnIndex != 0 ? changedOnConverter.convertToDatabaseValue(changedOn) : null, createdOnIndex, createdOnIndex != 0 ? createdOnConverter.convertToDatabaseValue(createdOn) : null, labelIndex, label);

        String body = entity.getBody();
        int bodyIndex = body != null ? bodyProperty : 0;

        String slug = entity.getSlug();
        int slugIndex = slug != null ? slugProperty : 0;

        Integer sort = entity.getSort();
        int sortIndex = sort != null ? sortProperty : 0;
        // sort sits in the first long slot, widened from int. It is unboxed only when non-null, so
        // a missing value does not throw.
        long insertedId = collect313311(this.cursor, entity.getInternalId(), 2, bodyIndex, body, slugIndex, slug, 0, null, 0, null, sortIndex, sortIndex != 0 ? sort : 0, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setInternalId(insertedId);
        return insertedId;
    }
}
