/*
 * Writes CdnFile entities to ObjectBox by sending their properties to the native cursor in three
 * collect calls. The first opens the put with the string id, two converted timestamps and the
 * label. The second adds four more strings, and the last adds url, width and height, completes the
 * put and returns the stored id, which is set back on the entity. put handles no relations, so it
 * neither binds a box store nor applies any ToMany.
 */
package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import org.threeten.bp.OffsetDateTime;

/** ObjectBox cursor that writes {@link CdnFile} entities. */
public final class CdnFileCursor extends Cursor<CdnFile> {

    /**
     * Builds a cursor for a given transaction and native cursor handle; ObjectBox uses it to open
     * CdnFile cursors.
     */
    static final class Factory implements CursorFactory<CdnFile> {
        @Override
        public Cursor<CdnFile> createCursor(Transaction tx,
                                            long cursor,
                                            BoxStore boxStore) {
            return new CdnFileCursor(tx, cursor, boxStore);
        }
    }

    private static final CdnFileEntityInfo.CdnFileIdGetter ID_GETTER = CdnFileEntityInfo.idGetter;

    /**
     * Separate converters for the two timestamps. Each converted value goes into a string slot of
     * the opening collect call.
     */
    private final OffsetDateTimeConverter changedOnConverter = new OffsetDateTimeConverter();
    private final OffsetDateTimeConverter createdOnConverter = new OffsetDateTimeConverter();

    /**
     * Property ids from the entity info. Passing 0 instead of one of these in a collect call skips
     * that slot.
     */
    private static final int __ID_id = CdnFileEntityInfo.idProperty.id;
    private static final int __ID_changedOn = CdnFileEntityInfo.changedOnProperty.id;
    private static final int __ID_createdOn = CdnFileEntityInfo.createdOnProperty.id;
    private static final int __ID_label = CdnFileEntityInfo.labelProperty.id;
    private static final int __ID_cdn = CdnFileEntityInfo.cdnProperty.id;
    private static final int __ID_bucket = CdnFileEntityInfo.bucketProperty.id;
    private static final int __ID_profile = CdnFileEntityInfo.profileProperty.id;
    private static final int __ID_file = CdnFileEntityInfo.fileProperty.id;
    private static final int __ID_url = CdnFileEntityInfo.urlProperty.id;
    private static final int __ID_width = CdnFileEntityInfo.widthProperty.id;
    private static final int __ID_height = CdnFileEntityInfo.heightProperty.id;

    public CdnFileCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CdnFileEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(CdnFile entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CdnFile entity) {

        String id = entity.id;
        // A null property sends id 0 in place of its real id. For example, a null label gives
        // __id4 = 0 and a null value, so label is left unset.
        int __id = id != null ? __ID_id : 0;
        OffsetDateTime changedOn = entity.getChangedOn();
        int __id2 = changedOn != null ? __ID_changedOn : 0;
        OffsetDateTime createdOn = entity.getCreatedOn();
        int __id3 = createdOn != null ? __ID_createdOn : 0;
        String label = entity.getLabel();
        int __id4 = label != null ? __ID_label : 0;

        // Flag 1 opens the put, with key 0, because the key is only supplied by the completing
        // call.
        collect400000(this.cursor, 0, 1, __id, id,
                __id2, __id2 != 0 ? changedOnConverter.convertToDatabaseValue(changedOn) : null,
                __id3, __id3 != 0 ? createdOnConverter.convertToDatabaseValue(createdOn) : null,
                __id4, __id4 == 0 ? null : label);

        String cdn = entity.getCdn();
        int __id5 = cdn != null ? __ID_cdn : 0;
        String bucket = entity.getBucket();
        int __id6 = bucket != null ? __ID_bucket : 0;
        String profile = entity.getProfile();
        int __id7 = profile != null ? __ID_profile : 0;
        String file = entity.getFile();
        int __id8 = file != null ? __ID_file : 0;

        // Flag 0 marks a middle call that adds to the open put without starting or finishing it.
        // It must run between the flag-1 and flag-2 calls.
        collect400000(this.cursor, 0, 0,
                __id5, cdn, __id6, bucket, __id7, profile, __id8, file);

        String url = entity.getUrl();
        int __id9 = url != null ? __ID_url : 0;
        Integer width = entity.getWidth();
        // width and height are Integer. The later guards send 0 with id 0 when they are null,
        // instead of unboxing null.
        int __id10 = width != null ? __ID_width : 0;
        Integer height = entity.getHeight();
        int __id11 = height != null ? __ID_height : 0;

        // Flag 2 completes the put. If getInternalId is 0 the store assigns a fresh id, and that
        // id is returned.
        long boxId = collect313311(this.cursor, entity.getInternalId(), 2,
                __id9, url, 0, null, 0, null, 0, null,
                __id10, __id10 != 0 ? width : 0,
                __id11, __id11 != 0 ? height : 0,
                0, 0L, 0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Keeps the entity's internal id in step with the stored object, so a later put updates it
        // instead of inserting a new one.
        entity.setInternalId(boxId);

        return boxId;
    }

}
