/*
 * Describes the Status entity to ObjectBox: a long key, string id, label and body text, and two
 * timestamps that are stored as strings and converted to OffsetDateTime. It declares no relations
 * itself, and Publication reaches it through its statusId to-one. The store reads everything else
 * it needs from the EntityInfo overrides, including entity id 14.
 */
package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

public final class StatusEntityInfo implements io.objectbox.EntityInfo<Status> {

    public static final Class<Status> entityClass = Status.class;

    public static final io.objectbox.internal.CursorFactory<Status> cursorFactory = new StatusCursor.StatusCursorFactory();

    static final StatusIdGetter idGetter = new StatusIdGetter();

    public static final StatusEntityInfo instance = new StatusEntityInfo();

    public static final io.objectbox.Property<Status> internalId = new io.objectbox.Property<>(instance,
            0, 1, long.class, "internalId", true, "internalId");

    public static final io.objectbox.Property<Status> id = new io.objectbox.Property<>(instance,
            1, 2, String.class, "id");

    /**
     * The column type is String while the entity field is an org.threeten.bp.OffsetDateTime;
     * OffsetDateTimeConverter translates in both directions, and createdOn uses the same setup.
     */
    public static final io.objectbox.Property<Status> changedOn = new io.objectbox.Property<>(instance,
            2, 3, String.class,
            "changedOn", false, "changedOn", OffsetDateTimeConverter.class,
            org.threeten.bp.OffsetDateTime.class);

    public static final io.objectbox.Property<Status> createdOn = new io.objectbox.Property<>(instance,
            3, 4, String.class,
            "createdOn", false, "createdOn", OffsetDateTimeConverter.class,
            org.threeten.bp.OffsetDateTime.class);

    public static final io.objectbox.Property<Status> label = new io.objectbox.Property<>(instance,
            4, 5, String.class, "label");

    /**
     * Index 5 in allProperties and property id 6 in the store model.
     */
    public static final io.objectbox.Property<Status> body = new io.objectbox.Property<>(
            instance, 5, 6, String.class, "body");

    public static final io.objectbox.Property<Status>[] allProperties = new io.objectbox.Property[]{
            internalId, id, changedOn, createdOn, label, body};

    @Override
    public Class<Status> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "Status";
    }

    @Override
    public io.objectbox.internal.CursorFactory<Status> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "Status";
    }

    @Override
    public int getEntityId() {
        return 14;
    }

    @Override
    public io.objectbox.internal.IdGetter<Status> getIdGetter() {
        return idGetter;
    }

    @Override
    public io.objectbox.Property<Status>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public io.objectbox.Property<Status> getIdProperty() {
        return internalId;
    }

    /**
     * Reads internalId, not the text id, as the key ObjectBox uses to put and find a Status.
     */
    static final class StatusIdGetter implements io.objectbox.internal.IdGetter<Status> {
        @Override
        public long getId(Status object) {
            return object.getInternalId();
        }
    }

}
