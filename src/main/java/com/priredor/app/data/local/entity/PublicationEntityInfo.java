/*
 * Describes the Publication entity to ObjectBox: one shared descriptor instance, a Property per
 * stored column, and RelationInfo objects for four to-one and two to-many links. The store reads
 * the class, names, entity id, cursor factory, property list and id getter through the EntityInfo
 * methods at the end. Static field order matters: instance must exist before any Property or
 * RelationInfo uses it, and allProperties must follow every Property it lists.
 */
package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

import io.objectbox.relation.ToOne;

import java.util.List;

public final class PublicationEntityInfo implements io.objectbox.EntityInfo<Publication> {

    public static final Class<Publication> entityClass = Publication.class;

    public static final io.objectbox.internal.CursorFactory<Publication> cursorFactory = new PublicationCursor.PublicationCursorFactory();

    static final PublicationIdGetter idGetter = new PublicationIdGetter();

    /**
     * Created before every Property and RelationInfo below because each receives it in its
     * constructor; if it were declared further down, those static initializers would read null.
     */
    public static final PublicationEntityInfo instance = new PublicationEntityInfo();

    /**
     * Primary key: the true argument marks it as the id property, and getIdProperty returns it.
     * The first number is the index in allProperties and the second is the property id in the
     * store model, here 0 and 1.
     */
    public static final io.objectbox.Property<Publication> internalId = new io.objectbox.Property<>(instance,
            0, 1, long.class, "internalId", true, "internalId");

    public static final io.objectbox.Property<Publication> id = new io.objectbox.Property<>(instance,
            1, 2, String.class, "id");

    /**
     * Held in the database as a String and exposed on the entity as an
     * org.threeten.bp.OffsetDateTime by OffsetDateTimeConverter; createdOn, publishOn and
     * unpublishedOn use the same pairing.
     */
    public static final io.objectbox.Property<Publication> changedOn = new io.objectbox.Property<>(instance,
            2, 4, String.class,
            "changedOn", false, "changedOn", OffsetDateTimeConverter.class,
            org.threeten.bp.OffsetDateTime.class);

    public static final io.objectbox.Property<Publication> createdOn = new io.objectbox.Property<>(instance,
            3, 5, String.class,
            "createdOn", false, "createdOn", OffsetDateTimeConverter.class,
            org.threeten.bp.OffsetDateTime.class);

    public static final io.objectbox.Property<Publication> label = new io.objectbox.Property<>(instance,
            4, 6, String.class, "label");

    /**
     * Ordinal and model id need not line up: publishOn sits at index 5 of allProperties but has
     * property id 32, and unpublishedOn at index 6 has id 30.
     */
    public static final io.objectbox.Property<Publication> publishOn = new io.objectbox.Property<>(instance,
            5, 32, String.class,
            "publishOn", false, "publishOn", OffsetDateTimeConverter.class,
            org.threeten.bp.OffsetDateTime.class);

    public static final io.objectbox.Property<Publication> unpublishedOn = new io.objectbox.Property<>(instance,
            6, 30, String.class,
            "unpublishedOn", false, "unpublishedOn", OffsetDateTimeConverter.class,
            org.threeten.bp.OffsetDateTime.class);

    public static final io.objectbox.Property<Publication> slug = new io.objectbox.Property<>(instance,
            7, 10, String.class, "slug");

    public static final io.objectbox.Property<Publication> views = new io.objectbox.Property<>(instance,
            8, 31, Integer.class, "views");

    /**
     * Holds the target id of the model to-one relation, and the true flag marks it virtual because
     * the value lives in the entity's ToOne rather than a plain field. statusId, titleId and
     * itemsId serve their relations the same way.
     */
    public static final io.objectbox.Property<Publication> modelId = new io.objectbox.Property<>(instance,
            9, 26, long.class, "modelId", true);

