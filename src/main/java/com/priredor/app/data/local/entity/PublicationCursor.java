/*
 * Writes Publication entities into an ObjectBox store through the library's Cursor base class. The
 * nested factory builds a cursor from a transaction, a native cursor handle and the store. put
 * does the main work: it first stores any pending to-one targets, then sends the row's properties
 * in three collect calls on the same native cursor, copies the returned id into the entity, gives
 * the entity the store and applies its two to-many lists. The four date converters belong to the
 * cursor and are used only inside put.
 */
package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for {@link Publication}.
 */
public final class PublicationCursor extends Cursor<Publication> {
    /**
     * Builds a new cursor on each call and passes the store along, so put can later give it to
     * every entity it writes.
     */
    static final class PublicationCursorFactory implements io.objectbox.internal.CursorFactory<Publication> {
        @Override
        public Cursor<Publication> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new PublicationCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    // Id for class properties, NOTE! This ID is shared with PublicationEntityInfo.
    private static final int __ID_id = PublicationEntityInfo.id.id;
    /**
     * Each id is copied once from PublicationEntityInfo when the class loads. put sends it as the
     * slot id for its value, or sends 0 in its place when a nullable value is null.
     */
    private static final int __ID_changedOn = PublicationEntityInfo.changedOn.id;
    private static final int __ID_createdOn = PublicationEntityInfo.createdOn.id;
    private static final int __ID_label = PublicationEntityInfo.label.id;
    private static final int __ID_publishOn = PublicationEntityInfo.publishOn.id;
    private static final int __ID_unpublishedOn = PublicationEntityInfo.unpublishedOn.id;
    private static final int __ID_slug = PublicationEntityInfo.slug.id;
    private static final int __ID_views = PublicationEntityInfo.views.id;
    private static final int __ID_modelId = PublicationEntityInfo.modelId.id;
    private static final int __ID_statusId = PublicationEntityInfo.statusId.id;
    private static final int __ID_titleId = PublicationEntityInfo.titleId.id;
    private static final int __ID_itemsId = PublicationEntityInfo.itemsId.id;

    /**
     * There is one converter per date property. put calls each one only after its null check, so a
     * null date never reaches a converter.
     */
    private final OffsetDateTimeConverter changedOnConverter = new OffsetDateTimeConverter();

    private final OffsetDateTimeConverter createdOnConverter = new OffsetDateTimeConverter();

    private final OffsetDateTimeConverter publishOnConverter = new OffsetDateTimeConverter();

    private final OffsetDateTimeConverter unpublishedOnConverter = new OffsetDateTimeConverter();

    public PublicationCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, PublicationEntityInfo.instance, boxStoreForEntities);
    }

    // Gives the entity the store so its relations can be resolved
    private void attachManyToManyRelationToBoxStore(Publication entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Returns the long id through PublicationEntityInfo.idGetter; the string field id is an
     * ordinary property that put writes like label.
     */
    @Override
    public final long getId(Publication entity) {
        return PublicationEntityInfo.idGetter.getId(entity);
    }

    /**
     * Returns the id yielded by the last collect call, which is also set on the entity. The entity
     * is changed in place: it gets its internal id and a reference to the store.
     */
    @Override
    public final long put(Publication entity) {
        // to-one
        io.objectbox.relation.ToOne<Model> model = entity.model;
        // Every to-one is handled before any row data is written, because the put calls below read
        // getTargetId() from these same relations.
        if (model != null && model.internalRequiresPutTarget()) {
            // A fresh cursor for the target type is opened for each relation, and the finally
            // block closes it even when internalPutTarget throws.
            Cursor<Model> targetCursor = getRelationTargetCursor(Model.class);
            try {
                model.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Status> status = entity.status;
        if (status != null && status.internalRequiresPutTarget()) {
            Cursor<Status> targetCursor = getRelationTargetCursor(Status.class);
            try {
                status.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> title = entity.titleRelation;
        if (title != null && title.internalRequiresPutTarget()) {
            Cursor<Element> targetCursor = getRelationTargetCursor(Element.class);
            try {
                title.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<PublicationItems> items = entity.items;
        if (items != null && items.internalRequiresPutTarget()) {
            Cursor<PublicationItems> targetCursor = getRelationTargetCursor(PublicationItems.class);
            try {
                items.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // A null value goes out with property id 0, the same id the unused slots below carry. For
        // example, id null gives idIndex 0 and null, while id "p1" gives __ID_id and "p1".
        String id = entity.id;
        int idIndex = id != null ? __ID_id : 0;

        org.threeten.bp.OffsetDateTime changedOn = entity.getChangedOn();
        int changedOnIndex = changedOn != null ? __ID_changedOn : 0;

        org.threeten.bp.OffsetDateTime createdOn = entity.getCreatedOn();
        int createdOnIndex = createdOn != null ? __ID_createdOn : 0;

        String label = entity.getLabel();
        int labelIndex = label != null ? __ID_label : 0;
        // This is the first of three calls on one native cursor. It passes 0 where the last call
        // passes the entity's id, and 1 as its third argument. Each date is converted only when
        // its index is non-zero.
        collect400000(this.cursor, 0, 1, idIndex, id, changedOnIndex, changedOnIndex != 0 ? changedOnConverter.convertToDatabaseValue(changedOn) : null, createdOnIndex, createdOnIndex != 0 ? createdOnConverter.convertToDatabaseValue(createdOn) : null, labelIndex, label);

        org.threeten.bp.OffsetDateTime publishOn = entity.getPublishOn();
        int publishOnIndex = publishOn != null ? __ID_publishOn : 0;

        org.threeten.bp.OffsetDateTime unpublishedOn = entity.getUnpublishedOn();
        int unpublishedOnIndex = unpublishedOn != null ? __ID_unpublishedOn : 0;

        String slug = entity.getSlug();
        int slugIndex = slug != null ? __ID_slug : 0;

        Integer views = entity.getViews();
        int viewsIndex = views != null ? __ID_views : 0;
        // The model, status and titleRelation target ids always go out under their own property
        // ids, never 0. views is unboxed only when non-null: views 42 sends 42 under __ID_views,
        // and views null sends 0 under id 0, so unboxing a null Integer cannot throw.
        collect313311(this.cursor, 0, 0, publishOnIndex, publishOnIndex != 0 ? publishOnConverter.convertToDatabaseValue(publishOn) : null, unpublishedOnIndex, unpublishedOnIndex != 0 ? unpublishedOnConverter.convertToDatabaseValue(unpublishedOn) : null, slugIndex, slug, 0, null, __ID_modelId, entity.model.getTargetId(), __ID_statusId, entity.status.getTargetId(), __ID_titleId, entity.titleRelation.getTargetId(), viewsIndex, viewsIndex != 0 ? views : 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // The last call passes the current internal id, 2 as its third argument and the items
        // target id; only this call's return value is kept.
        long insertedId = collect313311(this.cursor, entity.getInternalId(), 2, 0, null, 0, null, 0, null, 0, null, __ID_itemsId, entity.items.getTargetId(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Set before the cascades below, so the entity already carries its stored id when its
        // to-many lists are applied.
        entity.setInternalId(insertedId);

        // After this, channels and containers are applied with Channel and Container as their
        // target types.
        attachManyToManyRelationToBoxStore(entity);
        // cascade (to-many)
        checkApplyToManyToDb(entity.channels, Channel.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.containers, Container.class);
        return insertedId;
    }
}
