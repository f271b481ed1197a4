/*
 * Writes NavigationItem entities to ObjectBox in three collect calls. The first opens the put with
 * the string id, the two converted timestamps and the label. The second adds body, title, url and
 * slug, and the last adds alt and position and completes the put. The returned id is set back on
 * the entity; put handles no relations.
 */
package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import org.threeten.bp.OffsetDateTime;

/** ObjectBox cursor that writes {@link NavigationItem} entities. */
public final class NavigationItemCursor extends Cursor<NavigationItem> {

    /**
     * Builds a cursor for a given transaction and native cursor handle; ObjectBox uses it to open
     * NavigationItem cursors.
     */
    static final class Factory implements CursorFactory<NavigationItem> {
        @Override
        public Cursor<NavigationItem> createCursor(Transaction tx,
                                                   long cursor,
                                                   BoxStore boxStore) {
            return new NavigationItemCursor(tx, cursor, boxStore);
        }
    }

    private static final NavigationItemEntityInfo.NavigationItemIdGetter ID_GETTER =
            NavigationItemEntityInfo.idGetter;

    /**
     * One converter per timestamp property, created before changed as the properties are
     * declared. Both results go into string slots.
     */
    private final OffsetDateTimeConverter createdOnConverter = new OffsetDateTimeConverter();
    private final OffsetDateTimeConverter changedOnConverter = new OffsetDateTimeConverter();

    /**
     * Property ids read from the entity info's property fields. Any of them passed as 0 in a
     * collect call means that slot is skipped.
     */
    private static final int __ID_id = NavigationItemEntityInfo.id.id;
    private static final int __ID_createdOn = NavigationItemEntityInfo.createdOn.id;
    private static final int __ID_changedOn = NavigationItemEntityInfo.changedOn.id;
    private static final int __ID_label = NavigationItemEntityInfo.label.id;
    private static final int __ID_body = NavigationItemEntityInfo.body.id;
    private static final int __ID_title = NavigationItemEntityInfo.title.id;
    private static final int __ID_url = NavigationItemEntityInfo.url.id;
    private static final int __ID_slug = NavigationItemEntityInfo.slug.id;
    private static final int __ID_alt = NavigationItemEntityInfo.alt.id;
    private static final int __ID_position = NavigationItemEntityInfo.position.id;

    public NavigationItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NavigationItemEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(NavigationItem entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(NavigationItem entity) {
        String id = entity.id;
        // A null property sends id 0. For example, a null label gives __id4 = 0, with null, so
        // label is left unset.
        int __id = id != null ? __ID_id : 0;
        OffsetDateTime createdOn = entity.getCreatedOn();
        int __id2 = createdOn != null ? __ID_createdOn : 0;
        OffsetDateTime changedOn = entity.getChangedOn();
        int __id3 = changedOn != null ? __ID_changedOn : 0;
        String label = entity.getLabel();
        int __id4 = label != null ? __ID_label : 0;

        // Flag 1 opens the put with key 0; the key is only given by the completing call.
        collect400000(this.cursor, 0, 1, __id, id,
                __id2, __id2 != 0 ? createdOnConverter.convertToDatabaseValue(createdOn) : null,
                __id3, __id3 != 0 ? changedOnConverter.convertToDatabaseValue(changedOn) : null,
                __id4, __id4 == 0 ? null : label);

        String body = entity.getBody();
        int __id5 = body != null ? __ID_body : 0;
        String title = entity.getTitle();
        int __id6 = title != null ? __ID_title : 0;
        String url = entity.getUrl();
        int __id7 = url != null ? __ID_url : 0;
        String slug = entity.getSlug();
        int __id8 = slug != null ? __ID_slug : 0;

        // Four string slots. Flag 0 keeps the put open, so this call must run between the opening
        // and completing calls.
        collect400000(this.cursor, 0, 0,
                __id5, body, __id6, title, __id7, url, __id8, slug);

        String alt = entity.getAlt();
        int __id9 = alt != null ? __ID_alt : 0;

        // position is written with its real id on every put, unlike the nullable properties, so it
        // is never left unset. Flag 2 completes the put and returns the id, which is newly
        // assigned when getInternalId is 0.
        long boxId = collect313311(this.cursor, entity.getInternalId(), 2,
                __id9, alt, 0, null, 0, null, 0, null,
                __ID_position, entity.getPosition(),
                0, 0L, 0, 0L, 0, 0, 0, 0,
                0, 0, 0, 0.0F, 0, 0.0);
        // Stores the returned id so the next put of this entity updates it.
        entity.setInternalId(boxId);

        return boxId;
    }

}
