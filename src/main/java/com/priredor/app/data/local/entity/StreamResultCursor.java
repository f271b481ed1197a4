/*
 * Writes StreamResult entities, which have no relations and no converters. put sends four strings
 * in one collect call. A second call then carries name, the two dates as epoch milliseconds,
 * position and the entity's id, and the returned id is written back.
 */
package com.priredor.app.data.local.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

/**
 * Cursor implementation for {@link StreamResult}.
 */
public final class StreamResultCursor extends Cursor<StreamResult> {
    static final class StreamResultCursorFactory implements io.objectbox.internal.CursorFactory<StreamResult> {
        @Override
        public Cursor<StreamResult> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new StreamResultCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    // Id for class properties, NOTE! This ID is shared with StreamResultEntityInfo.
    private static final int __ID_id = StreamResultEntityInfo.id.id;
    private static final int __ID_url = StreamResultEntityInfo.url.id;
    private static final int __ID_type = StreamResultEntityInfo.type.id;
    private static final int __ID_thumbnail = StreamResultEntityInfo.thumbnail.id;
    private static final int __ID_name = StreamResultEntityInfo.name.id;
    private static final int __ID_start = StreamResultEntityInfo.start.id;
    private static final int __ID_end = StreamResultEntityInfo.end.id;
    private static final int __ID_position = StreamResultEntityInfo.position.id;

    public StreamResultCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, StreamResultEntityInfo.instance, boxStoreForEntities);
    }

    @Override
    public final long getId(StreamResult entity) {
        return StreamResultEntityInfo.idGetter.getId(entity);
    }

    @Override
    public final long put(StreamResult entity) {
        String id = entity.id;
        int idIndex = id != null ? __ID_id : 0;

        String url = entity.getUrl();
        int urlIndex = url != null ? __ID_url : 0;

        String type = entity.getType();
        int typeIndex = type != null ? __ID_type : 0;

        String thumbnail = entity.getThumbnail();
        int thumbnailIndex = thumbnail != null ? __ID_thumbnail : 0;
        // The four strings need no conversion, and each null one goes out with property id 0.
        collect400000(this.cursor, 0, 1, idIndex, id, urlIndex, url, typeIndex, type, thumbnailIndex, thumbnail);

        String name = entity.getName();
        int nameIndex = name != null ? __ID_name : 0;

        // start and end go out as Date.getTime(), in milliseconds since the epoch. A Date one
        // second after the epoch sends 1000, while a null Date sends 0 under id 0 and getTime is
        // never called on it.
        Date start = entity.getStart();
        int startIndex = start != null ? __ID_start : 0;

        Date end = entity.getEnd();
        int endIndex = end != null ? __ID_end : 0;

        // A position of 3 sends 3 under __ID_position; null sends 0 under id 0, so the null
        // Integer is never unboxed.
        Integer position = entity.getPosition();
        int positionIndex = position != null ? __ID_position : 0;
        // This is the second and last call: it passes the current internal id and 2, and its
        // result is the stored id.
        long insertedId = collect313311(this.cursor, entity.getInternalId(), 2, nameIndex, name, 0, null, 0, null, 0, null, startIndex, startIndex != 0 ? start.getTime() : 0, endIndex, endIndex != 0 ? end.getTime() : 0, positionIndex, positionIndex != 0 ? position : 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setInternalId(insertedId);
        return insertedId;
    }
}
