package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

import io.objectbox.relation.ToOne;

import java.util.List;

/** 
 * Properties for entity "Asset".
 */
public final class Asset2 implements io.objectbox.e_2<Asset> {
    /**
     * Declared before every property because their constructors take it; a property declared above
     * this line would receive null.
     */
    public final static Asset2 instance = new Asset2();
    
    /**
     * The second argument runs 0 to 9 in the same order as the properties array; the third has
     * gaps, with 5, 6, 10, 12 and 13 absent.
     */
    public static final io.objectbox.j_2<Asset> internalIdProperty = new io.objectbox.j_2<>(instance, 0, 1, Long.TYPE, "internalId", true, "internalId");
    
    public static final io.objectbox.j_2<Asset> idProperty = new io.objectbox.j_2<>(instance, 1, 2, String.class, "id");
    
    /**
     * Unlike Container2, the timestamps here are declared as String.class with
     * OffsetDateTimeConverter attached.
     */
    public static final io.objectbox.j_2<Asset> changedOnProperty = new io.objectbox.j_2<>(instance, 2, 3, String.class, "changedOn", false, "changedOn", OffsetDateTimeConverter.class, n.c.a.j_2.class);
    
    public static final io.objectbox.j_2<Asset> createdOnProperty = new io.objectbox.j_2<>(instance, 3, 4, String.class, "createdOn", false, "createdOn", OffsetDateTimeConverter.class, n.c.a.j_2.class);
    
    public static final io.objectbox.j_2<Asset> labelProperty = new io.objectbox.j_2<>(instance, 4, 7, String.class, "label");
    
    public static final io.objectbox.j_2<Asset> nameProperty = new io.objectbox.j_2<>(instance, 5, 8, String.class, "name");
    
    public static final io.objectbox.j_2<Asset> bodyProperty = new io.objectbox.j_2<>(instance, 6, 9, String.class, "body");
    
    public static final io.objectbox.j_2<Asset> authorProperty = new io.objectbox.j_2<>(instance, 7, 11, String.class, "author");
    
    /**
     * Long.class is boxed, so duration can be null, while coverId below uses the primitive
     * Long.TYPE and cannot.
     */
    public static final io.objectbox.j_2<Asset> durationProperty = new io.objectbox.j_2<>(instance, 8, 14, Long.class, "duration");
    
    public static final io.objectbox.j_2<Asset> coverIdProperty = new io.objectbox.j_2<>(instance, 9, 15, Long.TYPE, "coverId", true);
    
    @SuppressWarnings("unchecked")
    public final static io.objectbox.j_2<Asset>[] properties = new io.objectbox.j_2[] {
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
    public static final io.objectbox.relation.c<Asset, Element> coverRelation =
        new io.objectbox.relation.c<>(Asset2.instance, Element2.instance, coverIdProperty, new io.objectbox.m.g_2<Asset>() {
            @Override
            public ToOne<Element> G(Asset entity) {
                return entity.cover;
            }
        });
    
    /**
     * This list relation uses 30, while Element2 uses 32 for its own cdnFiles.
     */
    public static final io.objectbox.relation.c<Asset, CdnFile> cdnFilesRelation =
        new io.objectbox.relation.c<>(Asset2.instance, CdnFile2.instance, new io.objectbox.m.f_2<Asset>() {
            @Override
            public List<CdnFile> v(Asset entity) {
                return entity.cdnFiles;
            }
        }, 30);
    
    @SuppressWarnings("unchecked")
    final static class AssetIdGetter implements io.objectbox.m.b<Asset> {
        public long a(Asset object) {
            // Reads the same internalId that internalIdProperty is declared for.
            return object.getInternalId();
        }
    }
    
    final static AssetIdGetter idGetter = new AssetIdGetter();
    
    public static final io.objectbox.m.a<Asset> cursorFactory = new AssetCursor.Factory();
    
    @Override
    public Class<Asset> C() {
        return entityClass;
    }
    
    @Override
    public String M() {
        // M() and c0() return the same name, which matches the entity named in the class comment.
        return "Asset";
    }
    
    @Override
    public String c0() {
        return "Asset";
    }
    
    @Override
    public io.objectbox.m.a<Asset> P() {
        return cursorFactory;
    }
    
    @Override
    public io.objectbox.m.b<Asset> w() {
        return idGetter;
    }
    
    @Override
    public int e0() {
        return 8;
    }
    
    @Override
    public io.objectbox.j_2<Asset>[] z() {
        return properties;
    }
    
    /**
     * Declared last, so it is still null while the fields above initialise, and C() called in that
     * window would return null.
     */
    public static final Class<Asset> entityClass = Asset.class;
}
