package com.priredor.app.data.local.entity;

import java.util.Date;

/**
 * Storage description for StreamResult: nine plain columns and no relations.
 */
public final class StreamResultEntityInfo implements io.objectbox.e_2<StreamResult> {

    public static final Class<StreamResult> entityClass = StreamResult.class;

    public static final io.objectbox.m.a<StreamResult> cursorFactory = new StreamResultCursor.StreamResultCursorFactory();

    static final StreamResultIdGetter idGetter = new StreamResultIdGetter();

    /**
     * Declared ahead of the properties so that each one receives a non-null instance.
     */
    public static final StreamResultEntityInfo instance = new StreamResultEntityInfo();

    public static final io.objectbox.j_2<StreamResult> internalId = new io.objectbox.j_2<>(instance,
            0, 1, long.class, "internalId", true, "internalId");

    public static final io.objectbox.j_2<StreamResult> id = new io.objectbox.j_2<>(instance,
            1, 2, String.class, "id");

    public static final io.objectbox.j_2<StreamResult> url = new io.objectbox.j_2<>(instance,
            2, 3, String.class, "url");

    public static final io.objectbox.j_2<StreamResult> type = new io.objectbox.j_2<>(instance,
            3, 4, String.class, "type");

    public static final io.objectbox.j_2<StreamResult> thumbnail = new io.objectbox.j_2<>(instance,
            4, 5, String.class, "thumbnail");

    public static final io.objectbox.j_2<StreamResult> name = new io.objectbox.j_2<>(instance,
            5, 6, String.class, "name");

    /**
     * start and end are declared as Date with no converter, unlike the converted date strings of
     * the other entities here.
     */
    public static final io.objectbox.j_2<StreamResult> start = new io.objectbox.j_2<>(instance,
            6, 7, Date.class, "start");

    public static final io.objectbox.j_2<StreamResult> end = new io.objectbox.j_2<>(instance,
            7, 8, Date.class, "end");

    /**
     * Boxed Integer rather than a primitive.
     */
    public static final io.objectbox.j_2<StreamResult> position = new io.objectbox.j_2<>(instance,
            8, 9, Integer.class, "position");

    /**
     * Listed in index order 0 to 8. Declared last so that no entry is still null.
     */
    public static final io.objectbox.j_2<StreamResult>[] allProperties = new io.objectbox.j_2[]{
            internalId, id, url, type, thumbnail, name, start, end, position};

    @Override
    public Class<StreamResult> C() {
        return entityClass;
    }

    @Override
    public String M() {
        return "StreamResult";
    }

    @Override
    public io.objectbox.m.a<StreamResult> P() {
        return cursorFactory;
    }

    @Override
    public String c0() {
        return "StreamResult";
    }

    @Override
    public int e0() {
        return 12;
    }

    @Override
    public io.objectbox.m.b<StreamResult> w() {
        return idGetter;
    }

    @Override
    public io.objectbox.j_2<StreamResult>[] z() {
        return allProperties;
    }

    /**
     * Takes the id from internalId, not from the String id column.
     */
    static final class StreamResultIdGetter implements io.objectbox.m.b<StreamResult> {
        @Override
        public long a(StreamResult entity) {
            return entity.getInternalId();
        }
    }

}
