/*
 * Describes the ResizedCdnFile entity to ObjectBox: a long key, type and url text columns, and no
 * relations. The store reads the class, names, entity id, cursor factory, properties and key
 * through the EntityInfo overrides.
 */
package com.priredor.app.data.local.entity;

public final class ResizedCdnFileEntityInfo implements io.objectbox.EntityInfo<ResizedCdnFile> {

    public static final Class<ResizedCdnFile> entityClass = ResizedCdnFile.class;

    public static final io.objectbox.internal.CursorFactory<ResizedCdnFile> cursorFactory = new ResizedCdnFileCursor.ResizedCdnFileCursorFactory();

    static final ResizedCdnFileIdGetter idGetter = new ResizedCdnFileIdGetter();

    /**
     * Built before the Property fields, which each take it as their owner; declared later, they
     * would receive null.
     */
    public static final ResizedCdnFileEntityInfo instance = new ResizedCdnFileEntityInfo();

    public static final io.objectbox.Property<ResizedCdnFile> internalId = new io.objectbox.Property<>(instance,
            0, 1, long.class, "internalId", true, "internalId");

    public static final io.objectbox.Property<ResizedCdnFile> type = new io.objectbox.Property<>(instance,
            1, 2, String.class, "type");

    public static final io.objectbox.Property<ResizedCdnFile> url = new io.objectbox.Property<>(instance,
            2, 3, String.class, "url");

    /**
     * Indexes 0 to 2 match each Property's first constructor argument.
     */
    public static final io.objectbox.Property<ResizedCdnFile>[] allProperties = new io.objectbox.Property[]{
            internalId, type, url};

    @Override
    public Class<ResizedCdnFile> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "ResizedCdnFile";
    }

    @Override
    public io.objectbox.internal.CursorFactory<ResizedCdnFile> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "ResizedCdnFile";
    }

    @Override
    public int getEntityId() {
        return 17;
    }

    @Override
    public io.objectbox.internal.IdGetter<ResizedCdnFile> getIdGetter() {
        return idGetter;
    }

    @Override
    public io.objectbox.Property<ResizedCdnFile>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public io.objectbox.Property<ResizedCdnFile> getIdProperty() {
        return internalId;
    }

    /**
     * Gives the store the long internalId of a ResizedCdnFile, the same column getIdProperty
     * names.
     */
    static final class ResizedCdnFileIdGetter implements io.objectbox.internal.IdGetter<ResizedCdnFile> {
        @Override
        public long getId(ResizedCdnFile entity) {
            return entity.getInternalId();
        }
    }

}
