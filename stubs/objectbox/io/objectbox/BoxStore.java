// Stand-in for ObjectBox's BoxStore, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
// Holds all data of one store in memory: per entity a map id -> row (property id -> database
// value as written by the cursors), per standalone relation a map source id -> target ids.
// One reentrant lock guards everything; a write transaction records undo steps and publishes
// the changed entity types to query observers after the outermost commit.
package io.objectbox;

import io.objectbox.exception.UniqueViolationException;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

public class BoxStore implements Closeable {
    private static final AtomicLong CURSOR_HANDLES = new AtomicLong();
    private static final int FLAG_UNIQUE = 32;

    private final Map<Class<?>, EntityInfo<?>> infos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new ConcurrentHashMap<>();
    /** Entity id -> (unique property id -> property name), from the model. */
    private final Map<Integer, Map<Integer, String>> uniques = new HashMap<>();
    /** Relation id -> {source entity id, target entity id}, from the model. */
    private final Map<Integer, int[]> relationEnds = new HashMap<>();

    private final Map<Integer, TreeMap<Long, Map<Integer, Object>>> tables = new HashMap<>();
    private final Map<Integer, Long> lastIds = new HashMap<>();
    private final Map<Integer, TreeMap<Long, List<Long>>> relations = new HashMap<>();

    /**
     * This one lock serialises every read and write, so a read waits for a running write
     * transaction to finish; ObjectBox lets readers go ahead on the last committed state in the
     * meantime.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private final Deque<Runnable> undo = new ArrayDeque<>();
    private final Set<Integer> changed = new HashSet<>();
    private final Map<Integer, List<Runnable>> observers = new ConcurrentHashMap<>();
    private Transaction tx;
    private int txDepth;
    private volatile boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entityInfoList) {
            infos.put(info.getEntityClass(), info);
        }
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(builder.model))) {
            for (int entitiesLeft = in.readInt(); entitiesLeft > 0; entitiesLeft--) {
                in.readUTF();
                int entityId = in.readInt();
                Map<Integer, String> unique = new HashMap<>();
                for (int propertiesLeft = in.readInt(); propertiesLeft > 0; propertiesLeft--) {
                    String name = in.readUTF();
                    int propertyId = in.readInt();
                    if ((in.readInt() & FLAG_UNIQUE) != 0) {
                        unique.put(propertyId, name);
                    }
                }
                uniques.put(entityId, unique);
                for (int relationsLeft = in.readInt(); relationsLeft > 0; relationsLeft--) {
                    relationEnds.put(in.readInt(), new int[] {entityId, in.readInt()});
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Model bytes not written by ModelBuilder", e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        return (Box<T>) boxes.computeIfAbsent(entityClass, c -> new Box<>(this, entityInfo(c)));
    }

    public void runInTx(Runnable body) {
        callInTxUnchecked(() -> {
            body.run();
            return null;
        });
    }

    public <R> R callInTx(Callable<R> body) throws Exception {
        R result;
        Set<Integer> committed = null;
        lock.lock();
        try {
            if (txDepth++ == 0) {
                tx = new Transaction();
            }
            boolean ok = false;
            try {
                result = body.call();
                ok = true;
            } finally {
                if (--txDepth == 0) {
                    committed = endTx(ok);
                }
            }
        } finally {
            lock.unlock();
        }
        if (committed != null) {
            // Observers run synchronously on the committing thread once the lock is released,
            // whereas ObjectBox delivers change notifications on its own background threads.
            publish(committed);
        }
        return result;
    }

    public void closeThreadResources() {
    }

    /**
     * Only marks the store closed: the data stays and every operation still works afterwards,
     * whereas ObjectBox refuses any use of a closed store.
     */
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    // ---- internals used by Box, Cursor and InternalAccess ----

