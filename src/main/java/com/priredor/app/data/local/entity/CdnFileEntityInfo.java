/*
 * Describes the CdnFile entity to ObjectBox: twelve stored properties with internalId as the id, a
 * getter that reads that id, a cursor factory, and the entity's names and number. It declares no
 * relations of its own. All members are static finals that the interface methods hand back, so
 * their textual order governs class initialisation.
 */
package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

/** 
 * Properties for entity "CdnFile".
 */
public final class CdnFileEntityInfo implements io.objectbox.EntityInfo<CdnFile> {
    /**
     * Declared first because every property constructor below takes it.
     */
    public final static CdnFileEntityInfo instance = new CdnFileEntityInfo();
    
    /**
     * The second argument runs 0 to 11 in array order; the third runs 1 to 13 with 11 absent.
     */
    public static final io.objectbox.Property<CdnFile> internalIdProperty = new io.objectbox.Property<>(instance, 0, 1, Long.TYPE, "internalId", true, "internalId");
    
    /**
     * The id string is an ordinary stored property; only internalId serves as the store's id.
     */
    public static final io.objectbox.Property<CdnFile> idProperty = new io.objectbox.Property<>(instance, 1, 2, String.class, "id");
    
    /**
     * Kept as a String in the store and turned into a threeten OffsetDateTime by
     * OffsetDateTimeConverter, the same as createdOn.
     */
    public static final io.objectbox.Property<CdnFile> changedOnProperty = new io.objectbox.Property<>(instance, 2, 3, String.class, "changedOn", false, "changedOn", OffsetDateTimeConverter.class, org.threeten.bp.OffsetDateTime.class);
    
    public static final io.objectbox.Property<CdnFile> createdOnProperty = new io.objectbox.Property<>(instance, 3, 4, String.class, "createdOn", false, "createdOn", OffsetDateTimeConverter.class, org.threeten.bp.OffsetDateTime.class);
    
    /**
     * label through url are plain String properties with no converter, so each can be null.
     */
    public static final io.objectbox.Property<CdnFile> labelProperty = new io.objectbox.Property<>(instance, 4, 5, String.class, "label");
    
    public static final io.objectbox.Property<CdnFile> cdnProperty = new io.objectbox.Property<>(instance, 5, 6, String.class, "cdn");
    
    public static final io.objectbox.Property<CdnFile> bucketProperty = new io.objectbox.Property<>(instance, 6, 7, String.class, "bucket");
    
    public static final io.objectbox.Property<CdnFile> profileProperty = new io.objectbox.Property<>(instance, 7, 8, String.class, "profile");
    
    public static final io.objectbox.Property<CdnFile> fileProperty = new io.objectbox.Property<>(instance, 8, 9, String.class, "file");
    
    public static final io.objectbox.Property<CdnFile> urlProperty = new io.objectbox.Property<>(instance, 9, 10, String.class, "url");
    
    /**
     * Integer.class is boxed, so width and height can each be null.
     */
    public static final io.objectbox.Property<CdnFile> widthProperty = new io.objectbox.Property<>(instance, 10, 12, Integer.class, "width");
    
    /**
     * Boxed like width, so a missing height stays null rather than becoming 0.
     */
    public static final io.objectbox.Property<CdnFile> heightProperty = new io.objectbox.Property<>(instance, 11, 13, Integer.class, "height");
    
    /**
     * properties[n] is the property whose second argument is n, from 0 to 11; getAllProperties
     * returns this same array.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<CdnFile>[] properties = new io.objectbox.Property[] {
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
    final static class CdnFileIdGetter implements io.objectbox.internal.IdGetter<CdnFile> {
        public long getId(CdnFile object) {
            // Returns the value that internalIdProperty is declared for.
            return object.getInternalId();
        }
    }
    
    /**
     * A single stateless getter serves every CdnFile.
     */
    final static CdnFileIdGetter idGetter = new CdnFileIdGetter();
    
    /**
     * One cursor factory, made at class load and returned by getCursorFactory on every call.
     */
    public static final io.objectbox.internal.CursorFactory<CdnFile> cursorFactory = new CdnFileCursor.Factory();
    
    @Override
    public Class<CdnFile> getEntityClass() {
        return entityClass;
    }
    
    @Override
    public String getEntityName() {
        // Both name methods return "CdnFile"; AssetEntityInfo and ElementEntityInfo reach this entity through
        // CdnFileEntityInfo.instance.
        return "CdnFile";
    }
    
    @Override
    public String getDbName() {
        // Matches getEntityName; the database name has no separate mapping.
        return "CdnFile";
    }
    
    @Override
    public io.objectbox.internal.CursorFactory<CdnFile> getCursorFactory() {
        return cursorFactory;
    }
    
    @Override
    public io.objectbox.internal.IdGetter<CdnFile> getIdGetter() {
        return idGetter;
    }
    
    @Override
    public int getEntityId() {
        return 11;
    }
    
    @Override
    public io.objectbox.Property<CdnFile>[] getAllProperties() {
        return properties;
    }

    @Override
    public io.objectbox.Property<CdnFile> getIdProperty() {
        // The same object as properties[0], so it matches by identity as well as by value.
        return internalIdProperty;
    }
    
    /**
     * Declared last, so it is null until every field above has been initialised.
     */
    public static final Class<CdnFile> entityClass = CdnFile.class;
}
