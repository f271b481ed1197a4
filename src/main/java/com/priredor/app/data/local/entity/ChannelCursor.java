/*
 * Writes Channel entities to ObjectBox in two collect calls. The first opens the put with the
 * string id, the two converted timestamps and the label. The second writes name, type and slug,
 * completes the put and returns the internal id, which is then stored on the entity. A property
 * that is null is skipped by passing 0 as its property id.
 */
package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import org.threeten.bp.OffsetDateTime;

/** ObjectBox cursor that writes {@link Channel} entities. */
public final class ChannelCursor extends Cursor<Channel> {

    /**
     * Builds a cursor for a given transaction and native cursor handle; ObjectBox uses it to open
     * Channel cursors.
     */
    static final class Factory implements CursorFactory<Channel> {
        @Override
        public Cursor<Channel> createCursor(Transaction tx,
                                            long cursor,
                                            BoxStore boxStore) {
            return new ChannelCursor(tx, cursor, boxStore);
        }
    }

    private static final ChannelEntityInfo.ChannelIdGetter ID_GETTER = ChannelEntityInfo.idGetter;

    /**
     * One converter per timestamp. Their results fill string slots in the opening collect call.
     */
    private final OffsetDateTimeConverter changedOnConverter = new OffsetDateTimeConverter();
    private final OffsetDateTimeConverter createdOnConverter = new OffsetDateTimeConverter();

    /**
     * Property ids from the entity info. A 0 in their place in a collect call means the slot is
     * skipped.
     */
    private static final int __ID_id = ChannelEntityInfo.idProperty.id;
    private static final int __ID_changedOn = ChannelEntityInfo.changedOnProperty.id;
    private static final int __ID_createdOn = ChannelEntityInfo.createdOnProperty.id;
    private static final int __ID_label = ChannelEntityInfo.labelProperty.id;
    private static final int __ID_name = ChannelEntityInfo.nameProperty.id;
    private static final int __ID_type = ChannelEntityInfo.typeProperty.id;
    private static final int __ID_slug = ChannelEntityInfo.slugProperty.id;

    public ChannelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChannelEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(Channel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Channel entity) {

        String id = entity.id;
        // For example, a null id gives __id = 0, so the id slot is ignored and no value is written
        // for it.
        int __id = id != null ? __ID_id : 0;
        OffsetDateTime changedOn = entity.getChangedOn();
        int __id2 = changedOn != null ? __ID_changedOn : 0;
        OffsetDateTime createdOn = entity.getCreatedOn();
        int __id3 = createdOn != null ? __ID_createdOn : 0;
        String label = entity.getLabel();
        int __id4 = label != null ? __ID_label : 0;

        // Flag 1 opens the put with key 0; the real key comes with the completing call.
        collect400000(this.cursor, 0, 1, __id, id,
                __id2, __id2 != 0 ? changedOnConverter.convertToDatabaseValue(changedOn) : null,
                __id3, __id3 != 0 ? createdOnConverter.convertToDatabaseValue(createdOn) : null,
                __id4, __id4 == 0 ? null : label);

        String name = entity.getName();
        int __id5 = name != null ? __ID_name : 0;
        String type = entity.getType();
        int __id6 = type != null ? __ID_type : 0;
        String slug = entity.getSlug();
        int __id7 = slug != null ? __ID_slug : 0;

        // Only the three string slots carry data here, and every other slot passes id 0. Flag 2
        // finishes the put, and a zero internal id gets a newly assigned one.
        long boxId = collect313311(this.cursor, entity.getInternalId(), 2,
                __id5, name, __id6, type, __id7, slug, 0, null,
                0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0,
                0, 0, 0, 0.0F, 0, 0.0);
        // Stores the returned id so the next put of this entity updates it.
        entity.setInternalId(boxId);

        return boxId;
    }
}
