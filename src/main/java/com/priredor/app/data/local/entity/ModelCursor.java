/*
 * Writes Model entities to ObjectBox in two collect calls. The first opens the put with the string
 * id, author, body and description. The second adds label and slug and completes it, returning the
 * internal id, which is then set on the entity. put handles no timestamps or relations.
 */
package com.priredor.app.data.local.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/** ObjectBox cursor that writes {@link Model} entities. */
public final class ModelCursor extends Cursor<Model> {

    /**
     * Builds a cursor for a given transaction and native cursor handle; ObjectBox uses it to open
     * Model cursors.
     */
    static final class Factory implements CursorFactory<Model> {
        @Override
        public Cursor<Model> createCursor(Transaction tx,
                                          long cursor,
                                          BoxStore boxStore) {
            return new ModelCursor(tx, cursor, boxStore);
        }
    }

    private static final ModelEntityInfo.ModelIdGetter ID_GETTER = ModelEntityInfo.idGetter;

    /**
     * Property ids from the entity info. A 0 in their place skips the slot.
     */
    private static final int __ID_id = ModelEntityInfo.idProperty.id;
    private static final int __ID_author = ModelEntityInfo.authorProperty.id;
    private static final int __ID_body = ModelEntityInfo.bodyProperty.id;
    private static final int __ID_description = ModelEntityInfo.descriptionProperty.id;
    private static final int __ID_label = ModelEntityInfo.labelProperty.id;
    private static final int __ID_slug = ModelEntityInfo.slugProperty.id;

    public ModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ModelEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(Model entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Model entity) {

        String id = entity.id;
        // A null string turns its id into 0. For example, a null description sends id 0 and is
        // left unset.
        int __id = id != null ? __ID_id : 0;
        String author = entity.getAuthor();
        int __id2 = author != null ? __ID_author : 0;
        String body = entity.getBody();
        int __id3 = body != null ? __ID_body : 0;
        String description = entity.getDescription();
        int __id4 = description != null ? __ID_description : 0;

        // Flag 1 opens the put with key 0. When an id is 0 the value is null either way.
        collect400000(this.cursor, 0, 1, __id, id,
                __id2, __id2 != 0 ? author : null, __id3, __id3 != 0 ? body : null,
                __id4, __id4 != 0 ? description : null);

        String label = entity.getLabel();
        int __id5 = label != null ? __ID_label : 0;
        String slug = entity.getSlug();
        int __id6 = slug != null ? __ID_slug : 0;

        // Flag 2 completes the put. Only the two string slots carry ids, so every other slot is
        // skipped. A zero internal id gets a new one.
        long boxId = collect313311(this.cursor, entity.getInternalId(), 2,
                __id5, label, __id6, slug, 0, null, 0, null,
                0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0,
                0, 0, 0, 0.0F, 0, 0.0);
        // Stores the returned id so a later put of this entity updates it.
        entity.setInternalId(boxId);

        return boxId;
    }

}
