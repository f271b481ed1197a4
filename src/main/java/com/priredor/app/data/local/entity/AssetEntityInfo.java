/*
 * Describes the Asset entity to ObjectBox: its ten stored properties with internalId as the id, a
 * to-one relation to an Element through coverId, a to-many relation to CdnFile, an id getter and a
 * cursor factory. Everything lives in static final fields that the EntityInfo methods hand back.
 * The textual order of those fields therefore decides what each one sees during class
 * initialisation.
 */
package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

import io.objectbox.relation.ToOne;

import java.util.List;

/** 
 * Properties for entity "Asset".
 */
public final class AssetEntityInfo implements io.objectbox.EntityInfo<Asset> {
    /**
     * Declared before every property because their constructors take it; a property declared above
     * this line would receive null.
     */
    public final static AssetEntityInfo instance = new AssetEntityInfo();
    
    /**
     * The second argument runs 0 to 9 in the same order as the properties array; the third has
     * gaps, with 5, 6, 10, 12 and 13 absent.
     */
    public static final io.objectbox.Property<Asset> internalIdProperty = new io.objectbox.Property<>(instance, 0, 1, Long.TYPE, "internalId", true, "internalId");
    
    /**
     * A plain String with no converter, unlike the two timestamp fields that follow.
     */
    public static final io.objectbox.Property<Asset> idProperty = new io.objectbox.Property<>(instance, 1, 2, String.class, "id");
    
    /**
     * Unlike ContainerEntityInfo, the timestamps here are declared as String.class with
     * OffsetDateTimeConverter attached.
     */
    public static final io.objectbox.Property<Asset> changedOnProperty = new io.objectbox.Property<>(instance, 2, 3, String.class, "changedOn", false, "changedOn", OffsetDateTimeConverter.class, org.threeten.bp.OffsetDateTime.class);
    
    /**
     * Uses the same stored type and converter as changedOn, so both timestamps read back as
     * threeten OffsetDateTime values.
     */
    public static final io.objectbox.Property<Asset> createdOnProperty = new io.objectbox.Property<>(instance, 3, 4, String.class, "createdOn", false, "createdOn", OffsetDateTimeConverter.class, org.threeten.bp.OffsetDateTime.class);
    
    /**
     * label, name, body and author are plain String properties with no converter.
     */
    public static final io.objectbox.Property<Asset> labelProperty = new io.objectbox.Property<>(instance, 4, 7, String.class, "label");
    
    public static final io.objectbox.Property<Asset> nameProperty = new io.objectbox.Property<>(instance, 5, 8, String.class, "name");
    
    public static final io.objectbox.Property<Asset> bodyProperty = new io.objectbox.Property<>(instance, 6, 9, String.class, "body");
    
    public static final io.objectbox.Property<Asset> authorProperty = new io.objectbox.Property<>(instance, 7, 11, String.class, "author");
    
    /**
     * Long.class is boxed, so duration can be null, while coverId below uses the primitive
     * Long.TYPE and cannot.
     */
    public static final io.objectbox.Property<Asset> durationProperty = new io.objectbox.Property<>(instance, 8, 14, Long.class, "duration");
    
    /**
     * Holds the target id that coverRelation reads. As a primitive long, an Asset with no cover
     * has 0 here rather than null.
     */
    public static final io.objectbox.Property<Asset> coverIdProperty = new io.objectbox.Property<>(instance, 9, 15, Long.TYPE, "coverId", true);
    
    /**
     * Entries follow each property's second constructor argument, 0 through 9, so properties[n] is
     * the property with that value. getAllProperties returns this same array.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<Asset>[] properties = new io.objectbox.Property[] {
        internalIdProperty,
        idProperty,
        changedOnProperty,
        createdOnProperty,
        labelProperty,
        nameProperty,
        bodyProperty,
        authorProperty,
        durationProperty,
        coverIdProperty,
    };
    
    /**
     * Takes coverIdProperty as an argument, so that field has to be declared above this one.
     */
    public static final io.objectbox.relation.RelationInfo<Asset, Element> coverRelation =
        new io.objectbox.relation.RelationInfo<>(AssetEntityInfo.instance, ElementEntityInfo.instance, coverIdProperty, new io.objectbox.internal.ToOneGetter<Asset>() {
            @Override
            public ToOne<Element> getToOne(Asset entity) {
                // Returns the Asset's own ToOne field, so the relation reads and sets the cover
                // through that object.
                return entity.cover;
            }
        });
    
    /**
     * This list relation uses 30, while ElementEntityInfo uses 32 for its own cdnFiles.
     */
    public static final io.objectbox.relation.RelationInfo<Asset, CdnFile> cdnFilesRelation =
        new io.objectbox.relation.RelationInfo<>(AssetEntityInfo.instance, CdnFileEntityInfo.instance, new io.objectbox.internal.ToManyGetter<Asset>() {
            @Override
            public List<CdnFile> getToMany(Asset entity) {
                // Returns the Asset's own cdnFiles list rather than a copy.
                return entity.cdnFiles;
            }
        }, 30);
    
    @SuppressWarnings("unchecked")
    final static class AssetIdGetter implements io.objectbox.internal.IdGetter<Asset> {
        public long getId(Asset object) {
            // Reads the same internalId that internalIdProperty is declared for.
            return object.getInternalId();
        }
    }
    
    /**
     * One stateless getter shared by every Asset and returned by getIdGetter.
     */
    final static AssetIdGetter idGetter = new AssetIdGetter();
    
    /**
     * Created once at class load; getCursorFactory returns this single instance every time.
     */
    public static final io.objectbox.internal.CursorFactory<Asset> cursorFactory = new AssetCursor.Factory();
    
    @Override
    public Class<Asset> getEntityClass() {
        return entityClass;
    }
    
    @Override
    public String getEntityName() {
        // getEntityName() and getDbName() return the same name, which matches the entity named in the class comment.
        return "Asset";
    }
    
    @Override
    public String getDbName() {
        return "Asset";
    }
    
    @Override
    public io.objectbox.internal.CursorFactory<Asset> getCursorFactory() {
        return cursorFactory;
    }
    
    @Override
    public io.objectbox.internal.IdGetter<Asset> getIdGetter() {
        return idGetter;
    }
    
    @Override
    public int getEntityId() {
        return 8;
    }
    
    @Override
    public io.objectbox.Property<Asset>[] getAllProperties() {
        return properties;
    }

    @Override
    public io.objectbox.Property<Asset> getIdProperty() {
        // The same object as properties[0], so it matches by identity as well as by value.
        return internalIdProperty;
    }
    
    /**
     * Declared last, so it is still null while the fields above initialise, and getEntityClass() called in that
     * window would return null.
     */
    public static final Class<Asset> entityClass = Asset.class;
}
