// Stand-in for ObjectBox's InternalAccess, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
// Here it is the glue through which the query and relation packages reach the store's rows,
// relations and observers.
package io.objectbox;

import io.objectbox.relation.RelationInfo;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public final class InternalAccess {
    /** ToOne relations by their target id property, filled by RelationInfo's ToOne constructor. */
    private static final Map<Property<?>, RelationInfo<?, ?>> TO_ONE_BY_PROPERTY =
            new ConcurrentHashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    private InternalAccess() {
    }

    public static void registerToOne(RelationInfo<?, ?> relationInfo) {
        if (relationInfo.targetIdProperty != null) {
            TO_ONE_BY_PROPERTY.put(relationInfo.targetIdProperty, relationInfo);
        }
    }

    static RelationInfo<?, ?> toOneRelation(Property<?> property) {
        return TO_ONE_BY_PROPERTY.get(property);
    }

    public static BoxStore getStore(Box<?> box) {
        return box.store;
    }

    public static <T> EntityInfo<T> getEntityInfo(Box<T> box) {
        return box.info;
    }

    /** The store an entity was read from or put into (its __boxStore field), or null. */
    public static BoxStore boxStoreOf(Object entity) {
        Field field = field(entity.getClass(), "__boxStore");
        try {
            return field == null ? null : (BoxStore) field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs body under the store lock; rows() and relatedIds() must only be used inside. */
    public static <R> R read(BoxStore store, Callable<R> body) {
        return store.read(body);
    }

    public static NavigableMap<Long, Map<Integer, Object>> rows(BoxStore store, int entityId) {
        return store.table(entityId);
    }

    public static Runnable observe(BoxStore store, int entityId, Runnable onChange) {
        return store.observe(entityId, onChange);
    }

    /** Ids of the objects the given relation leads to from the object sourceId. */
    public static List<Long> relatedIds(BoxStore store, RelationInfo<?, ?> relation,
                                        long sourceId) {
        List<Long> ids = new ArrayList<>();
        if (relation.toOneGetter != null) {
            Map<Integer, Object> row = store.table(relation.sourceInfo.getEntityId()).get(sourceId);
            long targetId = longValue(row == null ? null : row.get(relation.targetIdProperty.id));
            if (targetId != 0) {
                ids.add(targetId);
            }
        } else if (relation.backlinkToOneGetter != null) {
            int propertyId = relation.targetIdProperty.id;
            for (Map.Entry<Long, Map<Integer, Object>> row
                    : store.table(relation.targetInfo.getEntityId()).entrySet()) {
                if (longValue(row.getValue().get(propertyId)) == sourceId) {
                    ids.add(row.getKey());
                }
            }
        } else if (relation.backlinkToManyGetter != null) {
            Map<Long, List<Long>> reverse = store.relation(relation.targetRelationId);
            for (Map.Entry<Long, List<Long>> entry : reverse.entrySet()) {
                if (entry.getValue().contains(sourceId)) {
                    ids.add(entry.getKey());
                }
            }
        } else {
            Map<Long, List<Long>> targets = store.relation(relation.relationId);
            ids.addAll(targets.getOrDefault(sourceId, Collections.emptyList()));
        }
        return ids;
    }

    /**
     * Makes the object sourceId relate to exactly targetIds through a standalone ToMany or a
     * ToMany backlink to a ToMany. Needs a running transaction.
     */
    public static void setRelatedIds(BoxStore store, RelationInfo<?, ?> relation, long sourceId,
                                     List<Long> targetIds) {
        int sourceEntityId = relation.sourceInfo.getEntityId();
        int targetEntityId = relation.targetInfo.getEntityId();
        if (relation.backlinkToManyGetter == null) {
            store.setRelation(relation.relationId, sourceId, targetIds, sourceEntityId, targetEntityId);
            return;
        }
        Map<Long, List<Long>> reverse = new HashMap<>(store.relation(relation.targetRelationId));
        for (Long targetId : targetIds) {
            reverse.putIfAbsent(targetId, Collections.emptyList());
        }
        for (Map.Entry<Long, List<Long>> entry : reverse.entrySet()) {
            boolean wanted = targetIds.contains(entry.getKey());
            if (wanted != entry.getValue().contains(sourceId)) {
                List<Long> updated = new ArrayList<>(entry.getValue());
                if (wanted) {
                    updated.add(sourceId);
                } else {
                    updated.remove(Long.valueOf(sourceId));
                }
                store.setRelation(relation.targetRelationId, entry.getKey(), updated, sourceEntityId, targetEntityId);
            }
        }
    }

    static long longValue(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    /** The instance field of that name in the class or a superclass, made accessible, or null. */
    static Field field(Class<?> type, String name) {
        return FIELDS.computeIfAbsent(type, t -> {
            Map<String, Field> fields = new HashMap<>();
            for (Class<?> c = t; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.putIfAbsent(field.getName(), field);
                    }
                }
            }
            return fields;
        }).get(name);
    }

    static <X> X newInstance(Class<X> type) {
        try {
            java.lang.reflect.Constructor<X> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type + " (no-arg constructor?)", e);
        }
    }
}
