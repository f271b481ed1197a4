/*
 * Describes the Tag entity to ObjectBox: a long key, string id, label, body and slug text, an
 * optional sort number, and two timestamps stored as strings and converted to OffsetDateTime. It
 * declares no relations, and the store reads its class, names, entity id 4, cursor factory,
 * properties and key from the EntityInfo overrides.
 */
package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

public final class TagEntityInfo implements io.objectbox.EntityInfo<Tag> {

    public static final Class<Tag> entityClass = Tag.class;

    public static final io.objectbox.internal.CursorFactory<Tag> cursorFactory = new TagCursor.TagCursorFactory();

    static final TagIdGetter idGetter = new TagIdGetter();

    public static final TagEntityInfo instance = new TagEntityInfo();

    public static final io.objectbox.Property<Tag> internalId = new io.objectbox.Property<>(instance,
            0, 1, long.class, "internalId", true, "internalId");

    public static final io.objectbox.Property<Tag> id = new io.objectbox.Property<>(instance,
            1, 2, String.class, "id");

    public static final io.objectbox.Property<Tag> changedOn = new io.objectbox.Property<>(instance,
            2, 3, String.class,
            "changedOn", false, "changedOn", OffsetDateTimeConverter.class,
            org.threeten.bp.OffsetDateTime.class);

    public static final io.objectbox.Property<Tag> createdOn = new io.objectbox.Property<>(instance,
            3, 4, String.class,
            "createdOn", false, "createdOn", OffsetDateTimeConverter.class,
            org.threeten.bp.OffsetDateTime.class);

    /**
     * Ordinal and property id differ from here on: label is index 4 with id 6, body is index 5
     * with id 9, and slug is index 6 with id 8, so neither number can be derived from the other.
     */
    public static final io.objectbox.Property<Tag> label = new io.objectbox.Property<>(instance,
            4, 6, String.class, "label");

    public static final io.objectbox.Property<Tag> body = new io.objectbox.Property<>(
            instance, 5, 9, String.class, "body");

    public static final io.objectbox.Property<Tag> slug = new io.objectbox.Property<>(
            instance, 6, 8, String.class, "slug");

    /**
     * Boxed Integer, allowing a tag with no sort value at all rather than 0.
     */
    public static final io.objectbox.Property<Tag> sort = new io.objectbox.Property<>(
            instance, 7, 10, Integer.class, "sort");

    /**
     * Kept in ordinal order 0 through 7, so the array index matches each Property's ordinal.
     */
    public static final io.objectbox.Property<Tag>[] allProperties = new io.objectbox.Property[]{
            internalId, id, changedOn, createdOn, label, body, slug, sort};

    @Override
    public Class<Tag> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "Tag";
    }

    @Override
    public io.objectbox.internal.CursorFactory<Tag> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getDbName() {
        return "Tag";
    }

    @Override
    public int getEntityId() {
        return 4;
    }

    @Override
    public io.objectbox.internal.IdGetter<Tag> getIdGetter() {
        return idGetter;
    }

    @Override
    public io.objectbox.Property<Tag>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public io.objectbox.Property<Tag> getIdProperty() {
        return internalId;
    }

    /**
     * Hands ObjectBox the long internalId of a Tag, the same column getIdProperty returns.
     */
    static final class TagIdGetter implements io.objectbox.internal.IdGetter<Tag> {
        @Override
        public long getId(Tag object) {
            return object.getInternalId();
        }
    }

}
