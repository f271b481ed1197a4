/*
 * Writes ResizedCdnFile entities, which have two optional string properties, type and url, and no
 * relations, so put needs a single collect call and no store reference.
 */
package com.priredor.app.data.local.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for {@link ResizedCdnFile}.
 */
public final class ResizedCdnFileCursor extends Cursor<ResizedCdnFile> {
    /**
     * Creates a cursor per transaction and native handle; the store goes only to the base class.
     */
    static final class ResizedCdnFileCursorFactory implements io.objectbox.internal.CursorFactory<ResizedCdnFile> {
        @Override
        public Cursor<ResizedCdnFile> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ResizedCdnFileCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    // Id for class properties, NOTE! This ID is shared with ResizedCdnFileEntityInfo.
    private static final int __ID_type = ResizedCdnFileEntityInfo.type.id;
    private static final int __ID_url = ResizedCdnFileEntityInfo.url.id;

    public ResizedCdnFileCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, ResizedCdnFileEntityInfo.instance, boxStoreForEntities);
    }

    @Override
    public final long getId(ResizedCdnFile entity) {
        return ResizedCdnFileEntityInfo.idGetter.getId(entity);
    }

    /**
     * A single call carries both strings and the current internal id, and passes 3 as its third
     * argument, where the multi-call puts here pass 1 first and 2 last. A null type or url goes
     * out with property id 0, and the returned id is written back and returned.
     */
    @Override
    public final long put(ResizedCdnFile entity) {
        String type = entity.getType();
        int typeIndex = type != null ? __ID_type : 0;
        String url = entity.getUrl();
        int urlIndex = url != null ? __ID_url : 0;
        long insertedId = collect313311(this.cursor, entity.getInternalId(), 3, typeIndex, type, urlIndex, url, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setInternalId(insertedId);
        return insertedId;
    }
}