    @SuppressWarnings("unchecked")
    <T> EntityInfo<T> entityInfo(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) infos.get(entityClass);
        if (info == null) {
            throw new IllegalArgumentException(entityClass + " is not a known entity");
        }
        return info;
    }

    <R> R callInTxUnchecked(Callable<R> body) {
        try {
            return callInTx(body);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs a read under the store lock, without starting a transaction. */
    <R> R read(Callable<R> body) {
        lock.lock();
        try {
            return body.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            lock.unlock();
        }
    }

    private Set<Integer> endTx(boolean commit) {
        if (!commit) {
            while (!undo.isEmpty()) {
                undo.pop().run();
            }
        }
        Set<Integer> result = commit && !changed.isEmpty() ? new HashSet<>(changed) : null;
        undo.clear();
        changed.clear();
        tx = null;
        return result;
    }

    private void publish(Set<Integer> entityIds) {
        for (Integer entityId : entityIds) {
            for (Runnable observer : observers.getOrDefault(entityId, Collections.emptyList())) {
                try {
                    observer.run();
                } catch (RuntimeException e) {
                    Thread thread = Thread.currentThread();
                    thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
                }
            }
        }
    }

    Runnable observe(int entityId, Runnable onChange) {
        List<Runnable> list =
                observers.computeIfAbsent(entityId, k -> new CopyOnWriteArrayList<>());
        list.add(onChange);
        return () -> list.remove(onChange);
    }

    <T> Cursor<T> openCursor(EntityInfo<T> info) {
        if (tx == null || !lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cursors need a write transaction");
        }
        return info.getCursorFactory().createCursor(tx, CURSOR_HANDLES.incrementAndGet(), this);
    }

    TreeMap<Long, Map<Integer, Object>> table(int entityId) {
        return tables.computeIfAbsent(entityId, k -> new TreeMap<>());
    }

    TreeMap<Long, List<Long>> relation(int relationId) {
        return relations.computeIfAbsent(relationId, k -> new TreeMap<>());
    }

    /** Stores a completed row; key 0 takes the next id of the entity's sequence. */
    long writeRow(EntityInfo<?> info, long key, Map<Integer, Object> row) {
        int entityId = info.getEntityId();
        TreeMap<Long, Map<Integer, Object>> table = table(entityId);
        long last = lastIds.getOrDefault(entityId, 0L);
        // Any non-zero key is taken as given and raises the sequence when it is higher, e.g. last
        // 3 and key 10 makes the next new id 11; ObjectBox without assignable ids rejects an id
        // beyond its sequence.
        long id = key != 0 ? key : last + 1;
        for (Property<?> property : info.getAllProperties()) {
            if (property.isId) {
                row.put(property.id, id);
            }
        }
        Map<Integer, String> uniqueNames = uniques.getOrDefault(entityId, Collections.emptyMap());
        for (Map.Entry<Integer, String> unique : uniqueNames.entrySet()) {
            Object value = row.get(unique.getKey());
            if (value == null) {
                continue;
            }
            for (Map.Entry<Long, Map<Integer, Object>> other : table.entrySet()) {
                if (other.getKey() != id && value.equals(other.getValue().get(unique.getKey()))) {
                    throw new UniqueViolationException("Unique constraint for "
                            + info.getEntityName() + "." + unique.getValue()
                            + " would be violated by putting value " + value);
                }
            }
        }
        if (id > last) {
            lastIds.put(entityId, id);
            undo.push(() -> lastIds.put(entityId, last));
        }
        Map<Integer, Object> old = table.put(id, row);
        undo.push(() -> restore(table, id, old));
        changed.add(entityId);
        return id;
    }

    boolean removeRow(EntityInfo<?> info, long id) {
        int entityId = info.getEntityId();
        TreeMap<Long, Map<Integer, Object>> table = table(entityId);
        Map<Integer, Object> old = table.remove(id);
        if (old == null) {
            return false;
        }
        undo.push(() -> table.put(id, old));
        changed.add(entityId);
        for (Map.Entry<Integer, int[]> ends : relationEnds.entrySet()) {
            int relationId = ends.getKey();
            int source = ends.getValue()[0];
            int target = ends.getValue()[1];
            TreeMap<Long, List<Long>> relation = relation(relationId);
            if (source == entityId && relation.containsKey(id)) {
                setRelation(relationId, id, Collections.emptyList(), source, target);
            }
            if (target == entityId) {
                for (Map.Entry<Long, List<Long>> entry : new ArrayList<>(relation.entrySet())) {
                    if (entry.getValue().contains(id)) {
                        List<Long> rest = new ArrayList<>(entry.getValue());
                        rest.remove(Long.valueOf(id));
                        setRelation(relationId, entry.getKey(), rest, source, target);
                    }
                }
            }
        }
        return true;
    }

    /** Replaces the target ids of one source in a standalone relation. */
    void setRelation(int relationId, long sourceId, List<Long> targetIds,
                     int sourceEntityId, int targetEntityId) {
        TreeMap<Long, List<Long>> relation = relation(relationId);
        List<Long> old = targetIds.isEmpty()
                ? relation.remove(sourceId) : relation.put(sourceId, new ArrayList<>(targetIds));
        undo.push(() -> restore(relation, sourceId, old));
        changed.add(sourceEntityId);
        changed.add(targetEntityId);
    }

    private static <V> void restore(Map<Long, V> map, long key, V old) {
        if (old == null) {
            map.remove(key);
        } else {
            map.put(key, old);
        }
    }
}
