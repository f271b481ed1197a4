/*
 * Writes PublicationItems entities, whose row data in put is nothing but eleven to-one target ids,
 * all pointing at Element, plus twenty-nine to-many lists. put stores any pending Element targets
 * one relation at a time. It then sends the eleven target ids, three per call, in four collect
 * calls on the same native cursor, writes the returned id back into the entity, gives the entity
 * the store and applies every to-many list. The nested factory creates a cursor per transaction
 * and native handle.
 */
package com.priredor.app.data.local.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for {@link PublicationItems}.
 */
public final class PublicationItemsCursor extends Cursor<PublicationItems> {
    /**
     * Called with the store, so each cursor can give it to the entities it writes.
     */
    static final class PublicationItemsCursorFactory implements io.objectbox.internal.CursorFactory<PublicationItems> {
        @Override
        public Cursor<PublicationItems> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new PublicationItemsCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    // Id for class properties, NOTE! This ID is shared with PublicationItemsEntityInfo.
    private static final int __ID_authorId = PublicationItemsEntityInfo.authorId.id;
    /**
     * Each id is read from PublicationItemsEntityInfo at class load. put never replaces any of
     * them with 0, because it sends every target id unconditionally.
     */
    private static final int __ID_summaryId = PublicationItemsEntityInfo.summaryId.id;
    private static final int __ID_headlineId = PublicationItemsEntityInfo.headlineId.id;
    private static final int __ID_locationId = PublicationItemsEntityInfo.locationId.id;
    private static final int __ID_urlId = PublicationItemsEntityInfo.urlId.id;
    private static final int __ID_layoutId = PublicationItemsEntityInfo.layoutId.id;
    private static final int __ID_cardLayoutId = PublicationItemsEntityInfo.cardLayoutId.id;
    private static final int __ID_cardTitleId = PublicationItemsEntityInfo.cardTitleId.id;
    private static final int __ID_titleId = PublicationItemsEntityInfo.titleId.id;
    private static final int __ID_skipId = PublicationItemsEntityInfo.skipId.id;
    private static final int __ID_showInArticleId = PublicationItemsEntityInfo.showInArticleId.id;

