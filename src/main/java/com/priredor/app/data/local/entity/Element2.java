package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

import io.objectbox.relation.ToOne;

import java.util.List;

/** 
 * Properties for entity "Element".
 */
public final class Element2 implements io.objectbox.e_2<Element> {
    /**
     * Declared first because the properties and the self-referencing relations below all take it.
     */
    public final static Element2 instance = new Element2();
    
    /**
     * The second argument runs 0 to 17 in array order, but the third follows no order. For
     * example, body has 3 and durationDouble has 35.
     */
    public static final io.objectbox.j_2<Element> internalIdProperty = new io.objectbox.j_2<>(instance, 0, 1, Long.TYPE, "internalId", true, "internalId");
    
    public static final io.objectbox.j_2<Element> idProperty = new io.objectbox.j_2<>(instance, 1, 2, String.class, "id");
    
    /**
     * createdOn comes before changedOn here, the reverse of the other entities, and the second
     * arguments 2 and 3 follow that order.
     */
    public static final io.objectbox.j_2<Element> createdOnProperty = new io.objectbox.j_2<>(instance, 2, 26, String.class, "createdOn", false, "createdOn", OffsetDateTimeConverter.class, n.c.a.j_2.class);
    
    public static final io.objectbox.j_2<Element> changedOnProperty = new io.objectbox.j_2<>(instance, 3, 27, String.class, "changedOn", false, "changedOn", OffsetDateTimeConverter.class, n.c.a.j_2.class);
    
    public static final io.objectbox.j_2<Element> labelProperty = new io.objectbox.j_2<>(instance, 4, 5, String.class, "label");
    
    public static final io.objectbox.j_2<Element> tweetIdProperty = new io.objectbox.j_2<>(instance, 5, 28, String.class, "tweetId");
    
    public static final io.objectbox.j_2<Element> urlProperty = new io.objectbox.j_2<>(instance, 6, 20, String.class, "url");
    
    public static final io.objectbox.j_2<Element> bodyProperty = new io.objectbox.j_2<>(instance, 7, 3, String.class, "body");
    
    /**
     * Double.class is boxed, so durationDouble, latitude, longitude and value can each be null.
     */
    public static final io.objectbox.j_2<Element> durationDoubleProperty = new io.objectbox.j_2<>(instance, 8, 35, Double.class, "durationDouble");
    
    public static final io.objectbox.j_2<Element> formatProperty = new io.objectbox.j_2<>(instance, 9, 29, String.class, "format");
    
    public static final io.objectbox.j_2<Element> postIdProperty = new io.objectbox.j_2<>(instance, 10, 30, String.class, "postId");
    
    public static final io.objectbox.j_2<Element> latitudeProperty = new io.objectbox.j_2<>(instance, 11, 14, Double.class, "latitude");
    
    public static final io.objectbox.j_2<Element> longitudeProperty = new io.objectbox.j_2<>(instance, 12, 15, Double.class, "longitude");
    
    public static final io.objectbox.j_2<Element> authorProperty = new io.objectbox.j_2<>(instance, 13, 10, String.class, "author");
    
    public static final io.objectbox.j_2<Element> typeProperty = new io.objectbox.j_2<>(instance, 14, 22, String.class, "type");
    
    public static final io.objectbox.j_2<Element> valueProperty = new io.objectbox.j_2<>(instance, 15, 31, Double.class, "value");
    
    /**
     * order uses the primitive Integer.TYPE, so it always holds an int and is never null.
     */
    public static final io.objectbox.j_2<Element> orderProperty = new io.objectbox.j_2<>(instance, 16, 34, Integer.TYPE, "order");
    
    public static final io.objectbox.j_2<Element> coverIdProperty = new io.objectbox.j_2<>(instance, 17, 33, Long.TYPE, "coverId", true);
    
    @SuppressWarnings("unchecked")
    public final static io.objectbox.j_2<Element>[] properties = new io.objectbox.j_2[] {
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
     * Points from Element2 to itself through coverIdProperty; Asset2 also has a coverRelation that
     * targets Element2.instance.
     */
    public static final io.objectbox.relation.c<Element, Element> coverRelation =
        new io.objectbox.relation.c<>(Element2.instance, Element2.instance, coverIdProperty, new io.objectbox.m.g_2<Element>() {
            @Override
            public ToOne<Element> G(Element entity) {
                return entity.cover;
            }
        });
    
    /**
     * This relation uses 31, the same number as parentRelation below, and reads the items list.
     */
    public static final io.objectbox.relation.c<Element, Element> itemsRelation =
        new io.objectbox.relation.c<>(Element2.instance, Element2.instance, new io.objectbox.m.f_2<Element>() {
            @Override
            public List<Element> v(Element entity) {
                return entity.items;
            }
        }, 31);
    
    public static final io.objectbox.relation.c<Element, CdnFile> cdnFilesRelation =
        new io.objectbox.relation.c<>(Element2.instance, CdnFile2.instance, new io.objectbox.m.f_2<Element>() {
            @Override
            public List<CdnFile> v(Element entity) {
                return entity.cdnFiles;
            }
        }, 32);
    
    /**
     * Pairs Element.publicationItems with PublicationItems.elements under 60. Renaming either list
     * requires updating its accessor here.
     */
    public static final io.objectbox.relation.c<Element, PublicationItems> publicationItemsRelation =
        new io.objectbox.relation.c<>(Element2.instance, PublicationItemsEntityInfo.instance, new io.objectbox.m.f_2<Element>() {
            @Override
            public List<PublicationItems> v(Element entity) {
                return entity.publicationItems;
            }
        }, new io.objectbox.m.f_2<PublicationItems>() {
            @Override
            public List<Element> v(PublicationItems entity) {
                return entity.elements;
            }
        }, 60);
    
    /**
     * Repeats 31 from itemsRelation, and its second accessor returns items, so the two relations
     * share both that number and the items list.
     */
    public static final io.objectbox.relation.c<Element, Element> parentRelation =
        new io.objectbox.relation.c<>(Element2.instance, Element2.instance, new io.objectbox.m.f_2<Element>() {
            @Override
            public List<Element> v(Element entity) {
                return entity.parent;
            }
        }, new io.objectbox.m.f_2<Element>() {
            @Override
            public List<Element> v(Element entity) {
                return entity.items;
            }
        }, 31);
    
    @SuppressWarnings("unchecked")
    final static class ElementIdGetter implements io.objectbox.m.b<Element> {
        public long a(Element object) {
            // Returns the value that internalIdProperty is declared for.
            return object.getInternalId();
        }
    }
    
    final static ElementIdGetter idGetter = new ElementIdGetter();
    
    public static final io.objectbox.m.a<Element> cursorFactory = new ElementCursor.Factory();
    
    @Override
    public Class<Element> C() {
        return entityClass;
    }
    
    @Override
    public String M() {
        return "Element";
    }
    
    @Override
    public String c0() {
        return "Element";
    }
    
    @Override
    public io.objectbox.m.a<Element> P() {
        return cursorFactory;
    }
    
    @Override
    public io.objectbox.m.b<Element> w() {
        return idGetter;
    }
    
    @Override
    public int e0() {
        return 1;
    }
    
    @Override
    public io.objectbox.j_2<Element>[] z() {
        return properties;
    }
    
    /**
     * Declared last, so it is null until all relations and the cursor factory above have been
     * initialised.
     */
    public static final Class<Element> entityClass = Element.class;
}
