package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

/**
 * Storage description for Tag. TagGroup's children relation targets its instance.
 */
public final class TagEntityInfo implements io.objectbox.e_2<Tag> {

    public static final Class<Tag> entityClass = Tag.class;

    public static final io.objectbox.m.a<Tag> cursorFactory = new TagCursor.TagCursorFactory();

    static final TagIdGetter idGetter = new TagIdGetter();

    /**
     * Has to be initialised before the property fields below, which pass it to their constructors.
     */
    public static final TagEntityInfo instance = new TagEntityInfo();

    public static final io.objectbox.j_2<Tag> internalId = new io.objectbox.j_2<>(instance,
            0, 1, long.class, "internalId", true, "internalId");

    public static final io.objectbox.j_2<Tag> id = new io.objectbox.j_2<>(instance,
            1, 2, String.class, "id");

    /**
     * Stored as a String via OffsetDateTimeConverter. createdOn is handled the same way.
     */
    public static final io.objectbox.j_2<Tag> changedOn = new io.objectbox.j_2<>(instance,
            2, 3, String.class,
            "changedOn", false, "changedOn", OffsetDateTimeConverter.class,
            n.c.a.j_2.class);

    public static final io.objectbox.j_2<Tag> createdOn = new io.objectbox.j_2<>(instance,
            3, 4, String.class,
            "createdOn", false, "createdOn", OffsetDateTimeConverter.class,
            n.c.a.j_2.class);

    public static final io.objectbox.j_2<Tag> label = new io.objectbox.j_2<>(instance,
            4, 6, String.class, "label");

    /**
     * The second numbers are not in index order (body 9, slug 8). Only the first number follows
     * allProperties.
     */
    public static final io.objectbox.j_2<Tag> body = new io.objectbox.j_2<>(
            instance, 5, 9, String.class, "body");

    public static final io.objectbox.j_2<Tag> slug = new io.objectbox.j_2<>(
            instance, 6, 8, String.class, "slug");

    /**
     * Boxed Integer, unlike the primitive internalId.
     */
    public static final io.objectbox.j_2<Tag> sort = new io.objectbox.j_2<>(
            instance, 7, 10, Integer.class, "sort");

    public static final io.objectbox.j_2<Tag>[] allProperties = new io.objectbox.j_2[]{
            internalId, id, changedOn, createdOn, label, body, slug, sort};

    @Override
    public Class<Tag> C() {
        return entityClass;
    }

    @Override
    public String M() {
        return "Tag";
    }

    @Override
    public io.objectbox.m.a<Tag> P() {
        return cursorFactory;
    }

    @Override
    public String c0() {
        return "Tag";
    }

    @Override
    public int e0() {
        return 4;
    }

    @Override
    public io.objectbox.m.b<Tag> w() {
        return idGetter;
    }

    @Override
    public io.objectbox.j_2<Tag>[] z() {
        return allProperties;
    }

    /**
     * Returns internalId, the index-0 property.
     */
    static final class TagIdGetter implements io.objectbox.m.b<Tag> {
        @Override
        public long a(Tag object) {
            return object.getInternalId();
        }
    }

}
