// Stand-in for ObjectBox's Cursor, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
// The generated cursors write a row through the static collect* methods, which find the cursor by
// its handle; flag 1 starts a row, flag 2 completes it and stores it under the given key
// (0 = new id). A pair whose property id is 0 is an unused slot.
package io.objectbox;

import io.objectbox.relation.ToMany;
import java.io.Closeable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Cursor<T> implements Closeable {
    private static final Map<Long, Cursor<?>> OPEN = new ConcurrentHashMap<>();

    protected final long cursor;
    protected final BoxStore boxStoreForEntities;
    private final EntityInfo<T> entityInfo;
    private Map<Integer, Object> pendingRow;

    /**
     * The tx argument is neither checked nor kept here, unlike ObjectBox's Cursor, which stores
     * the transaction it belongs to.
     */
    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        OPEN.put(cursor, this);
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    /**
     * Only drops this cursor from OPEN, so a later collect call with its handle throws
     * IllegalStateException; ObjectBox's close also destroys the native cursor.
     */
    public synchronized void close() {
        OPEN.remove(cursor);
    }

    protected <TARGET> Cursor<TARGET> getRelationTargetCursor(Class<TARGET> targetClass) {
        return boxStoreForEntities.openCursor(boxStoreForEntities.entityInfo(targetClass));
    }

    protected <TARGET> void checkApplyToManyToDb(List<TARGET> orders, Class<TARGET> targetClass) {
        if (orders instanceof ToMany) {
            ToMany<TARGET> toMany = (ToMany<TARGET>) orders;
            if (toMany.internalCheckApplyToDbRequired()) {
                try (Cursor<TARGET> targetCursor = getRelationTargetCursor(targetClass)) {
                    toMany.internalApplyToDb(this, targetCursor);
                }
            }
        }
    }

    /**
     * ObjectBox declares these collect methods native; here they run in Java and pass the values
     * on to the cursor that OPEN holds under the handle.
     */
    protected static long collect313311(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2,
            int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
            int idLong1, long valueLong1, int idLong2, long valueLong2,
            int idLong3, long valueLong3,
            int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
            int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2,
                idStr3, valueStr3, idBA1, valueBA1, idLong1, valueLong1, idLong2, valueLong2,
                idLong3, valueLong3, idInt1, valueInt1, idInt2, valueInt2, idInt3, valueInt3,
                idFloat1, valueFloat1, idDouble1, valueDouble1);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2,
            int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2,
                idStr3, valueStr3, idStr4, valueStr4);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
            int idLong1, long valueLong1, int idLong2, long valueLong2,
            int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return collect(cursor, keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2,
                idLong3, valueLong3, idLong4, valueLong4);
    }

    protected static long collect002033(long cursor, long keyIfComplete, int flags,
            int idLong1, long valueLong1, int idLong2, long valueLong2,
            int idFloat1, float valueFloat1, int idFloat2, float valueFloat2,
            int idFloat3, float valueFloat3,
            int idDouble1, double valueDouble1, int idDouble2, double valueDouble2,
            int idDouble3, double valueDouble3) {
        return collect(cursor, keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2,
                idFloat1, valueFloat1, idFloat2, valueFloat2, idFloat3, valueFloat3,
                idDouble1, valueDouble1, idDouble2, valueDouble2, idDouble3, valueDouble3);
    }

    /** pairs: property id, value, property id, value, ... */
    private static long collect(long handle, long key, int flags, Object... pairs) {
        Cursor<?> target = OPEN.get(handle);
        if (target == null) {
            throw new IllegalStateException("Cursor " + handle + " is closed");
        }
        return target.collect(key, flags, pairs);
    }

    private long collect(long key, int flags, Object[] pairs) {
        if ((flags & 1) != 0 || pendingRow == null) {
            pendingRow = new HashMap<>();
        }
        for (int i = 0; i < pairs.length; i += 2) {
            int propertyId = (Integer) pairs[i];
            if (propertyId != 0) {
                pendingRow.put(propertyId, databaseValue(pairs[i + 1]));
            }
        }
        if ((flags & 2) == 0) {
            return 0;
        }
        Map<Integer, Object> row = pendingRow;
        pendingRow = null;
        return boxStoreForEntities.writeRow(entityInfo, key, row);
    }

    /** Whole numbers are kept as Long, floating point numbers as Double. */
    private static Object databaseValue(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        return value;
    }
}
