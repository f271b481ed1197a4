/*
 * Describes the TagGroup entity to ObjectBox: two columns, internalId and id, plus a to-many link
 * to Tag. Its static fields come in a different order from the other EntityInfo classes.
 * entityClass, cursorFactory and idGetter come before instance, so they are already set when
 * instance is built, and getEntityClass() never returns null during class loading. allProperties
 * and children follow instance because they pass it to their constructors.
 */
package com.priredor.app.data.local.entity;

import java.util.List;

/**
 * Describes the TagGroup entity. getEntityName() and getDbName() both return "TagGroup".
 */
public final class TagGroupEntityInfo implements io.objectbox.EntityInfo<TagGroup> {

    public static final Class<TagGroup> entityClass = TagGroup.class;

    public static final io.objectbox.internal.CursorFactory<TagGroup> cursorFactory = new TagGroupCursor.TagGroupCursorFactory();

    static final TagGroupIdGetter idGetter = new TagGroupIdGetter();

    public static final TagGroupEntityInfo instance = new TagGroupEntityInfo();

    /**
     * long.class and Long.TYPE are the same primitive class, so this column has the same type as
     * the id columns of the other entities.
     */
    public static final io.objectbox.Property<TagGroup> internalId = new io.objectbox.Property<>(instance,
            0, 1, long.class, "internalId", true, "internalId");

    public static final io.objectbox.Property<TagGroup> id = new io.objectbox.Property<>(instance,
            1, 2, String.class, "id");

    /**
     * Only internalId and id are columns. children is a relation and is not listed here.
     */
    public static final io.objectbox.Property<TagGroup>[] allProperties = new io.objectbox.Property[]{
            internalId, id};

    /**
     * To-many link to Tag, built from a list accessor and a fixed number. Tag has no column
     * pointing back.
     */
    public static final io.objectbox.relation.RelationInfo<TagGroup, Tag> children = new io.objectbox.relation.RelationInfo<>(instance,
            TagEntityInfo.instance, new io.objectbox.internal.ToManyGetter<TagGroup>() {
        // Returns the children list on the object; link 10 records which Tags belong to it, and
        // one Tag can appear under several groups.
        @Override
        public List<Tag> getToMany(TagGroup entity) {
            return entity.children;
        }
    }, 10);

    @Override
    public Class<TagGroup> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "TagGroup";
    }

    @Override
    public io.objectbox.internal.CursorFactory<TagGroup> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "TagGroup";
    }

    @Override
    public int getEntityId() {
        return 13;
    }

    @Override
    public io.objectbox.internal.IdGetter<TagGroup> getIdGetter() {
        return idGetter;
    }

    @Override
    public io.objectbox.Property<TagGroup>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public io.objectbox.Property<TagGroup> getIdProperty() {
        return internalId;
    }

    static final class TagGroupIdGetter implements io.objectbox.internal.IdGetter<TagGroup> {
        /**
         * A result of 0 marks a TagGroup that has never been put; put then assigns a new
         * internalId.
         */
        @Override
        public long getId(TagGroup entity) {
            return entity.getInternalId();
        }
    }

}
