package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

/** 
 * Properties for entity "CdnFile".
 */
public final class CdnFile2 implements io.objectbox.e_2<CdnFile> {
    /**
     * Declared first because every property constructor below takes it.
     */
    public final static CdnFile2 instance = new CdnFile2();
    
    /**
     * The second argument runs 0 to 11 in array order; the third runs 1 to 13 with 11 absent.
     */
    public static final io.objectbox.j_2<CdnFile> internalIdProperty = new io.objectbox.j_2<>(instance, 0, 1, Long.TYPE, "internalId", true, "internalId");
    
    public static final io.objectbox.j_2<CdnFile> idProperty = new io.objectbox.j_2<>(instance, 1, 2, String.class, "id");
    
    public static final io.objectbox.j_2<CdnFile> changedOnProperty = new io.objectbox.j_2<>(instance, 2, 3, String.class, "changedOn", false, "changedOn", OffsetDateTimeConverter.class, n.c.a.j_2.class);
    
    public static final io.objectbox.j_2<CdnFile> createdOnProperty = new io.objectbox.j_2<>(instance, 3, 4, String.class, "createdOn", false, "createdOn", OffsetDateTimeConverter.class, n.c.a.j_2.class);
    
    public static final io.objectbox.j_2<CdnFile> labelProperty = new io.objectbox.j_2<>(instance, 4, 5, String.class, "label");
    
    public static final io.objectbox.j_2<CdnFile> cdnProperty = new io.objectbox.j_2<>(instance, 5, 6, String.class, "cdn");
    
    public static final io.objectbox.j_2<CdnFile> bucketProperty = new io.objectbox.j_2<>(instance, 6, 7, String.class, "bucket");
    
    public static final io.objectbox.j_2<CdnFile> profileProperty = new io.objectbox.j_2<>(instance, 7, 8, String.class, "profile");
    
    public static final io.objectbox.j_2<CdnFile> fileProperty = new io.objectbox.j_2<>(instance, 8, 9, String.class, "file");
    
    public static final io.objectbox.j_2<CdnFile> urlProperty = new io.objectbox.j_2<>(instance, 9, 10, String.class, "url");
    
    /**
     * Integer.class is boxed, so width and height can each be null.
     */
    public static final io.objectbox.j_2<CdnFile> widthProperty = new io.objectbox.j_2<>(instance, 10, 12, Integer.class, "width");
    
    public static final io.objectbox.j_2<CdnFile> heightProperty = new io.objectbox.j_2<>(instance, 11, 13, Integer.class, "height");
    
    @SuppressWarnings("unchecked")
    public final static io.objectbox.j_2<CdnFile>[] properties = new io.objectbox.j_2[] {
        internalIdProperty,
        idProperty,
        changedOnProperty,
        createdOnProperty,
        labelProperty,
        cdnProperty,
        bucketProperty,
        profileProperty,
        fileProperty,
        urlProperty,
        widthProperty,
        heightProperty,
    };
    
    @SuppressWarnings("unchecked")
    final static class CdnFileIdGetter implements io.objectbox.m.b<CdnFile> {
        public long a(CdnFile object) {
            // Returns the value that internalIdProperty is declared for.
            return object.getInternalId();
        }
    }
    
    final static CdnFileIdGetter idGetter = new CdnFileIdGetter();
    
    public static final io.objectbox.m.a<CdnFile> cursorFactory = new CdnFileCursor.Factory();
    
    @Override
    public Class<CdnFile> C() {
        return entityClass;
    }
    
    @Override
    public String M() {
        // Both name methods return "CdnFile"; Asset2 and Element2 reach this entity through
        // CdnFile2.instance.
        return "CdnFile";
    }
    
    @Override
    public String c0() {
        return "CdnFile";
    }
    
    @Override
    public io.objectbox.m.a<CdnFile> P() {
        return cursorFactory;
    }
    
    @Override
    public io.objectbox.m.b<CdnFile> w() {
        return idGetter;
    }
    
    @Override
    public int e0() {
        return 11;
    }
    
    @Override
    public io.objectbox.j_2<CdnFile>[] z() {
        return properties;
    }
    
    /**
     * Declared last, so it is null until every field above has been initialised.
     */
    public static final Class<CdnFile> entityClass = CdnFile.class;
}
