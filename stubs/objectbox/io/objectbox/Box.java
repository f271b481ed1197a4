// Stand-in for ObjectBox's Box, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
// Writes go through the entity's generated cursor inside a transaction; reads materialise a new
// entity object from the stored row each time.
package io.objectbox;

import io.objectbox.converter.PropertyConverter;
import io.objectbox.query.QueryBuilder;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Box<T> {
    private static final Map<Class<?>, PropertyConverter<?, ?>> CONVERTERS =
            new ConcurrentHashMap<>();

    final BoxStore store;
    final EntityInfo<T> info;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public T get(long id) {
        return store.read(() -> {
            Map<Integer, Object> row = store.table(info.getEntityId()).get(id);
            return row == null ? null : materialise(id, row);
        });
    }

    public long count() {
        return store.read(() -> (long) store.table(info.getEntityId()).size());
    }

    public long put(T entity) {
        return store.callInTxUnchecked(() -> putInTx(entity));
    }

    public void put(Collection<T> entities) {
        store.callInTxUnchecked(() -> {
            for (T entity : entities) {
                putInTx(entity);
            }
            return null;
        });
    }

    public boolean remove(long id) {
        return store.callInTxUnchecked(() -> store.removeRow(info, id));
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this, 0, info.getDbName());
    }

    private long putInTx(T entity) {
        try (Cursor<T> cursor = store.openCursor(info)) {
            return cursor.put(entity);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private T materialise(long id, Map<Integer, Object> row) throws IllegalAccessException {
        Class<T> type = info.getEntityClass();
        T entity = InternalAccess.newInstance(type);
        for (Property<T> property : info.getAllProperties()) {
            Object value = property.isId ? (Object) id : row.get(property.id);
            if (property.converterClass != null) {
                // A single converter instance per converter class is kept for the whole process
                // and shared by all stores and threads, while ObjectBox's generated cursors each
                // hold their own converter instances.
                PropertyConverter converter = CONVERTERS.computeIfAbsent(property.converterClass,
                        c -> (PropertyConverter<?, ?>) InternalAccess.newInstance(c));
                value = converter.convertToEntityProperty(value);
            }
            RelationInfo<?, ?> toOneRelation = InternalAccess.toOneRelation(property);
            if (toOneRelation != null) {
                ToOne<Object> toOne =
                        ((RelationInfo<Object, ?>) toOneRelation).toOneGetter.getToOne(entity);
                if (toOne != null) {
                    toOne.setTargetId(value == null ? 0 : ((Number) value).longValue());
                }
                continue;
            }
            Field field = InternalAccess.field(type, property.name);
            if (field != null) {
                value = coerce(field.getType(), value);
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(entity, value);
                }
            }
        }
        Field boxStoreField = InternalAccess.field(type, "__boxStore");
        if (boxStoreField != null) {
            boxStoreField.set(entity, store);
        }
        return entity;
    }

    /** Turns a database value into the Java type of the entity field. */
    private static Object coerce(Class<?> type, Object value) {
        if (!(value instanceof Number) || type.isInstance(value)) {
            return value;
        }
        Number number = (Number) value;
        if (type == long.class || type == Long.class) {
            return number.longValue();
        } else if (type == int.class || type == Integer.class) {
            return number.intValue();
        } else if (type == short.class || type == Short.class) {
            return number.shortValue();
        } else if (type == byte.class || type == Byte.class) {
            return number.byteValue();
        } else if (type == double.class || type == Double.class) {
            return number.doubleValue();
        } else if (type == float.class || type == Float.class) {
            return number.floatValue();
        } else if (type == boolean.class || type == Boolean.class) {
            return number.longValue() != 0;
        } else if (type == Date.class) {
            return new Date(number.longValue());
        } else if (type == String.class) {
            return number.toString();
        }
        return value;
    }
}
