/*
 * Describes the Container entity to ObjectBox: nine stored columns, two links to Publication, and
 * the accessors the store uses to reach them. Static fields are created in declaration order when
 * the class loads: the shared instance first, then each Property, then the properties array, and
 * then the relations, which need both a Property from this class and
 * PublicationEntityInfo.instance. A Container can point at one Publication through the
 * publicationId column and also hold a list of Publications through a separate numbered link. The
 * two are stored independently, so changing one leaves the other as it was.
 */
package com.priredor.app.data.local.entity;

import io.objectbox.relation.ToOne;

import java.util.Date;
import java.util.List;

/** 
 * Properties for entity "Container".
 */
public final class ContainerEntityInfo implements io.objectbox.EntityInfo<Container> {
    /**
     * Declared first because each property and both relations below take it.
     */
    public final static ContainerEntityInfo instance = new ContainerEntityInfo();
    
    public static final io.objectbox.Property<Container> internalIdProperty = new io.objectbox.Property<>(instance, 0, 1, Long.TYPE, "internalId", true, "internalId");
    
    public static final io.objectbox.Property<Container> idProperty = new io.objectbox.Property<>(instance, 1, 2, String.class, "id");
    
    /**
     * These four timestamps use Date.class with no converter, unlike the String-plus-converter
     * timestamps in the other entities.
     */
    public static final io.objectbox.Property<Container> changedOnProperty = new io.objectbox.Property<>(instance, 2, 3, Date.class, "changedOn");
    
    /**
     * java.util.Date carries no offset or zone, so these four values keep only the instant, to the
     * millisecond, unlike the OffsetDateTime fields of Channel and Element.
     */
    public static final io.objectbox.Property<Container> createdOnProperty = new io.objectbox.Property<>(instance, 3, 4, Date.class, "createdOn");
    
    public static final io.objectbox.Property<Container> publishedOnProperty = new io.objectbox.Property<>(instance, 4, 5, Date.class, "publishedOn");
    
    public static final io.objectbox.Property<Container> unpublishedOnProperty = new io.objectbox.Property<>(instance, 5, 6, Date.class, "unpublishedOn");
    
    public static final io.objectbox.Property<Container> labelProperty = new io.objectbox.Property<>(instance, 6, 7, String.class, "label");
    
    public static final io.objectbox.Property<Container> bodyProperty = new io.objectbox.Property<>(instance, 7, 8, String.class, "body");
    
    /**
     * The third argument jumps from 8 to 11, so 9 and 10 are absent. publicationRelation below
     * takes this primitive field.
     */
    public static final io.objectbox.Property<Container> publicationIdProperty = new io.objectbox.Property<>(instance, 8, 11, Long.TYPE, "publicationId", true);
    
    /**
     * Lists the nine columns in the order of their second argument, 0 to 8. The two relations
     * below are not columns and are left out.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<Container>[] properties = new io.objectbox.Property[] {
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
    public static final io.objectbox.relation.RelationInfo<Container, Publication> publicationRelation =
        new io.objectbox.relation.RelationInfo<>(ContainerEntityInfo.instance, PublicationEntityInfo.instance, publicationIdProperty, new io.objectbox.internal.ToOneGetter<Container>() {
            // Hands the store the ToOne field on the Container itself; its target is read and set
            // through publicationIdProperty, where 0 means no Publication is linked.
            @Override
            public ToOne<Publication> getToOne(Container entity) {
                return entity.publication;
            }
        });
    
    /**
     * Takes no id property, only a list accessor and the number 8. Both relations here target
     * PublicationEntityInfo.instance.
     */
    public static final io.objectbox.relation.RelationInfo<Container, Publication> publicationsRelation =
        new io.objectbox.relation.RelationInfo<>(ContainerEntityInfo.instance, PublicationEntityInfo.instance, new io.objectbox.internal.ToManyGetter<Container>() {
            // The store reaches the Publication list only through this accessor, so a rename of
            // the field has to be made here too.
            @Override
            public List<Publication> getToMany(Container entity) {
                return entity.publications;
            }
        }, 8);
    
    @SuppressWarnings("unchecked")
    final static class ContainerIdGetter implements io.objectbox.internal.IdGetter<Container> {
        /**
         * Returns 0 for a Container that has never been put; on put, ObjectBox assigns a new
         * internalId.
         */
        public long getId(Container object) {
            // Returns the internalId value described by internalIdProperty.
            return object.getInternalId();
        }
    }
    
    final static ContainerIdGetter idGetter = new ContainerIdGetter();
    
    /**
     * Returned by getCursorFactory(); the store creates Container cursors from it.
     */
    public static final io.objectbox.internal.CursorFactory<Container> cursorFactory = new ContainerCursor.Factory();
    
    @Override
    public Class<Container> getEntityClass() {
        return entityClass;
    }
    
    @Override
    public String getEntityName() {
        return "Container";
    }
    
    @Override
    public String getDbName() {
        return "Container";
    }
    
    @Override
    public io.objectbox.internal.CursorFactory<Container> getCursorFactory() {
        return cursorFactory;
    }
    
    @Override
    public io.objectbox.internal.IdGetter<Container> getIdGetter() {
        return idGetter;
    }
    
    /**
     * Fixed model id for Container; each EntityInfo class here returns a different one.
     */
    @Override
    public int getEntityId() {
        return 10;
    }
    
    @Override
    public io.objectbox.Property<Container>[] getAllProperties() {
        return properties;
    }

    @Override
    public io.objectbox.Property<Container> getIdProperty() {
        return internalIdProperty;
    }
    
    /**
     * Declared last, so it is null until the relations and factory above have been initialised.
     */
    public static final Class<Container> entityClass = Container.class;
}