    public PublicationItemsCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, PublicationItemsEntityInfo.instance, boxStoreForEntities);
    }

    // Gives the entity the store so its relations can be resolved
    private void attachManyToManyRelationToBoxStore(PublicationItems entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Returns the long id through PublicationItemsEntityInfo.idGetter.
     */
    @Override
    public final long getId(PublicationItems entity) {
        return PublicationItemsEntityInfo.idGetter.getId(entity);
    }

    /**
     * Returns the id from the fourth collect call, which is also set on the entity. The steps run
     * in a fixed order: targets first, then the row, then the to-many lists.
     */
    @Override
    public final long put(PublicationItems entity) {
        // to-one
        io.objectbox.relation.ToOne<Element> author = entity.author;
        // All eleven to-ones target Element, and each one opens and closes its own Element cursor.
        // The finally block closes the cursor even when the call inside throws. All of this runs
        // before the first put call, which reads getTargetId() from these same relations.
        if (author != null && author.internalRequiresPutTarget()) {
            Cursor<Element> targetCursor = getRelationTargetCursor(Element.class);
            try {
                author.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> summary = entity.summary;
        // The summary target id goes out in the first collect call, together with author and
        // headline.
        if (summary != null && summary.internalRequiresPutTarget()) {
            Cursor<Element> targetCursor = getRelationTargetCursor(Element.class);
            try {
                summary.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> headline = entity.headline;
        // The headline target id is the third of the three ids in the first collect call.
        if (headline != null && headline.internalRequiresPutTarget()) {
            Cursor<Element> targetCursor = getRelationTargetCursor(Element.class);
            try {
                headline.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> location = entity.location;
        // The location target id opens the second collect call, followed by url and layout.
        if (location != null && location.internalRequiresPutTarget()) {
            Cursor<Element> targetCursor = getRelationTargetCursor(Element.class);
            try {
                location.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> url = entity.url;
        // The url target id is the second id of the second call.
        if (url != null && url.internalRequiresPutTarget()) {
            Cursor<Element> targetCursor = getRelationTargetCursor(Element.class);
            try {
                url.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> layout = entity.layout;
        // The layout target id is the third id of the second call.
        if (layout != null && layout.internalRequiresPutTarget()) {
            Cursor<Element> targetCursor = getRelationTargetCursor(Element.class);
            try {
                layout.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> cardLayout = entity.cardLayout;
        // The cardLayout target id opens the third call, followed by cardTitle and title.
        if (cardLayout != null && cardLayout.internalRequiresPutTarget()) {
            Cursor<Element> targetCursor = getRelationTargetCursor(Element.class);
            try {
                cardLayout.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> cardTitle = entity.cardTitle;
        // The cardTitle target id is the middle id of the third call.
        if (cardTitle != null && cardTitle.internalRequiresPutTarget()) {
            Cursor<Element> targetCursor = getRelationTargetCursor(Element.class);
            try {
                cardTitle.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> title = entity.title;
        // The title target id is the last id of the third call.
        if (title != null && title.internalRequiresPutTarget()) {
            Cursor<Element> targetCursor = getRelationTargetCursor(Element.class);
            try {
                title.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> skip = entity.skip;
        // The skip target id goes into the fourth and last call, together with showInArticle.
        if (skip != null && skip.internalRequiresPutTarget()) {
            Cursor<Element> targetCursor = getRelationTargetCursor(Element.class);
            try {
                skip.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> showInArticle = entity.showInArticle;
        // showInArticle is the eleventh and final target stored before any row data is sent.
        if (showInArticle != null && showInArticle.internalRequiresPutTarget()) {
            Cursor<Element> targetCursor = getRelationTargetCursor(Element.class);
            try {
                showInArticle.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // Eleven target ids at three per call need four calls. This first call passes 1 as its
        // third argument and 0 where the last call passes the entity's id; the two middle calls
        // pass 0 for both.
        collect313311(this.cursor, 0, 1, 0, null, 0, null, 0, null, 0, null, __ID_authorId, entity.author.getTargetId(), __ID_summaryId, entity.summary.getTargetId(), __ID_headlineId, entity.headline.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // The second call carries the location, url and layout target ids.
        collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_locationId, entity.location.getTargetId(), __ID_urlId, entity.url.getTargetId(), __ID_layoutId, entity.layout.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // The third call carries the cardLayout, cardTitle and title target ids.
        collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_cardLayoutId, entity.cardLayout.getTargetId(), __ID_cardTitleId, entity.cardTitle.getTargetId(), __ID_titleId, entity.title.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // In the last call, skip and showInArticle fill two of the three long slots and the third
        // goes out with id 0. This call passes 2 and the current internal id, and only its return
        // value is kept.
        long insertedId = collect313311(this.cursor, entity.getInternalId(), 2, 0, null, 0, null, 0, null, 0, null, __ID_skipId, entity.skip.getTargetId(), __ID_showInArticleId, entity.showInArticle.getTargetId(), 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Set before the cascades, so the entity has its stored id when its to-many lists are
        // applied.
        entity.setInternalId(insertedId);

        // Twenty-nine lists follow, each with its target type: Element for elements; Asset for
        // headerImage, banner, video, image and broadcast; Tag for dossiers, tags,
        // broadcastFragment and position; Publication for the other nineteen, including
        // positionOne to positionFifteen.
        attachManyToManyRelationToBoxStore(entity);
        // cascade (to-many)
        checkApplyToManyToDb(entity.elements, Element.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.headerImage, Asset.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.dossiers, Tag.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.tags, Tag.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.program, Publication.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.broadcastFragment, Tag.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.radioProgram, Publication.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.televisionProgram, Publication.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.position, Tag.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.banner, Asset.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.video, Asset.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.image, Asset.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.broadcast, Asset.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.positionOne, Publication.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.positionTwo, Publication.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.positionThree, Publication.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.positionFour, Publication.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.positionFive, Publication.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.positionSix, Publication.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.positionSeven, Publication.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.positionEight, Publication.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.positionNine, Publication.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.positionTen, Publication.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.positionEleven, Publication.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.positionTwelve, Publication.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.positionThirteen, Publication.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.positionFourteen, Publication.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.positionFifteen, Publication.class);
        // cascade (to-many)
        checkApplyToManyToDb(entity.publication, Publication.class);
        return insertedId;
    }
}
