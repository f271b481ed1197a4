// Stand-in for ObjectBox's ToOne, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
// Keeps the target id itself (all target id properties are virtual here) and resolves the target
// lazily through the source entity's __boxStore field.
package io.objectbox.relation;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.InternalAccess;
import io.objectbox.exception.DbException;
import java.io.Serializable;

/**
 * Unlike ObjectBox's ToOne, whose equals and hashCode follow the relation and the target id, this
 * stub keeps Object identity, so two ToOne pointing at the same target are not equal.
 */
public class ToOne<TARGET> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Object entity;
    private final RelationInfo<Object, TARGET> relationInfo;
    private TARGET target;
    private long targetId;
    private long resolvedTargetId;
    private boolean checkIdOfTargetForPut;

    @SuppressWarnings("unchecked")
    public ToOne(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        if (sourceEntity == null) {
            throw new IllegalArgumentException("No source entity given (null)");
        }
        if (relationInfo == null) {
            throw new IllegalArgumentException("No relation info given (null)");
        }
        this.entity = sourceEntity;
        this.relationInfo = (RelationInfo<Object, TARGET>) relationInfo;
    }

    public TARGET getTarget() {
        long id = getTargetId();
        synchronized (this) {
            if (resolvedTargetId == id) {
                return target;
            }
        }
        BoxStore store = InternalAccess.boxStoreOf(entity);
        if (store == null) {
            throw new DbException("Cannot resolve relation for detached entities, "
                    + "call box.attach(entity) beforehand.");
        }
        TARGET resolved = store.boxFor(relationInfo.targetInfo.getEntityClass()).get(id);
        setResolvedTarget(resolved, id);
        return resolved;
    }

    public void setTarget(TARGET target) {
        if (target != null) {
            long id = relationInfo.targetInfo.getIdGetter().getId(target);
            checkIdOfTargetForPut = id == 0;
            setTargetId(id);
            setResolvedTarget(target, id);
        } else {
            setTargetId(0);
            setResolvedTarget(null, 0);
        }
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
        if (targetId != 0) {
            checkIdOfTargetForPut = false;
        }
    }

    public boolean internalRequiresPutTarget() {
        return checkIdOfTargetForPut && target != null && getTargetId() == 0;
    }

    public void internalPutTarget(Cursor<TARGET> targetCursor) {
        checkIdOfTargetForPut = false;
        long id = targetCursor.put(target);
        setTargetId(id);
        setResolvedTarget(target, id);
    }

    private synchronized void setResolvedTarget(TARGET target, long id) {
        this.target = target;
        this.resolvedTargetId = id;
    }
}
