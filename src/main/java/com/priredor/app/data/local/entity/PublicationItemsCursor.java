package com.priredor.app.data.local.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor implementation for {@link PublicationItems}.
 */
public final class PublicationItemsCursor extends Cursor<PublicationItems> {
    /**
     * Builds a PublicationItemsCursor for the given transaction and native cursor handle.
     */
    static final class PublicationItemsCursorFactory implements io.objectbox.m.a<PublicationItems> {
        @Override
        public Cursor<PublicationItems> a(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new PublicationItemsCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    static {
        PublicationItemsEntityInfo.IdGetter idGetter = PublicationItemsEntityInfo.idGetter;
    }

    // Id for class properties, NOTE! This ID is shared with PublicationItemsEntityInfo.
    private static final int authorIdProperty = PublicationItemsEntityInfo.authorIdProperty.b;
    private static final int summaryIdProperty = PublicationItemsEntityInfo.summaryIdProperty.b;
    private static final int headlineIdProperty = PublicationItemsEntityInfo.headlineIdProperty.b;
    private static final int locationIdProperty = PublicationItemsEntityInfo.locationIdProperty.b;
    private static final int urlIdProperty = PublicationItemsEntityInfo.urlIdProperty.b;
    private static final int layoutIdProperty = PublicationItemsEntityInfo.layoutIdProperty.b;
    private static final int cardLayoutIdProperty = PublicationItemsEntityInfo.cardLayoutIdProperty.b;
    private static final int cardTitleIdProperty = PublicationItemsEntityInfo.cardTitleIdProperty.b;
    private static final int titleIdProperty = PublicationItemsEntityInfo.titleIdProperty.b;
    private static final int skipIdProperty = PublicationItemsEntityInfo.skipIdProperty.b;
    private static final int showInArticleIdProperty = PublicationItemsEntityInfo.showInArticleIdProperty.b;

    public PublicationItemsCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, PublicationItemsEntityInfo.instance, boxStoreForEntities);
    }

    // Gives the entity the store so its relations can be resolved
    private void attachManyToManyRelationToBoxStore(PublicationItems entity) {
        entity.__boxStore = d_4;
    }

