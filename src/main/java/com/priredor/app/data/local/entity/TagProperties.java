package com.priredor.app.data.local.entity;

import java.util.List;

/**
 * Despite its name, this describes the TagGroup entity. M and c0 both return "TagGroup".
 */
public final class TagProperties implements io.objectbox.e_2<TagGroup> {

    public static final Class<TagGroup> entityClass = TagGroup.class;

    public static final io.objectbox.m.a<TagGroup> cursorFactory = new TagGroupCursor.TagGroupCursorFactory();

    static final TagGroupIdGetter idGetter = new TagGroupIdGetter();

    public static final TagProperties instance = new TagProperties();

    public static final io.objectbox.j_2<TagGroup> internalId = new io.objectbox.j_2<>(instance,
            0, 1, long.class, "internalId", true, "internalId");

    public static final io.objectbox.j_2<TagGroup> id = new io.objectbox.j_2<>(instance,
            1, 2, String.class, "id");

    /**
     * Only internalId and id are columns. children is a relation and is not listed here.
     */
    public static final io.objectbox.j_2<TagGroup>[] allProperties = new io.objectbox.j_2[]{
            internalId, id};

    /**
     * To-many link to Tag, built from a list accessor and a fixed number. Tag has no column
     * pointing back.
     */
    public static final io.objectbox.relation.c<TagGroup, Tag> children = new io.objectbox.relation.c<>(instance,
            TagEntityInfo.instance, new io.objectbox.m.f_2<TagGroup>() {
        @Override
        public List<Tag> v(TagGroup entity) {
            return entity.children;
        }
    }, 10);

    @Override
    public Class<TagGroup> C() {
        return entityClass;
    }

    @Override
    public String M() {
        return "TagGroup";
    }

    @Override
    public io.objectbox.m.a<TagGroup> P() {
        return cursorFactory;
    }

    @Override
    public String c0() {
        return "TagGroup";
    }

    @Override
    public int e0() {
        return 13;
    }

    @Override
    public io.objectbox.m.b<TagGroup> w() {
        return idGetter;
    }

    @Override
    public io.objectbox.j_2<TagGroup>[] z() {
        return allProperties;
    }

    static final class TagGroupIdGetter implements io.objectbox.m.b<TagGroup> {
        @Override
        public long a(TagGroup entity) {
            return entity.getInternalId();
        }
    }

}
