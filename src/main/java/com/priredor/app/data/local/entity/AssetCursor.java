/*
 * Writes Asset entities into the ObjectBox store. put first stores a pending cover target through
 * a cursor on Element, then sends the entity's properties to the native cursor in two collect
 * calls: the first opens the put and the second completes it with the internal id. The id that
 * comes back is set on the entity, and the entity is then bound to the box store so its relations
 * can load later. The cdnFiles ToMany changes are applied last, because they need that id. Both
 * timestamps pass through converters and land in string slots.
 */
package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import org.threeten.bp.OffsetDateTime;

/** ObjectBox cursor that writes {@link Asset} entities. */
public final class AssetCursor extends Cursor<Asset> {

    /**
     * Builds a cursor bound to a given transaction and native cursor handle; ObjectBox calls it
     * whenever it needs an Asset cursor.
     */
    static final class Factory implements CursorFactory<Asset> {
        @Override
        public Cursor<Asset> createCursor(Transaction tx,
                                          long cursor,
                                          BoxStore boxStore) {
            return new AssetCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Reads the entity's internal long id, which ObjectBox uses to tell a new object (0) from a
     * stored one.
     */
    private static final AssetEntityInfo.AssetIdGetter ID_GETTER = AssetEntityInfo.idGetter;

    private final OffsetDateTimeConverter changedOnConverter = new OffsetDateTimeConverter();
    private final OffsetDateTimeConverter createdOnConverter = new OffsetDateTimeConverter();

    /**
     * Property ids taken from the entity info. Passing one of these tells the native side which
     * property a slot fills, and passing 0 in its place leaves that slot unwritten.
     */
    private static final int __ID_id = AssetEntityInfo.idProperty.id;
    private static final int __ID_changedOn = AssetEntityInfo.changedOnProperty.id;
    private static final int __ID_createdOn = AssetEntityInfo.createdOnProperty.id;
    private static final int __ID_label = AssetEntityInfo.labelProperty.id;
    private static final int __ID_name = AssetEntityInfo.nameProperty.id;
    private static final int __ID_body = AssetEntityInfo.bodyProperty.id;
    private static final int __ID_author = AssetEntityInfo.authorProperty.id;
    private static final int __ID_duration = AssetEntityInfo.durationProperty.id;
    private static final int __ID_coverId = AssetEntityInfo.coverIdProperty.id;

    public AssetCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AssetEntityInfo.instance, boxStore);
    }

    /** Attaches the entity to the cursor's box store. */
    private void attachBoxStore(Asset entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(Asset entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Asset entity) {
        // Stores a cover that is set but not yet put, so that coverId read below is a real id. The
        // temporary target cursor is closed in finally even if that put throws.
        ToOne<Element> coverRelation = entity.cover;
        if (coverRelation != null && coverRelation.internalRequiresPutTarget()) {
            Cursor<Element> targetCursor = getRelationTargetCursor(Element.class);
            try {
                coverRelation.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String id = entity.id;
        // A null value turns its property id into 0. For example, a null label sends id 0 with
        // null, and nothing is written for label.
        int __id = id != null ? __ID_id : 0;
        OffsetDateTime changedOn = entity.getChangedOn();
        int __id2 = changedOn != null ? __ID_changedOn : 0;
        OffsetDateTime createdOn = entity.getCreatedOn();
        int __id3 = createdOn != null ? __ID_createdOn : 0;
        String label = entity.getLabel();
        int __id4 = label != null ? __ID_label : 0;

        // Flag 1 opens the put. The key is 0 here because only the completing call carries the
        // entity's key.
        collect400000(this.cursor, 0, 1, __id, id,
                __id2, __id2 != 0 ? changedOnConverter.convertToDatabaseValue(changedOn) : null,
                __id3, __id3 != 0 ? createdOnConverter.convertToDatabaseValue(createdOn) : null,
                __id4, __id4 == 0 ? null : label);

        String name = entity.getName();
        int __id5 = name != null ? __ID_name : 0;
        String body = entity.getBody();
        int __id6 = body != null ? __ID_body : 0;
        String author = entity.getAuthor();
        int __id7 = author != null ? __ID_author : 0;
        Long duration = entity.getDuration();
        // The later guard on duration matters: with id 0 the ternary yields 0 and never unboxes a
        // null Long, which would throw.
        int __id8 = duration != null ? __ID_duration : 0;
        long coverId = entity.cover.getTargetId();
        int __id10 = __ID_coverId;
        // Flag 2 completes the put and returns the stored id. An internal id of 0 makes the store
        // assign a new one; a non-zero id overwrites that object.
        long boxId = collect313311(this.cursor, entity.getInternalId(), 2,
                __id5, name, __id6, body, __id7, author, 0, null,
                __id8, __id8 != 0 ? duration : 0,
                __id10, coverId,
                0, 0L, 0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        entity.setInternalId(boxId);
        attachBoxStore(entity);
        // Must come after setInternalId, since the ToMany links are written against this entity's
        // id.
        checkApplyToManyToDb(entity.cdnFiles, CdnFile.class);

        return boxId;
    }

}
