// Stand-in for ObjectBox's Query, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
// find(): rows matching the conditions, ordered by order()/orderDesc() (then by id), materialised,
// then passed through the filter and sorted by the comparator.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.InternalAccess;
import io.objectbox.reactive.SubscriptionBuilder;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Offers only find(), findFirst() and subscribe(), while ObjectBox's Query also has count(),
 * findIds(), forEach() and remove().
 */
public class Query<T> implements Closeable {
    private final Box<T> box;
    private final BoxStore store;
    private final int entityId;
    private final List<QueryBuilder.Condition> conditions;
    private final Comparator<Map.Entry<Long, Map<Integer, Object>>> order;
    private final QueryFilter<T> filter;
    private final Comparator<T> comparator;

    Query(QueryBuilder<T> builder) {
        this.box = builder.box;
        this.store = builder.store;
        this.entityId = builder.entityId;
        this.conditions = new ArrayList<>(builder.conditions);
        this.order = builder.order;
        this.filter = builder.filter;
        this.comparator = builder.comparator;
    }

    public List<T> find() {
        return InternalAccess.read(store, () -> {
            List<T> result = new ArrayList<>();
            for (Long id : findIds()) {
                T entity = box.get(id);
                if (filter == null || filter.keep(entity)) {
                    result.add(entity);
                }
            }
            if (comparator != null) {
                result.sort(comparator);
            }
            return result;
        });
    }

    public T findFirst() {
        if (filter != null) {
            throw new UnsupportedOperationException(
                    "Does not work with a filter. Only find() and forEach() support filters.");
        }
        if (comparator != null) {
            throw new UnsupportedOperationException("Does not work with a sorting comparator. "
                    + "Only find() supports sorting with a comparator.");
        }
        return InternalAccess.read(store, () -> {
            List<Long> ids = findIds();
            return ids.isEmpty() ? null : box.get(ids.get(0));
        });
    }

    /**
     * Delivers find() results to observers: at once, then after every committed transaction that
     * changed this query's entity type.
     */
    public SubscriptionBuilder<List<T>> subscribe() {
        return new SubscriptionBuilder<>(this::find,
                onChange -> InternalAccess.observe(store, entityId, onChange));
    }

    private List<Long> findIds() {
        List<Map.Entry<Long, Map<Integer, Object>>> hits = new ArrayList<>();
        Map<Long, Map<Integer, Object>> rows = InternalAccess.rows(store, entityId);
        for (Map.Entry<Long, Map<Integer, Object>> row : rows.entrySet()) {
            if (QueryBuilder.matches(conditions, row.getKey(), row.getValue())) {
                hits.add(row);
            }
        }
        if (order != null) {
            hits.sort(order);
        }
        List<Long> ids = new ArrayList<>(hits.size());
        for (Map.Entry<Long, Map<Integer, Object>> hit : hits) {
            ids.add(hit.getKey());
        }
        return ids;
    }

    /** Holds nothing outside the Java heap, so there is nothing to release. */
    @Override
    public void close() {
    }
}
