package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Describes how the Publication entity is stored: its columns, its id, its relations and how to
 * create a cursor for it.
 */
public final class PublicationEntityInfo implements io.objectbox.e_2<Publication> {

    public static final Class<Publication> entityClass = Publication.class;

    public static final io.objectbox.m.a<Publication> cursorFactory = new PublicationCursor.PublicationCursorFactory();

    static final PublicationIdGetter idGetter = new PublicationIdGetter();

    /**
     * Must stay above every property and relation field. Static fields initialise in textual
     * order, so anything declared before this line would receive a null instance.
     */
    public static final PublicationEntityInfo instance = new PublicationEntityInfo();

    /**
     * The first number after instance runs 0 to 12 in the same order as allProperties. internalId
     * sits at 0 and is the value the id getter returns.
     */
    public static final io.objectbox.j_2<Publication> internalId = new io.objectbox.j_2<>(instance,
            0, 1, long.class, "internalId", true, "internalId");

    public static final io.objectbox.j_2<Publication> id = new io.objectbox.j_2<>(instance,
            1, 2, String.class, "id");

    /**
     * Stored as a String and passed through OffsetDateTimeConverter. createdOn, publishOn and
     * unpublishedOn use the same converter.
     */
    public static final io.objectbox.j_2<Publication> changedOn = new io.objectbox.j_2<>(instance,
            2, 4, String.class,
            "changedOn", false, "changedOn", OffsetDateTimeConverter.class,
            n.c.a.j_2.class);

    public static final io.objectbox.j_2<Publication> createdOn = new io.objectbox.j_2<>(instance,
            3, 5, String.class,
            "createdOn", false, "createdOn", OffsetDateTimeConverter.class,
            n.c.a.j_2.class);

    public static final io.objectbox.j_2<Publication> label = new io.objectbox.j_2<>(instance,
            4, 6, String.class, "label");

    public static final io.objectbox.j_2<Publication> publishOn = new io.objectbox.j_2<>(instance,
            5, 32, String.class,
            "publishOn", false, "publishOn", OffsetDateTimeConverter.class,
            n.c.a.j_2.class);

    public static final io.objectbox.j_2<Publication> unpublishedOn = new io.objectbox.j_2<>(instance,
            6, 30, String.class,
            "unpublishedOn", false, "unpublishedOn", OffsetDateTimeConverter.class,
            n.c.a.j_2.class);

    public static final io.objectbox.j_2<Publication> slug = new io.objectbox.j_2<>(instance,
            7, 10, String.class, "slug");

    /**
     * Declared with boxed Integer, unlike the primitive long columns.
     */
    public static final io.objectbox.j_2<Publication> views = new io.objectbox.j_2<>(instance,
            8, 31, Integer.class, "views");

    /**
     * Holds the key for the model relation below. statusId, titleId and itemsId do the same for
     * status, title and items.
     */
    public static final io.objectbox.j_2<Publication> modelId = new io.objectbox.j_2<>(instance,
            9, 26, long.class, "modelId", true);

    public static final io.objectbox.j_2<Publication> statusId = new io.objectbox.j_2<>(instance,
            10, 27, long.class, "statusId", true);

    public static final io.objectbox.j_2<Publication> titleId = new io.objectbox.j_2<>(instance,
            11, 28, long.class, "titleId", true);

    public static final io.objectbox.j_2<Publication> itemsId = new io.objectbox.j_2<>(instance,
            12, 29, long.class, "itemsId", true);

    /**
     * Must be declared after the properties it lists, or it would hold nulls.
     */
    public static final io.objectbox.j_2<Publication>[] allProperties = new io.objectbox.j_2[]{
            internalId, id, changedOn, createdOn, label, publishOn, unpublishedOn, slug, views,
            modelId, statusId, titleId, itemsId};

    /**
     * To-one relation tied to modelId. The accessor hands back the entity's own ToOne field.
     */
    public static final io.objectbox.relation.c<Publication, Model> model = new io.objectbox.relation.c<>(instance,
            ModelEntityInfo.instance, modelId, new io.objectbox.m.g_2<Publication>() {
        @Override
        public ToOne<Model> G(Publication entity) {
            return entity.model;
        }
    });

    public static final io.objectbox.relation.c<Publication, Status> status = new io.objectbox.relation.c<>(instance,
            StatusEntityInfo.instance, statusId, new io.objectbox.m.g_2<Publication>() {
        @Override
        public ToOne<Status> G(Publication entity) {
            return entity.status;
        }
    });

    public static final io.objectbox.relation.c<Publication, Element> title = new io.objectbox.relation.c<>(instance,
            ElementEntityInfo.instance, titleId, new io.objectbox.m.g_2<Publication>() {
        @Override
        public ToOne<Element> G(Publication entity) {
            return entity.title;
        }
    });

    public static final io.objectbox.relation.c<Publication, PublicationItems> items = new io.objectbox.relation.c<>(instance,
            PublicationItemsEntityInfo.instance, itemsId, new io.objectbox.m.g_2<Publication>() {
        @Override
        public ToOne<PublicationItems> G(Publication entity) {
            return entity.items;
        }
    });

    /**
     * To-many relations have no id column on Publication. They take a list accessor and a fixed
     * number instead.
     */
    public static final io.objectbox.relation.c<Publication, Channel> channels = new io.objectbox.relation.c<>(instance,
            ChannelEntityInfo.instance, new io.objectbox.m.f_2<Publication>() {
        @Override
        public List<Channel> v(Publication entity) {
            return entity.channels;
        }
    }, 11);

    public static final io.objectbox.relation.c<Publication, Container> containers = new io.objectbox.relation.c<>(instance,
            ContainerEntityInfo.instance, new io.objectbox.m.f_2<Publication>() {
        @Override
        public List<Container> v(Publication entity) {
            return entity.containers;
        }
    }, 12);

    @Override
    public Class<Publication> C() {
        return entityClass;
    }

    @Override
    public String M() {
        return "Publication";
    }

    @Override
    public io.objectbox.m.a<Publication> P() {
        return cursorFactory;
    }

    @Override
    public String c0() {
        return "Publication";
    }

    @Override
    public int e0() {
        // Fixed number for this entity. Each entity info here returns a different one.
        return 3;
    }

    @Override
    public io.objectbox.m.b<Publication> w() {
        return idGetter;
    }

    @Override
    public io.objectbox.j_2<Publication>[] z() {
        return allProperties;
    }

    /**
     * Reads internalId, not the String id property.
     */
    static final class PublicationIdGetter implements io.objectbox.m.b<Publication> {
        @Override
        public long a(Publication entity) {
            return entity.getInternalId();
        }
    }

}
