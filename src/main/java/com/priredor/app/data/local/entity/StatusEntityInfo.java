package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

/**
 * Storage description for Status. Publication's status relation points at its instance.
 */
public final class StatusEntityInfo implements io.objectbox.e_2<Status> {

    public static final Class<Status> entityClass = Status.class;

    public static final io.objectbox.m.a<Status> cursorFactory = new StatusCursor.StatusCursorFactory();

    static final StatusIdGetter idGetter = new StatusIdGetter();

    /**
     * Must come before the property fields, which capture it while statics run in textual order.
     */
    public static final StatusEntityInfo instance = new StatusEntityInfo();

    public static final io.objectbox.j_2<Status> internalId = new io.objectbox.j_2<>(instance,
            0, 1, long.class, "internalId", true, "internalId");

    public static final io.objectbox.j_2<Status> id = new io.objectbox.j_2<>(instance,
            1, 2, String.class, "id");

    /**
     * Kept as a String and converted through OffsetDateTimeConverter, as is createdOn.
     */
    public static final io.objectbox.j_2<Status> changedOn = new io.objectbox.j_2<>(instance,
            2, 3, String.class,
            "changedOn", false, "changedOn", OffsetDateTimeConverter.class,
            n.c.a.j_2.class);

    public static final io.objectbox.j_2<Status> createdOn = new io.objectbox.j_2<>(instance,
            3, 4, String.class,
            "createdOn", false, "createdOn", OffsetDateTimeConverter.class,
            n.c.a.j_2.class);

    public static final io.objectbox.j_2<Status> label = new io.objectbox.j_2<>(instance,
            4, 5, String.class, "label");

    /**
     * Last column, at index 5. Its place in allProperties matches that index.
     */
    public static final io.objectbox.j_2<Status> body = new io.objectbox.j_2<>(
            instance, 5, 6, String.class, "body");

    public static final io.objectbox.j_2<Status>[] allProperties = new io.objectbox.j_2[]{
            internalId, id, changedOn, createdOn, label, body};

    @Override
    public Class<Status> C() {
        return entityClass;
    }

    @Override
    public String M() {
        return "Status";
    }

    @Override
    public io.objectbox.m.a<Status> P() {
        return cursorFactory;
    }

    @Override
    public String c0() {
        return "Status";
    }

    @Override
    public int e0() {
        return 14;
    }

    @Override
    public io.objectbox.m.b<Status> w() {
        return idGetter;
    }

    @Override
    public io.objectbox.j_2<Status>[] z() {
        return allProperties;
    }

    /**
     * The key is internalId. The String id is an ordinary column.
     */
    static final class StatusIdGetter implements io.objectbox.m.b<Status> {
        @Override
        public long a(Status object) {
            return object.getInternalId();
        }
    }

}
