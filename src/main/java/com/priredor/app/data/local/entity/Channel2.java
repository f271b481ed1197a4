package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

/** 
 * Properties for entity "Channel".
 */
public final class Channel2 implements io.objectbox.e_2<Channel> {
    /**
     * Must precede the properties, which take it as their first argument.
     */
    public final static Channel2 instance = new Channel2();
    
    /**
     * The third argument skips 3, so after id it runs one ahead of the second argument, 4 to 9 for
     * 2 to 7.
     */
    public static final io.objectbox.j_2<Channel> internalIdProperty = new io.objectbox.j_2<>(instance, 0, 1, Long.TYPE, "internalId", true, "internalId");
    
    public static final io.objectbox.j_2<Channel> idProperty = new io.objectbox.j_2<>(instance, 1, 2, String.class, "id");
    
    /**
     * The timestamps are declared as String.class with OffsetDateTimeConverter, the same as in
     * Asset2 and CdnFile2.
     */
    public static final io.objectbox.j_2<Channel> changedOnProperty = new io.objectbox.j_2<>(instance, 2, 4, String.class, "changedOn", false, "changedOn", OffsetDateTimeConverter.class, n.c.a.j_2.class);
    
    public static final io.objectbox.j_2<Channel> createdOnProperty = new io.objectbox.j_2<>(instance, 3, 5, String.class, "createdOn", false, "createdOn", OffsetDateTimeConverter.class, n.c.a.j_2.class);
    
    public static final io.objectbox.j_2<Channel> labelProperty = new io.objectbox.j_2<>(instance, 4, 6, String.class, "label");
    
    public static final io.objectbox.j_2<Channel> nameProperty = new io.objectbox.j_2<>(instance, 5, 7, String.class, "name");
    
    public static final io.objectbox.j_2<Channel> typeProperty = new io.objectbox.j_2<>(instance, 6, 8, String.class, "type");
    
    public static final io.objectbox.j_2<Channel> slugProperty = new io.objectbox.j_2<>(instance, 7, 9, String.class, "slug");
    
    @SuppressWarnings("unchecked")
    public final static io.objectbox.j_2<Channel>[] properties = new io.objectbox.j_2[] {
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
    final static class ChannelIdGetter implements io.objectbox.m.b<Channel> {
        public long a(Channel object) {
            // Returns the internalId value described by internalIdProperty.
            return object.getInternalId();
        }
    }
    
    final static ChannelIdGetter idGetter = new ChannelIdGetter();
    
    public static final io.objectbox.m.a<Channel> cursorFactory = new ChannelCursor.Factory();
    
    @Override
    public Class<Channel> C() {
        return entityClass;
    }
    
    @Override
    public String M() {
        return "Channel";
    }
    
    @Override
    public String c0() {
        return "Channel";
    }
    
    @Override
    public io.objectbox.m.a<Channel> P() {
        return cursorFactory;
    }
    
    @Override
    public io.objectbox.m.b<Channel> w() {
        return idGetter;
    }
    
    @Override
    public int e0() {
        return 6;
    }
    
    @Override
    public io.objectbox.j_2<Channel>[] z() {
        return properties;
    }
    
    /**
     * Declared last, so C() returns null if it is called while the static fields above are still
     * initialising.
     */
    public static final Class<Channel> entityClass = Channel.class;
}