    public static final io.objectbox.Property<Publication> statusId = new io.objectbox.Property<>(instance,
            10, 27, long.class, "statusId", true);

    public static final io.objectbox.Property<Publication> titleId = new io.objectbox.Property<>(instance,
            11, 28, long.class, "titleId", true);

    public static final io.objectbox.Property<Publication> itemsId = new io.objectbox.Property<>(instance,
            12, 29, long.class, "itemsId", true);

    /**
     * Listed in ordinal order, 0 through 12, so each Property sits at the index given by its first
     * constructor argument.
     */
    public static final io.objectbox.Property<Publication>[] allProperties = new io.objectbox.Property[]{
            internalId, id, changedOn, createdOn, label, publishOn, unpublishedOn, slug, views,
            modelId, statusId, titleId, itemsId};

    public static final io.objectbox.relation.RelationInfo<Publication, Model> model = new io.objectbox.relation.RelationInfo<>(instance,
            ModelEntityInfo.instance, modelId, new io.objectbox.internal.ToOneGetter<Publication>() {
        @Override
        public ToOne<Model> getToOne(Publication entity) {
            return entity.model;
        }
    });

    public static final io.objectbox.relation.RelationInfo<Publication, Status> status = new io.objectbox.relation.RelationInfo<>(instance,
            StatusEntityInfo.instance, statusId, new io.objectbox.internal.ToOneGetter<Publication>() {
        @Override
        public ToOne<Status> getToOne(Publication entity) {
            return entity.status;
        }
    });

    /**
     * Named title here, but the getter returns the entity's titleRelation field, and the target
     * Element is found through titleId.
     */
    public static final io.objectbox.relation.RelationInfo<Publication, Element> title = new io.objectbox.relation.RelationInfo<>(instance,
            ElementEntityInfo.instance, titleId, new io.objectbox.internal.ToOneGetter<Publication>() {
        @Override
        public ToOne<Element> getToOne(Publication entity) {
            return entity.titleRelation;
        }
    });

    public static final io.objectbox.relation.RelationInfo<Publication, PublicationItems> items = new io.objectbox.relation.RelationInfo<>(instance,
            PublicationItemsEntityInfo.instance, itemsId, new io.objectbox.internal.ToOneGetter<Publication>() {
        @Override
        public ToOne<PublicationItems> getToOne(Publication entity) {
            return entity.items;
        }
    });

    /**
     * Standalone to-many link identified by relation id 11 rather than an id column; containers
     * below follows the same pattern with relation id 12.
     */
    public static final io.objectbox.relation.RelationInfo<Publication, Channel> channels = new io.objectbox.relation.RelationInfo<>(instance,
            ChannelEntityInfo.instance, new io.objectbox.internal.ToManyGetter<Publication>() {
        @Override
        public List<Channel> getToMany(Publication entity) {
            return entity.channels;
        }
    }, 11);

    public static final io.objectbox.relation.RelationInfo<Publication, Container> containers = new io.objectbox.relation.RelationInfo<>(instance,
            ContainerEntityInfo.instance, new io.objectbox.internal.ToManyGetter<Publication>() {
        @Override
        public List<Container> getToMany(Publication entity) {
            return entity.containers;
        }
    }, 12);

    @Override
    public Class<Publication> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "Publication";
    }

    @Override
    public io.objectbox.internal.CursorFactory<Publication> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "Publication";
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    @Override
    public io.objectbox.internal.IdGetter<Publication> getIdGetter() {
        return idGetter;
    }

    @Override
    public io.objectbox.Property<Publication>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public io.objectbox.Property<Publication> getIdProperty() {
        return internalId;
    }

    /**
     * Supplies the long key the store uses for a Publication, taken from internalId rather than
     * from the string id.
     */
    static final class PublicationIdGetter implements io.objectbox.internal.IdGetter<Publication> {
        @Override
        public long getId(Publication entity) {
            return entity.getInternalId();
        }
    }

}
