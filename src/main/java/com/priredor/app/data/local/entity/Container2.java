package com.priredor.app.data.local.entity;

import io.objectbox.relation.ToOne;

import java.util.Date;
import java.util.List;

/** 
 * Properties for entity "Container".
 */
public final class Container2 implements io.objectbox.e_2<Container> {
    /**
     * Declared first because each property and both relations below take it.
     */
    public final static Container2 instance = new Container2();
    
    public static final io.objectbox.j_2<Container> internalIdProperty = new io.objectbox.j_2<>(instance, 0, 1, Long.TYPE, "internalId", true, "internalId");
    
    public static final io.objectbox.j_2<Container> idProperty = new io.objectbox.j_2<>(instance, 1, 2, String.class, "id");
    
    /**
     * These four timestamps use Date.class with no converter, unlike the String-plus-converter
     * timestamps in the other entities.
     */
    public static final io.objectbox.j_2<Container> changedOnProperty = new io.objectbox.j_2<>(instance, 2, 3, Date.class, "changedOn");
    
    public static final io.objectbox.j_2<Container> createdOnProperty = new io.objectbox.j_2<>(instance, 3, 4, Date.class, "createdOn");
    
    public static final io.objectbox.j_2<Container> publishedOnProperty = new io.objectbox.j_2<>(instance, 4, 5, Date.class, "publishedOn");
    
    public static final io.objectbox.j_2<Container> unpublishedOnProperty = new io.objectbox.j_2<>(instance, 5, 6, Date.class, "unpublishedOn");
    
    public static final io.objectbox.j_2<Container> labelProperty = new io.objectbox.j_2<>(instance, 6, 7, String.class, "label");
    
    public static final io.objectbox.j_2<Container> bodyProperty = new io.objectbox.j_2<>(instance, 7, 8, String.class, "body");
    
    /**
     * The third argument jumps from 8 to 11, so 9 and 10 are absent. publicationRelation below
     * takes this primitive field.
     */
    public static final io.objectbox.j_2<Container> publicationIdProperty = new io.objectbox.j_2<>(instance, 8, 11, Long.TYPE, "publicationId", true);
    
    @SuppressWarnings("unchecked")
    public final static io.objectbox.j_2<Container>[] properties = new io.objectbox.j_2[] {
        internalIdProperty,
        idProperty,
        changedOnProperty,
        createdOnProperty,
        publishedOnProperty,
        unpublishedOnProperty,
        labelProperty,
        bodyProperty,
        publicationIdProperty,
    };
    
    /**
     * Must come after publicationIdProperty, which it takes; it reads the single
     * entity.publication field.
     */
    public static final io.objectbox.relation.c<Container, Publication> publicationRelation =
        new io.objectbox.relation.c<>(Container2.instance, PublicationEntityInfo.instance, publicationIdProperty, new io.objectbox.m.g_2<Container>() {
            @Override
            public ToOne<Publication> G(Container entity) {
                return entity.publication;
            }
        });
    
    /**
     * Takes no id property, only a list accessor and the number 8. Both relations here target
     * PublicationEntityInfo.instance.
     */
    public static final io.objectbox.relation.c<Container, Publication> publicationsRelation =
        new io.objectbox.relation.c<>(Container2.instance, PublicationEntityInfo.instance, new io.objectbox.m.f_2<Container>() {
            @Override
            public List<Publication> v(Container entity) {
                return entity.publications;
            }
        }, 8);
    
    @SuppressWarnings("unchecked")
    final static class ContainerIdGetter implements io.objectbox.m.b<Container> {
        public long a(Container object) {
            // Returns the internalId value described by internalIdProperty.
            return object.getInternalId();
        }
    }
    
    final static ContainerIdGetter idGetter = new ContainerIdGetter();
    
    public static final io.objectbox.m.a<Container> cursorFactory = new ContainerCursor.Factory();
    
    @Override
    public Class<Container> C() {
        return entityClass;
    }
    
    @Override
    public String M() {
        return "Container";
    }
    
    @Override
    public String c0() {
        return "Container";
    }
    
    @Override
    public io.objectbox.m.a<Container> P() {
        return cursorFactory;
    }
    
    @Override
    public io.objectbox.m.b<Container> w() {
        return idGetter;
    }
    
    @Override
    public int e0() {
        return 10;
    }
    
    @Override
    public io.objectbox.j_2<Container>[] z() {
        return properties;
    }
    
    /**
     * Declared last, so it is null until the relations and factory above have been initialised.
     */
    public static final Class<Container> entityClass = Container.class;
}
