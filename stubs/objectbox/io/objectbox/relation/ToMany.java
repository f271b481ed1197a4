// Stand-in for ObjectBox's ToMany, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
// Loads its targets lazily from the store of the source entity (its __boxStore field). Once the
// list was changed, the next put of the source (or applyChangesToDb) makes the stored relation
// equal to the list, putting targets that have no id yet.
package io.objectbox.relation;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.InternalAccess;
import io.objectbox.exception.DbException;
import io.objectbox.internal.IdGetter;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.ToLongFunction;

public class ToMany<TARGET> extends AbstractList<TARGET> implements List<TARGET>, Serializable {
    private static final long serialVersionUID = 1L;

    private final Object entity;
    private final RelationInfo<Object, TARGET> relationInfo;
    private volatile List<TARGET> entities;
    private List<Long> storedIds = Collections.emptyList();
    private volatile boolean changed;

    @SuppressWarnings("unchecked")
    public ToMany(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        if (sourceEntity == null) {
            throw new IllegalArgumentException("No source entity given (null)");
        }
        if (relationInfo == null) {
            throw new IllegalArgumentException("No relation info given (null)");
        }
        this.entity = sourceEntity;
        this.relationInfo = (RelationInfo<Object, TARGET>) relationInfo;
    }

    // No monitor is held while reading from the store, whose lock may be held by a writer.
    private List<TARGET> entities() {
        if (entities != null) {
            return entities;
        }
        List<TARGET> loaded = new ArrayList<>();
        List<Long> ids = Collections.emptyList();
        long sourceId = relationInfo.sourceInfo.getIdGetter().getId(entity);
        BoxStore store = sourceId == 0 ? null : InternalAccess.boxStoreOf(entity);
        if (store != null) {
            Box<TARGET> targetBox = store.boxFor(relationInfo.targetInfo.getEntityClass());
            ids = InternalAccess.read(store,
                    () -> InternalAccess.relatedIds(store, relationInfo, sourceId));
            for (Long id : ids) {
                TARGET target = targetBox.get(id);
                if (target != null) {
                    loaded.add(target);
                }
            }
        }
        synchronized (this) {
            if (entities == null) {
                storedIds = ids;
                entities = loaded;
            }
            return entities;
        }
    }

    private List<TARGET> changing() {
        changed = true;
        return entities();
    }

    @Override
    public TARGET get(int index) {
        return entities().get(index);
    }

    @Override
    public int size() {
        return entities().size();
    }

    @Override
    public TARGET set(int index, TARGET element) {
        return changing().set(index, element);
    }

    @Override
    public void add(int index, TARGET element) {
        changing().add(index, element);
    }

    @Override
    public TARGET remove(int index) {
        return changing().remove(index);
    }

    @Override
    public void clear() {
        changing().clear();
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    @Override
    public String toString() {
        return "ToMany of " + relationInfo.targetInfo.getEntityClass().getSimpleName();
    }

    /** Applies the changes to a source entity that is already stored, in its own transaction. */
    public void applyChangesToDb() {
        long sourceId = relationInfo.sourceInfo.getIdGetter().getId(entity);
        BoxStore store = InternalAccess.boxStoreOf(entity);
        if (sourceId == 0 || store == null) {
            throw new DbException("The source entity was not yet put: use box.put() on it instead");
        }
        Box<TARGET> targetBox = store.boxFor(relationInfo.targetInfo.getEntityClass());
        store.runInTx(() -> applyToDb(store, targetBox::put));
    }

    public boolean internalCheckApplyToDbRequired() {
        return changed;
    }

    public void internalApplyToDb(Cursor<?> sourceCursor, Cursor<TARGET> targetCursor) {
        // sourceCursor is ignored. ObjectBox's ToMany writes standalone relation changes through
        // the source cursor, while this stub reaches the relation through the entity's store and
        // uses only targetCursor, to put new targets.
        applyToDb(InternalAccess.boxStoreOf(entity), targetCursor::put);
    }

    private void applyToDb(BoxStore store, ToLongFunction<TARGET> putTarget) {
        if (!changed) {
            return;
        }
        long sourceId = relationInfo.sourceInfo.getIdGetter().getId(entity);
        IdGetter<TARGET> targetIds = relationInfo.targetInfo.getIdGetter();
        List<Long> ids = new ArrayList<>();
        if (relationInfo.backlinkToOneGetter != null) {
            // The targets hold the relation: point their ToOne at the source (or away from it).
            for (TARGET target : entities) {
                ToOne<Object> toOne = relationInfo.backlinkToOneGetter.getToOne(target);
                if (toOne.getTargetId() != sourceId || targetIds.getId(target) == 0) {
                    toOne.setTargetId(sourceId);
                    putTarget.applyAsLong(target);
                }
                ids.add(targetIds.getId(target));
            }
            Box<TARGET> targetBox = store.boxFor(relationInfo.targetInfo.getEntityClass());
            Set<Long> kept = new HashSet<>(ids);
            for (Long id : storedIds) {
                TARGET removed = kept.contains(id) ? null : targetBox.get(id);
                if (removed != null) {
                    relationInfo.backlinkToOneGetter.getToOne(removed).setTargetId(0);
                    putTarget.applyAsLong(removed);
                }
            }
        } else {
            // Unlike ObjectBox's ToMany, which records each added and removed target and writes
            // only those, this stub writes the whole current list as the stored relation. A target
            // is put only when its id is still 0.
            for (TARGET target : entities) {
                long id = targetIds.getId(target);
                ids.add(id != 0 ? id : putTarget.applyAsLong(target));
            }
            InternalAccess.setRelatedIds(store, relationInfo, sourceId, ids);
        }
        storedIds = ids;
        changed = false;
    }
}
