// Stand-in for ObjectBox's RelationInfo, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
package io.objectbox.relation;

import io.objectbox.EntityInfo;
import io.objectbox.InternalAccess;
import io.objectbox.Property;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import java.io.Serializable;

public class RelationInfo<SOURCE, TARGET> implements Serializable {
    private static final long serialVersionUID = 1L;

    public final EntityInfo<SOURCE> sourceInfo;
    public final EntityInfo<TARGET> targetInfo;
    /** ToOne: the source's target id property; ToMany backlink to a ToOne: the target's. */
    public final Property<?> targetIdProperty;
    /** ToMany backlink to a ToMany: the relation id of the target's ToMany. */
    public final int targetRelationId;
    public final ToOneGetter<SOURCE> toOneGetter;
    public final ToManyGetter<SOURCE> toManyGetter;
    public final ToOneGetter<TARGET> backlinkToOneGetter;
    public final ToManyGetter<TARGET> backlinkToManyGetter;
    /** Standalone ToMany: its relation id. */
    public final int relationId;

    /** ToOne. */
    public RelationInfo(EntityInfo<SOURCE> sourceInfo, EntityInfo<TARGET> targetInfo,
                        Property<SOURCE> targetIdProperty, ToOneGetter<SOURCE> toOneGetter) {
        this(sourceInfo, targetInfo, targetIdProperty, 0, toOneGetter, null, null, null, 0);
        // Unlike ObjectBox's RelationInfo, whose constructors only store their arguments, this
        // ToOne constructor also hands the new relation to InternalAccess.registerToOne; the other
        // three constructors register nothing.
        InternalAccess.registerToOne(this);
    }

    /** ToMany as the backlink of a ToOne of the target. */
    public RelationInfo(EntityInfo<SOURCE> sourceInfo, EntityInfo<TARGET> targetInfo,
                        ToManyGetter<SOURCE> toManyGetter, Property<TARGET> targetIdProperty,
                        ToOneGetter<TARGET> backlinkToOneGetter) {
        this(sourceInfo, targetInfo, targetIdProperty, 0, null, toManyGetter, backlinkToOneGetter,
                null, 0);
    }

    /** ToMany as the backlink of a ToMany of the target. */
    public RelationInfo(EntityInfo<SOURCE> sourceInfo, EntityInfo<TARGET> targetInfo,
                        ToManyGetter<SOURCE> toManyGetter,
                        ToManyGetter<TARGET> backlinkToManyGetter,
                        int targetRelationId) {
        this(sourceInfo, targetInfo, null, targetRelationId, null, toManyGetter, null,
                backlinkToManyGetter, 0);
    }

    /** Standalone ToMany. */
    public RelationInfo(EntityInfo<SOURCE> sourceInfo, EntityInfo<TARGET> targetInfo,
                        ToManyGetter<SOURCE> toManyGetter, int relationId) {
        this(sourceInfo, targetInfo, null, 0, null, toManyGetter, null, null, relationId);
    }

    private RelationInfo(EntityInfo<SOURCE> sourceInfo, EntityInfo<TARGET> targetInfo,
                         Property<?> targetIdProperty, int targetRelationId,
                         ToOneGetter<SOURCE> toOneGetter, ToManyGetter<SOURCE> toManyGetter,
                         ToOneGetter<TARGET> backlinkToOneGetter,
                         ToManyGetter<TARGET> backlinkToManyGetter, int relationId) {
        this.sourceInfo = sourceInfo;
        this.targetInfo = targetInfo;
        this.targetIdProperty = targetIdProperty;
        this.targetRelationId = targetRelationId;
        this.toOneGetter = toOneGetter;
        this.toManyGetter = toManyGetter;
        this.backlinkToOneGetter = backlinkToOneGetter;
        this.backlinkToManyGetter = backlinkToManyGetter;
        this.relationId = relationId;
    }
}
