/*
 * Writes Container entities. put first stores a pending publication target, then sends the
 * properties in two collect calls: the first opens the put with three strings and three longs, and
 * the second adds the publish dates and completes it. Dates are stored as epoch milliseconds from
 * getTime, not through a converter. After the returned id is set, the entity is bound to the box
 * store and its publications ToMany is applied with that id.
 */
package com.priredor.app.data.local.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.Date;

/** ObjectBox cursor that writes {@link Container} entities. */
public final class ContainerCursor extends Cursor<Container> {

    /**
     * Builds a cursor for a given transaction and native cursor handle; ObjectBox uses it to open
     * Container cursors.
     */
    static final class Factory implements CursorFactory<Container> {
        @Override
        public Cursor<Container> createCursor(Transaction tx,
                                              long cursor,
                                              BoxStore boxStore) {
            return new ContainerCursor(tx, cursor, boxStore);
        }
    }

    private static final ContainerEntityInfo.ContainerIdGetter ID_GETTER = ContainerEntityInfo.idGetter;


    /**
     * Property ids from the entity info. A 0 in their place skips that slot.
     */
    private static final int __ID_id = ContainerEntityInfo.idProperty.id;
    private static final int __ID_changedOn = ContainerEntityInfo.changedOnProperty.id;
    private static final int __ID_createdOn = ContainerEntityInfo.createdOnProperty.id;
    private static final int __ID_publishedOn = ContainerEntityInfo.publishedOnProperty.id;
    private static final int __ID_unpublishedOn = ContainerEntityInfo.unpublishedOnProperty.id;
    private static final int __ID_label = ContainerEntityInfo.labelProperty.id;
    private static final int __ID_body = ContainerEntityInfo.bodyProperty.id;
    private static final int __ID_publicationId = ContainerEntityInfo.publicationIdProperty.id;

    public ContainerCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ContainerEntityInfo.instance, boxStore);
    }

    /** Attaches the entity to the cursor's box store. */
    private void attachBoxStore(Container entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(Container entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Container entity) {
        // Puts a publication that is set but not yet stored, so publicationId read below is its
        // real id. The target cursor is closed in finally.
        ToOne<Publication> publicationRelation = entity.publication;
        if (publicationRelation != null && publicationRelation.internalRequiresPutTarget()) {
            Cursor<Publication> targetCursor = getRelationTargetCursor(Publication.class);
            try {
                publicationRelation.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String id = entity.id;
        int __id = id != null ? __ID_id : 0;
        String label = entity.getLabel();
        int __id6 = label != null ? __ID_label : 0;
        String body = entity.getBody();
        int __id7 = body != null ? __ID_body : 0;

        Date changedOn = entity.getChangedOn();
        int __id2 = changedOn != null ? __ID_changedOn : 0;
        Date createdOn = entity.getCreatedOn();
        int __id3 = createdOn != null ? __ID_createdOn : 0;
        // The publication id slot is written on every put, and it holds 0 when the relation has no
        // target.
        int __id8 = __ID_publicationId;
        long publicationId = entity.publication.getTargetId();
        // Flag 1 opens the put. For a null date the id is 0 and the value is 0, and the guard also
        // keeps getTime from being called on null. For example, a Date 1500 ms after the epoch is
        // stored as 1500.
        collect313311(this.cursor, 0, 1, __id, id, __id6, label, __id7, body,
                0, null, __id8, publicationId,
                __id2, __id2 != 0 ? changedOn.getTime() : 0,
                __id3, __id3 != 0 ? createdOn.getTime() : 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        Date publishedOn = entity.getPublishedOn();
        int __id4 = publishedOn != null ? __ID_publishedOn : 0;
        Date unpublishedOn = entity.getUnpublishedOn();
        int __id5 = unpublishedOn != null ? __ID_unpublishedOn : 0;

        // collect004000 fills long slots only. Flag 2 completes the put and returns the id, which
        // is newly assigned when getInternalId is 0.
        long boxId = collect004000(this.cursor, entity.getInternalId(), 2,
                __id4, __id4 != 0 ? publishedOn.getTime() : 0,
                __id5, __id5 != 0 ? unpublishedOn.getTime() : 0,
                0, 0,
                0, 0);
        entity.setInternalId(boxId);
        attachBoxStore(entity);
        // Must follow setInternalId, because the link rows need this container's id.
        checkApplyToManyToDb(entity.publications, Publication.class);

        return boxId;
    }

}
