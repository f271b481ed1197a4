/*
 * Writes Element entities, which can point to other Elements. put first stores a pending cover
 * target through a second Element cursor. It then sends the properties to the native cursor in
 * four collect calls: flag 1 opens the put, two flag-0 calls continue it, and flag 2 completes it
 * and returns the stored id. Strings and converted timestamps go through string slots, cover id
 * and order through long slots, and the four Double values through double slots. Once the id is
 * set, the entity is bound to the box store and its four ToMany collections are written, each
 * needing that id.
 */
package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import org.threeten.bp.OffsetDateTime;

/** ObjectBox cursor that writes {@link Element} entities. */
public final class ElementCursor extends Cursor<Element> {

    /**
     * Builds a cursor for a given transaction and native cursor handle; ObjectBox uses it to open
     * Element cursors, including the one used for the cover target.
     */
    static final class Factory implements CursorFactory<Element> {
        @Override
        public Cursor<Element> createCursor(Transaction tx,
                                            long cursor,
                                            BoxStore boxStore) {
            return new ElementCursor(tx, cursor, boxStore);
        }
    }

    private static final ElementEntityInfo.ElementIdGetter ID_GETTER = ElementEntityInfo.idGetter;

    /**
     * One converter per timestamp property, created before changed as the properties are
     * declared. Both results go into string slots.
     */
    private final OffsetDateTimeConverter createdOnConverter = new OffsetDateTimeConverter();
    private final OffsetDateTimeConverter changedOnConverter = new OffsetDateTimeConverter();

    /**
     * Property ids from the entity info. Passing 0 instead of one of these skips the slot.
     */
    private static final int __ID_id = ElementEntityInfo.idProperty.id;
    private static final int __ID_createdOn = ElementEntityInfo.createdOnProperty.id;
    private static final int __ID_changedOn = ElementEntityInfo.changedOnProperty.id;
    private static final int __ID_label = ElementEntityInfo.labelProperty.id;
    private static final int __ID_tweetId = ElementEntityInfo.tweetIdProperty.id;
    private static final int __ID_url = ElementEntityInfo.urlProperty.id;
    private static final int __ID_body = ElementEntityInfo.bodyProperty.id;
    private static final int __ID_durationDouble = ElementEntityInfo.durationDoubleProperty.id;
    private static final int __ID_format = ElementEntityInfo.formatProperty.id;
    private static final int __ID_postId = ElementEntityInfo.postIdProperty.id;
    private static final int __ID_latitude = ElementEntityInfo.latitudeProperty.id;
    private static final int __ID_longitude = ElementEntityInfo.longitudeProperty.id;
    private static final int __ID_author = ElementEntityInfo.authorProperty.id;
    private static final int __ID_type = ElementEntityInfo.typeProperty.id;
    private static final int __ID_value = ElementEntityInfo.valueProperty.id;
    private static final int __ID_mOrder = ElementEntityInfo.orderProperty.id;
    private static final int __ID_coverId = ElementEntityInfo.coverIdProperty.id;

    public ElementCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ElementEntityInfo.instance, boxStore);
    }

    /** Attaches the entity to the cursor's box store. */
    private void attachBoxStore(Element entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(Element entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Element entity) {
        // Puts a cover that is set but not yet stored, so coverId below is real. The target is
        // itself an Element, so that put runs this same method on the cover, which handles its own
        // cover first. The extra cursor is closed in finally.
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
        // A null property sends id 0. For example, a null tweetId gives __id5 = 0 and nothing is
        // written for it.
        int __id = id != null ? __ID_id : 0;
        OffsetDateTime createdOn = entity.getCreatedOn();
        int __id2 = createdOn != null ? __ID_createdOn : 0;
        OffsetDateTime changedOn = entity.getChangedOn();
        int __id3 = changedOn != null ? __ID_changedOn : 0;
        String label = entity.getLabel();
        int __id4 = label != null ? __ID_label : 0;

        // Flag 1 opens the put with key 0; only the final call carries the key.
        collect400000(this.cursor, 0, 1, __id, id,
                __id2, __id2 != 0 ? createdOnConverter.convertToDatabaseValue(createdOn) : null,
                __id3, __id3 != 0 ? changedOnConverter.convertToDatabaseValue(changedOn) : null,
                __id4, __id4 == 0 ? null : label);

        String tweetId = entity.getTweetId();
        int __id5 = tweetId != null ? __ID_tweetId : 0;
        String url = entity.getUrl();
        int __id6 = url != null ? __ID_url : 0;
        String body = entity.getBody();
        int __id7 = body != null ? __ID_body : 0;
        String format = entity.getFormat();
        int __id9 = format != null ? __ID_format : 0;

        // A flag-0 middle call that adds four more strings to the open put.
        collect400000(this.cursor, 0, 0,
                __id5, tweetId, __id6, url, __id7, body, __id9, format);

        String postId = entity.getPostId();
        int __id10 = postId != null ? __ID_postId : 0;
        String author = entity.getAuthor();
        int __id13 = author != null ? __ID_author : 0;
        String type = entity.getType();
        int __id14 = type != null ? __ID_type : 0;
        Double durationDouble = entity.getDurationDouble();
        int __id8 = durationDouble != null ? __ID_durationDouble : 0;
        // cover id and order are written with their real property ids on every put, so a zero
        // value is stored rather than skipped.
        int __id17 = __ID_coverId;
        long coverId = entity.cover.getTargetId();
        int __id16 = __ID_mOrder;
        long order = entity.getOrder();
        // durationDouble goes into this call's double slot. Its guard sends id 0 and 0 instead of
        // unboxing a null Double.
        collect313311(this.cursor, 0, 0, __id10, postId, __id13, author, __id14, type,
                0, null, __id17, coverId, __id16, order,
                0, 0L, 0, 0, 0, 0, 0, 0,
                0, 0.0F, __id8, __id8 != 0 ? durationDouble : 0);
        Double latitude = entity.getLatitude();
        int __id11 = latitude != null ? __ID_latitude : 0;
        Double longitude = entity.getLongitude();
        int __id12 = longitude != null ? __ID_longitude : 0;
        Double value = entity.getValue();
        int __id15 = value != null ? __ID_value : 0;

        // latitude, longitude and value fill double slots. A null latitude sends id 0 and stays
        // unset, while a latitude of 0.0 is stored as 0.0. Flag 2 ends the put and returns the id,
        // which is freshly assigned when getInternalId is 0.
        long boxId = collect002033(this.cursor, entity.getInternalId(), 2,
                0, 0,
                0, 0,
                0, 0,
                0, 0, 0, 0,
                __id11, __id11 != 0 ? latitude : 0,
                __id12, __id12 != 0 ? longitude : 0,
                __id15, __id15 != 0 ? value : 0);
        entity.setInternalId(boxId);
        attachBoxStore(entity);
        // ToMany changes are applied only after setInternalId, because their links need this
        // entity's id; parent is applied the same way.
        checkApplyToManyToDb(entity.items, Element.class);
        checkApplyToManyToDb(entity.cdnFiles, CdnFile.class);
        checkApplyToManyToDb(entity.publicationItems, PublicationItems.class);
        checkApplyToManyToDb(entity.parent, Element.class);

        return boxId;
    }

}
