/*
 * Describes the StreamResult entity to ObjectBox: a long key, text columns for id, url, type,
 * thumbnail and name, two Date columns and an optional position. Unlike the timestamp columns
 * elsewhere that pair a String with a converter, these dates are kept as java.util.Date with no
 * converter. It has no relations, and the store reads its metadata, including entity id 12, from
 * the EntityInfo overrides.
 */
package com.priredor.app.data.local.entity;

import java.util.Date;

public final class StreamResultEntityInfo implements io.objectbox.EntityInfo<StreamResult> {

    public static final Class<StreamResult> entityClass = StreamResult.class;

    public static final io.objectbox.internal.CursorFactory<StreamResult> cursorFactory = new StreamResultCursor.StreamResultCursorFactory();

    static final StreamResultIdGetter idGetter = new StreamResultIdGetter();

    /**
     * Must be initialized before the Property fields that pass it in; moving it lower would hand
     * them null.
     */
    public static final StreamResultEntityInfo instance = new StreamResultEntityInfo();

    public static final io.objectbox.Property<StreamResult> internalId = new io.objectbox.Property<>(instance,
            0, 1, long.class, "internalId", true, "internalId");

    public static final io.objectbox.Property<StreamResult> id = new io.objectbox.Property<>(instance,
            1, 2, String.class, "id");

    public static final io.objectbox.Property<StreamResult> url = new io.objectbox.Property<>(instance,
            2, 3, String.class, "url");

    public static final io.objectbox.Property<StreamResult> type = new io.objectbox.Property<>(instance,
            3, 4, String.class, "type");

    public static final io.objectbox.Property<StreamResult> thumbnail = new io.objectbox.Property<>(instance,
            4, 5, String.class, "thumbnail");

    public static final io.objectbox.Property<StreamResult> name = new io.objectbox.Property<>(instance,
            5, 6, String.class, "name");

    /**
     * Stored as a Date with no converter; end uses the same type.
     */
    public static final io.objectbox.Property<StreamResult> start = new io.objectbox.Property<>(instance,
            6, 7, Date.class, "start");

    public static final io.objectbox.Property<StreamResult> end = new io.objectbox.Property<>(instance,
            7, 8, Date.class, "end");

    /**
     * Boxed Integer, so a result can be saved with no position instead of defaulting to 0.
     */
    public static final io.objectbox.Property<StreamResult> position = new io.objectbox.Property<>(instance,
            8, 9, Integer.class, "position");

    /**
     * Order matches ordinals 0 through 8, so index i holds the Property with ordinal i.
     */
    public static final io.objectbox.Property<StreamResult>[] allProperties = new io.objectbox.Property[]{
            internalId, id, url, type, thumbnail, name, start, end, position};

    @Override
    public Class<StreamResult> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "StreamResult";
    }

    @Override
    public io.objectbox.internal.CursorFactory<StreamResult> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "StreamResult";
    }

    @Override
    public int getEntityId() {
        return 12;
    }

    @Override
    public io.objectbox.internal.IdGetter<StreamResult> getIdGetter() {
        return idGetter;
    }

    @Override
    public io.objectbox.Property<StreamResult>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public io.objectbox.Property<StreamResult> getIdProperty() {
        return internalId;
    }

    /**
     * Returns internalId, the long key ObjectBox stores a StreamResult under.
     */
    static final class StreamResultIdGetter implements io.objectbox.internal.IdGetter<StreamResult> {
        @Override
        public long getId(StreamResult entity) {
            return entity.getInternalId();
        }
    }

}
