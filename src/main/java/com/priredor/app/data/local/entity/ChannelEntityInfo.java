/*
 * Describes the Channel entity to ObjectBox: which fields are stored, under which numbers and
 * types, how to read an object's id, and which cursor factory reads and writes its rows. Every
 * member is a static field built once when the class loads, top to bottom, so the shared instance
 * exists before any Property points back to it and the properties array is put together from the
 * finished Property fields. The methods only return those fields or fixed values, so the store can
 * ask this one shared instance for the whole schema.
 */
package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

/** 
 * Properties for entity "Channel".
 */
public final class ChannelEntityInfo implements io.objectbox.EntityInfo<Channel> {
    /**
     * Must precede the properties, which take it as their first argument.
     */
    public final static ChannelEntityInfo instance = new ChannelEntityInfo();
    
    /**
     * The third argument skips 3, so after id it runs one ahead of the second argument, 4 to 9 for
     * 2 to 7.
     */
    public static final io.objectbox.Property<Channel> internalIdProperty = new io.objectbox.Property<>(instance, 0, 1, Long.TYPE, "internalId", true, "internalId");
    
    /**
     * A plain String column that is not the key: getIdProperty() returns internalIdProperty, so
     * the store identifies rows by internalId, not by this value.
     */
    public static final io.objectbox.Property<Channel> idProperty = new io.objectbox.Property<>(instance, 1, 2, String.class, "id");
    
    /**
     * The timestamps are declared as String.class with OffsetDateTimeConverter, the same as in
     * AssetEntityInfo and CdnFileEntityInfo.
     */
    public static final io.objectbox.Property<Channel> changedOnProperty = new io.objectbox.Property<>(instance, 2, 4, String.class, "changedOn", false, "changedOn", OffsetDateTimeConverter.class, org.threeten.bp.OffsetDateTime.class);
    
    /**
     * The fourth argument, String, is what the column holds, and the last one is the type of the
     * field on Channel; OffsetDateTimeConverter converts between the two on every read and write.
     */
    public static final io.objectbox.Property<Channel> createdOnProperty = new io.objectbox.Property<>(instance, 3, 5, String.class, "createdOn", false, "createdOn", OffsetDateTimeConverter.class, org.threeten.bp.OffsetDateTime.class);
    
    public static final io.objectbox.Property<Channel> labelProperty = new io.objectbox.Property<>(instance, 4, 6, String.class, "label");
    
    public static final io.objectbox.Property<Channel> nameProperty = new io.objectbox.Property<>(instance, 5, 7, String.class, "name");
    
    public static final io.objectbox.Property<Channel> typeProperty = new io.objectbox.Property<>(instance, 6, 8, String.class, "type");
    
    public static final io.objectbox.Property<Channel> slugProperty = new io.objectbox.Property<>(instance, 7, 9, String.class, "slug");
    
    /**
     * Built from the Property fields above, so it must stay below them, or its entries would still
     * be null. Each entry's second constructor argument equals its index here, 0 to 7; keep the
     * two in step when a column is added.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<Channel>[] properties = new io.objectbox.Property[] {
        internalIdProperty,
        idProperty,
        changedOnProperty,
        createdOnProperty,
        labelProperty,
        nameProperty,
        typeProperty,
        slugProperty,
    };
    
    @SuppressWarnings("unchecked")
    final static class ChannelIdGetter implements io.objectbox.internal.IdGetter<Channel> {
        /**
         * A result of 0 means the Channel has never been put; ObjectBox then assigns a new
         * internalId.
         */
        public long getId(Channel object) {
            // Returns the internalId value described by internalIdProperty.
            return object.getInternalId();
        }
    }
    
    final static ChannelIdGetter idGetter = new ChannelIdGetter();
    
    /**
     * Returned by getCursorFactory(); the store uses it to create the cursors that read and write
     * Channel rows.
     */
    public static final io.objectbox.internal.CursorFactory<Channel> cursorFactory = new ChannelCursor.Factory();
    
    @Override
    public Class<Channel> getEntityClass() {
        return entityClass;
    }
    
    @Override
    public String getEntityName() {
        return "Channel";
    }
    
    @Override
    public String getDbName() {
        return "Channel";
    }
    
    @Override
    public io.objectbox.internal.CursorFactory<Channel> getCursorFactory() {
        return cursorFactory;
    }
    
    @Override
    public io.objectbox.internal.IdGetter<Channel> getIdGetter() {
        return idGetter;
    }
    
    /**
     * Fixed entity id in the ObjectBox model, the counterpart of the property ids passed as each
     * Property's third argument.
     */
    @Override
    public int getEntityId() {
        return 6;
    }
    
    @Override
    public io.objectbox.Property<Channel>[] getAllProperties() {
        return properties;
    }

    @Override
    public io.objectbox.Property<Channel> getIdProperty() {
        return internalIdProperty;
    }
    
    /**
     * Declared last, so getEntityClass() returns null if it is called while the static fields above are still
     * initialising.
     */
    public static final Class<Channel> entityClass = Channel.class;
}
