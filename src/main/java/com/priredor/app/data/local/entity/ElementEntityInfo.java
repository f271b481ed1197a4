/*
 * Describes the Element entity to ObjectBox: eighteen stored columns and five links, three of
 * which lead from Element back to Element. As in the other EntityInfo classes, static fields are
 * initialised top to bottom. The instance therefore comes before the properties, the properties
 * array follows them, and the relations follow the array, because coverRelation needs
 * coverIdProperty. cover is a single Element chosen by its id. items and parent read the same link
 * 31 from opposite ends, cdnFiles is a list of CdnFile under link 32, and publicationItems is read
 * from the PublicationItems side of link 60.
 */
package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

import io.objectbox.relation.ToOne;

import java.util.List;

/** 
 * Properties for entity "Element".
 */
public final class ElementEntityInfo implements io.objectbox.EntityInfo<Element> {
    /**
     * Declared first because the properties and the self-referencing relations below all take it.
     */
    public final static ElementEntityInfo instance = new ElementEntityInfo();
    
    /**
     * The second argument runs 0 to 17 in array order, but the third follows no order. For
     * example, body has 3 and durationDouble has 35.
     */
    public static final io.objectbox.Property<Element> internalIdProperty = new io.objectbox.Property<>(instance, 0, 1, Long.TYPE, "internalId", true, "internalId");
    
    public static final io.objectbox.Property<Element> idProperty = new io.objectbox.Property<>(instance, 1, 2, String.class, "id");
    
    /**
     * createdOn comes before changedOn here, the reverse of the other entities, and the second
     * arguments 2 and 3 follow that order.
     */
    public static final io.objectbox.Property<Element> createdOnProperty = new io.objectbox.Property<>(instance, 2, 26, String.class, "createdOn", false, "createdOn", OffsetDateTimeConverter.class, org.threeten.bp.OffsetDateTime.class);
    
    public static final io.objectbox.Property<Element> changedOnProperty = new io.objectbox.Property<>(instance, 3, 27, String.class, "changedOn", false, "changedOn", OffsetDateTimeConverter.class, org.threeten.bp.OffsetDateTime.class);
    
    public static final io.objectbox.Property<Element> labelProperty = new io.objectbox.Property<>(instance, 4, 5, String.class, "label");
    
    public static final io.objectbox.Property<Element> tweetIdProperty = new io.objectbox.Property<>(instance, 5, 28, String.class, "tweetId");
    
    public static final io.objectbox.Property<Element> urlProperty = new io.objectbox.Property<>(instance, 6, 20, String.class, "url");
    
    public static final io.objectbox.Property<Element> bodyProperty = new io.objectbox.Property<>(instance, 7, 3, String.class, "body");
    
    /**
     * Double.class is boxed, so durationDouble, latitude, longitude and value can each be null.
     */
    public static final io.objectbox.Property<Element> durationDoubleProperty = new io.objectbox.Property<>(instance, 8, 35, Double.class, "durationDouble");
    
    public static final io.objectbox.Property<Element> formatProperty = new io.objectbox.Property<>(instance, 9, 29, String.class, "format");
    
    public static final io.objectbox.Property<Element> postIdProperty = new io.objectbox.Property<>(instance, 10, 30, String.class, "postId");
    
    /**
     * latitude and longitude are separate nullable columns, and nothing here ties them together,
     * so either one can be set while the other is null.
     */
    public static final io.objectbox.Property<Element> latitudeProperty = new io.objectbox.Property<>(instance, 11, 14, Double.class, "latitude");
    
    public static final io.objectbox.Property<Element> longitudeProperty = new io.objectbox.Property<>(instance, 12, 15, Double.class, "longitude");
    
    public static final io.objectbox.Property<Element> authorProperty = new io.objectbox.Property<>(instance, 13, 10, String.class, "author");
    
    public static final io.objectbox.Property<Element> typeProperty = new io.objectbox.Property<>(instance, 14, 22, String.class, "type");
    
    public static final io.objectbox.Property<Element> valueProperty = new io.objectbox.Property<>(instance, 15, 31, Double.class, "value");
    
    /**
     * order uses the primitive Integer.TYPE, so it always holds an int and is never null.
     */
    public static final io.objectbox.Property<Element> orderProperty = new io.objectbox.Property<>(instance, 16, 34, Integer.TYPE, "order");
    
    /**
     * Holds the internalId of the cover Element, and coverRelation reads and writes it; 0 means no
     * cover is set. Because it is Long.TYPE, it can never be null.
     */
    public static final io.objectbox.Property<Element> coverIdProperty = new io.objectbox.Property<>(instance, 17, 33, Long.TYPE, "coverId", true);
    