    /**
     * Stores no scalar properties, only eleven to-one ids. Each collect313311 call has three long
     * slots, so the ids need four calls: 3+3+3+2. The first call passes key 0 with flag 1, the
     * middle two pass flag 0, and the last passes the entity's id with flag 2. Each id travels
     * with its own property index, so the grouping into calls does not change which column it
     * lands in.
     */
    @Override
    public final long p(PublicationItems entity) {
        // to-one
        io.objectbox.relation.ToOne<Element> author = entity.author;
        // All eleven to-ones target Element, and each one opens and closes its own Element cursor.
        // The finally block closes the cursor even when the call inside throws. All of this runs
        // before the first put call, which reads e() from these same relations.
        if (author != null && author.h()) {
            Cursor<Element> targetCursor = i(Element.class);
            try {
                author.g(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> summary = entity.summary;
        if (summary != null && summary.h()) {
            Cursor<Element> targetCursor = i(Element.class);
            try {
                summary.g(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> headline = entity.headline;
        if (headline != null && headline.h()) {
            Cursor<Element> targetCursor = i(Element.class);
            try {
                headline.g(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> location = entity.location;
        if (location != null && location.h()) {
            Cursor<Element> targetCursor = i(Element.class);
            try {
                location.g(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> url = entity.url;
        if (url != null && url.h()) {
            Cursor<Element> targetCursor = i(Element.class);
            try {
                url.g(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> layout = entity.layout;
        if (layout != null && layout.h()) {
            Cursor<Element> targetCursor = i(Element.class);
            try {
                layout.g(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> cardLayout = entity.cardLayout;
        if (cardLayout != null && cardLayout.h()) {
            Cursor<Element> targetCursor = i(Element.class);
            try {
                cardLayout.g(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> cardTitle = entity.cardTitle;
        if (cardTitle != null && cardTitle.h()) {
            Cursor<Element> targetCursor = i(Element.class);
            try {
                cardTitle.g(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> title = entity.title;
        if (title != null && title.h()) {
            Cursor<Element> targetCursor = i(Element.class);
            try {
                title.g(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> skip = entity.skip;
        if (skip != null && skip.h()) {
            Cursor<Element> targetCursor = i(Element.class);
            try {
                skip.g(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // to-one
        io.objectbox.relation.ToOne<Element> showInArticle = entity.showInArticle;
        if (showInArticle != null && showInArticle.h()) {
            Cursor<Element> targetCursor = i(Element.class);
            try {
                showInArticle.g(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // First chunk: author, summary and headline ids. Every string, int, float and double slot
        // stays empty.
        collect313311(this.b_4, 0, 1, 0, null, 0, null, 0, null, 0, null, authorIdProperty, entity.author.e(), summaryIdProperty, entity.summary.e(), headlineIdProperty, entity.headline.e(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Middle chunk with flag 0: location, url and layout ids.
        collect313311(this.b_4, 0, 0, 0, null, 0, null, 0, null, 0, null, locationIdProperty, entity.location.e(), urlIdProperty, entity.url.e(), layoutIdProperty, entity.layout.e(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Middle chunk with flag 0: cardLayout, cardTitle and title ids.
        collect313311(this.b_4, 0, 0, 0, null, 0, null, 0, null, 0, null, cardLayoutIdProperty, entity.cardLayout.e(), cardTitleIdProperty, entity.cardTitle.e(), titleIdProperty, entity.title.e(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Last chunk: skip and showInArticle fill two of the three long slots. Only this call
        // passes the entity's id and flag 2, and only it returns the stored id.
        long insertedId = collect313311(this.b_4, entity.getDbId(), 2, 0, null, 0, null, 0, null, 0, null, skipIdProperty, entity.skip.e(), showInArticleIdProperty, entity.showInArticle.e(), 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The stored id is written back before any to-many collection below is handled.
        entity.setDbId(insertedId);

        // Attached after the id is set and ahead of every to-many collection.
        attachManyToManyRelationToBoxStore(entity);
        // cascade (to-many)
        a(entity.elements, Element.class);
        // cascade (to-many)
        a(entity.headerImage, Asset.class);
        // cascade (to-many)
        a(entity.dossiers, Tag.class);
        // cascade (to-many)
        a(entity.tags, Tag.class);
        // cascade (to-many)
        a(entity.program, Publication.class);
        // cascade (to-many)
        a(entity.broadcastFragment, Tag.class);
        // cascade (to-many)
        a(entity.radioProgram, Publication.class);
        // cascade (to-many)
        a(entity.televisionProgram, Publication.class);
        // cascade (to-many)
        a(entity.position, Tag.class);
        // cascade (to-many)
        a(entity.banner, Asset.class);
        // cascade (to-many)
        a(entity.video, Asset.class);
        // cascade (to-many)
        a(entity.image, Asset.class);
        // cascade (to-many)
        a(entity.broadcast, Asset.class);
        // cascade (to-many)
        a(entity.positionOne, Publication.class);
        // cascade (to-many)
        a(entity.positionTwo, Publication.class);
        // cascade (to-many)
        a(entity.positionThree, Publication.class);
        // cascade (to-many)
        a(entity.positionFour, Publication.class);
        // cascade (to-many)
        a(entity.positionFive, Publication.class);
        // cascade (to-many)
        a(entity.positionSix, Publication.class);
        // cascade (to-many)
        a(entity.positionSeven, Publication.class);
        // cascade (to-many)
        a(entity.positionEight, Publication.class);
        // cascade (to-many)
        a(entity.positionNine, Publication.class);
        // cascade (to-many)
        a(entity.positionTen, Publication.class);
        // cascade (to-many)
        a(entity.positionEleven, Publication.class);
        // cascade (to-many)
        a(entity.positionTwelve, Publication.class);
        // cascade (to-many)
        a(entity.positionThirteen, Publication.class);
        // cascade (to-many)
        a(entity.positionFourteen, Publication.class);
        // cascade (to-many)
        a(entity.positionFifteen, Publication.class);
        // cascade (to-many)
        a(entity.publication, Publication.class);
        // Returns the same id just written into the entity.
        return insertedId;
    }
}
