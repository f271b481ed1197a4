// Stand-in for ObjectBox's QueryBuilder, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
// Conditions are evaluated on the stored rows' database values. As in ObjectBox 2.9.1, the
// String conditions equal() and in() ignore case by default, and so does ordering by Strings.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.InternalAccess;
import io.objectbox.Property;
import io.objectbox.relation.RelationInfo;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class QueryBuilder<T> {
    /** Orders database values: nulls first, numbers by value, Strings ignoring case. */
    static final Comparator<Object> VALUE_ORDER = Comparator.nullsFirst((a, b) -> {
        if (a instanceof Number && b instanceof Number) {
            return a instanceof Long && b instanceof Long ? Long.compare((Long) a, (Long) b)
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareToIgnoreCase((String) b);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    });

    interface Condition {
        boolean test(long id, Map<Integer, Object> row);
    }

    final Box<T> box;
    final BoxStore store;
    final int entityId;
    final List<Condition> conditions = new ArrayList<>();
    Comparator<Map.Entry<Long, Map<Integer, Object>>> order;
    QueryFilter<T> filter;
    Comparator<T> comparator;

    /**
     * storeHandle and entityName are ignored; the store and entity id come from the box, whereas
     * ObjectBox hands both to native code to create the builder.
     */
    public QueryBuilder(Box<T> box, long storeHandle, String entityName) {
        this.box = box;
        this.store = InternalAccess.getStore(box);
        this.entityId = InternalAccess.getEntityInfo(box).getEntityId();
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        conditions.add((id, row) -> value.equalsIgnoreCase(stringAt(row, property)));
        return this;
    }

    public QueryBuilder<T> in(Property<T> property, String[] values) {
        conditions.add((id, row) -> {
            String stored = stringAt(row, property);
            for (String value : values) {
                if (value != null && value.equalsIgnoreCase(stored)) {
                    return true;
                }
            }
            return false;
        });
        return this;
    }

    public QueryBuilder<T> greater(Property<T> property, long value) {
        conditions.add((id, row) -> {
            Object stored = row.get(property.id);
            return stored instanceof Long ? (Long) stored > value
                    : stored instanceof Number && ((Number) stored).doubleValue() > value;
        });
        return this;
    }

    public QueryBuilder<T> order(Property<T> property) {
        return addOrder(property, VALUE_ORDER);
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        return addOrder(property, VALUE_ORDER.reversed());
    }

    /**
     * Returns a builder for the relation's target; the conditions put on it must hold for at least
     * one related object. Conditions of several link() calls all have to hold.
     */
    public <TARGET> QueryBuilder<TARGET> link(RelationInfo<?, TARGET> relationInfo) {
        QueryBuilder<TARGET> linked = new QueryBuilder<>(
                store.boxFor(relationInfo.targetInfo.getEntityClass()), 0, null);
        conditions.add((id, row) -> {
            for (Long targetId : InternalAccess.relatedIds(store, relationInfo, id)) {
                if (linked.matches(targetId)) {
                    return true;
                }
            }
            return false;
        });
        return linked;
    }

    /**
     * A second call replaces the first filter here, while ObjectBox's QueryBuilder throws
     * IllegalStateException once a filter is already set.
     */
    public QueryBuilder<T> filter(QueryFilter<T> filter) {
        this.filter = filter;
        return this;
    }

    public QueryBuilder<T> sort(Comparator<T> comparator) {
        this.comparator = comparator;
        return this;
    }

    public Query<T> build() {
        return new Query<>(this);
    }

    private QueryBuilder<T> addOrder(Property<T> property, Comparator<Object> valueOrder) {
        Comparator<Map.Entry<Long, Map<Integer, Object>>> next =
                Comparator.comparing(entry -> entry.getValue().get(property.id), valueOrder);
        order = order == null ? next : order.thenComparing(next);
        return this;
    }

    boolean matches(long id) {
        Map<Integer, Object> row = InternalAccess.rows(store, entityId).get(id);
        return row != null && matches(conditions, id, row);
    }

    static boolean matches(List<Condition> conditions, long id, Map<Integer, Object> row) {
        for (Condition condition : conditions) {
            if (!condition.test(id, row)) {
                return false;
            }
        }
        return true;
    }

    private static String stringAt(Map<Integer, Object> row, Property<?> property) {
        Object value = row.get(property.id);
        return value instanceof String ? (String) value : null;
    }
}
