/*
 * Writes Status entities through the ObjectBox Cursor base class. put sends the id, two converted
 * dates and label in a first collect call, then body together with the entity's id in a second,
 * and writes the returned id back. put stores no relation targets and gives the entity no store.
 * Each of the two date converters belongs to one cursor and is used only by put.
 */
package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for {@link Status}.
 */
public final class StatusCursor extends Cursor<Status> {
    static final class StatusCursorFactory implements io.objectbox.internal.CursorFactory<Status> {
        @Override
        public Cursor<Status> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new StatusCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    // Id for class properties, NOTE! This ID is shared with StatusEntityInfo.
    private static final int __ID_id = StatusEntityInfo.id.id;
    private static final int __ID_changedOn = StatusEntityInfo.changedOn.id;
    private static final int __ID_createdOn = StatusEntityInfo.createdOn.id;
    private static final int __ID_label = StatusEntityInfo.label.id;
    private static final int __ID_body = StatusEntityInfo.body.id;

    /**
     * Called only for a non-null date, because the index check in put comes first.
     */
    private final OffsetDateTimeConverter changedOnConverter = new OffsetDateTimeConverter();

    private final OffsetDateTimeConverter createdOnConverter = new OffsetDateTimeConverter();

    public StatusCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, StatusEntityInfo.instance, boxStoreForEntities);
    }

    @Override
    public final long getId(Status entity) {
        return StatusEntityInfo.idGetter.getId(entity);
    }

    @Override
    public final long put(Status entity) {
        // A null string id sends idIndex 0 and null; an id of "s1" sends __ID_id and "s1".
        String id = entity.id;
        int idIndex = id != null ? __ID_id : 0;

        org.threeten.bp.OffsetDateTime changedOn = entity.getChangedOn();
        int changedOnIndex = changedOn != null ? __ID_changedOn : 0;

        org.threeten.bp.OffsetDateTime createdOn = entity.getCreatedOn();
        int createdOnIndex = createdOn != null ? __ID_createdOn : 0;

        String label = entity.getLabel();
        int labelIndex = label != null ? __ID_label : 0;
        // The first call passes 0 where the entity's id later goes and 1 as its third argument;
        // its result is not kept.
        collect400000(this.cursor, 0, 1, idIndex, id, changedOnIndex, changedOnIndex != 0 ? changedOnConverter.convertToDatabaseValue(changedOn) : null, createdOnIndex, createdOnIndex != 0 ? createdOnConverter.convertToDatabaseValue(createdOn) : null, labelIndex, label);

        String body = entity.getBody();
        int bodyIndex = body != null ? __ID_body : 0;
        // body is the only property left, so the second call is also the last. It passes the
        // current internal id and 2, and its return value becomes the entity's id.
        long insertedId = collect313311(this.cursor, entity.getInternalId(), 2, bodyIndex, body, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setInternalId(insertedId);
        return insertedId;
    }
}
