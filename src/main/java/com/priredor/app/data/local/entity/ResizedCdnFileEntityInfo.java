package com.priredor.app.data.local.entity;

/**
 * Storage description for ResizedCdnFile: only internalId, type and url, with no relations.
 */
public final class ResizedCdnFileEntityInfo implements io.objectbox.e_2<ResizedCdnFile> {

    public static final Class<ResizedCdnFile> entityClass = ResizedCdnFile.class;

    public static final io.objectbox.m.a<ResizedCdnFile> cursorFactory = new ResizedCdnFileCursor.ResizedCdnFileCursorFactory();

    static final ResizedCdnFileIdGetter idGetter = new ResizedCdnFileIdGetter();

    /**
     * Declared before the properties because they read it during static initialisation.
     */
    public static final ResizedCdnFileEntityInfo instance = new ResizedCdnFileEntityInfo();

    public static final io.objectbox.j_2<ResizedCdnFile> internalId = new io.objectbox.j_2<>(instance,
            0, 1, long.class, "internalId", true, "internalId");

    public static final io.objectbox.j_2<ResizedCdnFile> type = new io.objectbox.j_2<>(instance,
            1, 2, String.class, "type");

    public static final io.objectbox.j_2<ResizedCdnFile> url = new io.objectbox.j_2<>(instance,
            2, 3, String.class, "url");

    /**
     * The order follows the first number given to each property, 0 to 2.
     */
    public static final io.objectbox.j_2<ResizedCdnFile>[] allProperties = new io.objectbox.j_2[]{
            internalId, type, url};

    @Override
    public Class<ResizedCdnFile> C() {
        return entityClass;
    }

    @Override
    public String M() {
        return "ResizedCdnFile";
    }

    @Override
    public io.objectbox.m.a<ResizedCdnFile> P() {
        return cursorFactory;
    }

    @Override
    public String c0() {
        return "ResizedCdnFile";
    }

    @Override
    public int e0() {
        return 17;
    }

    @Override
    public io.objectbox.m.b<ResizedCdnFile> w() {
        return idGetter;
    }

    @Override
    public io.objectbox.j_2<ResizedCdnFile>[] z() {
        return allProperties;
    }

    /**
     * Returns internalId, the index-0 property, as the object id.
     */
    static final class ResizedCdnFileIdGetter implements io.objectbox.m.b<ResizedCdnFile> {
        @Override
        public long a(ResizedCdnFile entity) {
            return entity.getInternalId();
        }
    }

}