    /**
     * Eighteen entries in the order of their second argument. When a column is added, keep each
     * second argument equal to its index here, and declare the new Property above this array so
     * that it is not null when the array is built.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<Element>[] properties = new io.objectbox.Property[] {
        internalIdProperty,
        idProperty,
        createdOnProperty,
        changedOnProperty,
        labelProperty,
        tweetIdProperty,
        urlProperty,
        bodyProperty,
        durationDoubleProperty,
        formatProperty,
        postIdProperty,
        latitudeProperty,
        longitudeProperty,
        authorProperty,
        typeProperty,
        valueProperty,
        orderProperty,
        coverIdProperty,
    };
    
    /**
     * Points from Element to itself through coverIdProperty; AssetEntityInfo also has a coverRelation that
     * targets ElementEntityInfo.instance.
     */
    public static final io.objectbox.relation.RelationInfo<Element, Element> coverRelation =
        new io.objectbox.relation.RelationInfo<>(ElementEntityInfo.instance, ElementEntityInfo.instance, coverIdProperty, new io.objectbox.internal.ToOneGetter<Element>() {
            // Returns the cover field on the object; source and target are both
            // ElementEntityInfo.instance, so the cover is looked up among Elements in the same
            // box.
            @Override
            public ToOne<Element> getToOne(Element entity) {
                return entity.cover;
            }
        });
    
    /**
     * This relation uses 31, the same number as parentRelation below, and reads the items list.
     */
    public static final io.objectbox.relation.RelationInfo<Element, Element> itemsRelation =
        new io.objectbox.relation.RelationInfo<>(ElementEntityInfo.instance, ElementEntityInfo.instance, new io.objectbox.internal.ToManyGetter<Element>() {
            // Returns the items list of the object; link 31 records which Elements belong to it,
            // and the child Element needs no column for this.
            @Override
            public List<Element> getToMany(Element entity) {
                return entity.items;
            }
        }, 31);
    
    public static final io.objectbox.relation.RelationInfo<Element, CdnFile> cdnFilesRelation =
        new io.objectbox.relation.RelationInfo<>(ElementEntityInfo.instance, CdnFileEntityInfo.instance, new io.objectbox.internal.ToManyGetter<Element>() {
            // A standalone link numbered 32 from Element to CdnFile. The pairs are stored under
            // that number rather than in a CdnFile column, so one CdnFile can belong to several
            // Elements.
            @Override
            public List<CdnFile> getToMany(Element entity) {
                return entity.cdnFiles;
            }
        }, 32);
    
    /**
     * Pairs Element.publicationItems with PublicationItems.elements under 60. Renaming either list
     * requires updating its accessor here.
     */
    public static final io.objectbox.relation.RelationInfo<Element, PublicationItems> publicationItemsRelation =
        new io.objectbox.relation.RelationInfo<>(ElementEntityInfo.instance, PublicationItemsEntityInfo.instance, new io.objectbox.internal.ToManyGetter<Element>() {
            // This is the Element side of link 60: its entries are the PublicationItems objects
            // whose elements list contains this Element.
            @Override
            public List<PublicationItems> getToMany(Element entity) {
                return entity.publicationItems;
            }
        }, new io.objectbox.internal.ToManyGetter<PublicationItems>() {
            @Override
            public List<Element> getToMany(PublicationItems entity) {
                return entity.elements;
            }
        }, 60);
    
    /**
     * Repeats 31 from itemsRelation, and its second accessor returns items, so the two relations
     * share both that number and the items list.
     */
    public static final io.objectbox.relation.RelationInfo<Element, Element> parentRelation =
        new io.objectbox.relation.RelationInfo<>(ElementEntityInfo.instance, ElementEntityInfo.instance, new io.objectbox.internal.ToManyGetter<Element>() {
            // parent is filled from link 31 seen from the other end: it holds the Elements whose
            // items list contains this one. An Element that sits in two items lists therefore has
            // two parents.
            @Override
            public List<Element> getToMany(Element entity) {
                return entity.parent;
            }
        }, new io.objectbox.internal.ToManyGetter<Element>() {
            @Override
            public List<Element> getToMany(Element entity) {
                return entity.items;
            }
        }, 31);
    
    @SuppressWarnings("unchecked")
    final static class ElementIdGetter implements io.objectbox.internal.IdGetter<Element> {
        /**
         * A result of 0 marks an Element that has never been put. put then assigns a new
         * internalId, and cover and the numbered links use that id to refer to the Element.
         */
        public long getId(Element object) {
            // Returns the value that internalIdProperty is declared for.
            return object.getInternalId();
        }
    }
    
    final static ElementIdGetter idGetter = new ElementIdGetter();
    
    public static final io.objectbox.internal.CursorFactory<Element> cursorFactory = new ElementCursor.Factory();
    
    @Override
    public Class<Element> getEntityClass() {
        return entityClass;
    }
    
    @Override
    public String getEntityName() {
        return "Element";
    }
    
    @Override
    public String getDbName() {
        return "Element";
    }
    
    @Override
    public io.objectbox.internal.CursorFactory<Element> getCursorFactory() {
        return cursorFactory;
    }
    
    @Override
    public io.objectbox.internal.IdGetter<Element> getIdGetter() {
        return idGetter;
    }
    
    /**
     * Fixed model id of Element; it is returned as is and not derived from any property or
     * relation number in this class.
     */
    @Override
    public int getEntityId() {
        return 1;
    }
    
    @Override
    public io.objectbox.Property<Element>[] getAllProperties() {
        return properties;
    }

    @Override
    public io.objectbox.Property<Element> getIdProperty() {
        return internalIdProperty;
    }
    
    /**
     * Declared last, so it is null until all relations and the cursor factory above have been
     * initialised.
     */
    public static final Class<Element> entityClass = Element.class;
}
