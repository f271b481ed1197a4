// Stand-in for ObjectBox's ModelBuilder, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
// build() writes a byte format of this stand-in's own, which BoxStore reads: per entity its name
// and id, per property its name, id and flags, per standalone relation its id and target entity id.
package io.objectbox;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ModelBuilder {
    private final List<EntityBuilder> entities = new ArrayList<>();

    public ModelBuilder() {
    }

    public EntityBuilder entity(String name) {
        EntityBuilder entity = new EntityBuilder(name);
        entities.add(entity);
        return entity;
    }

    /**
     * Ignored here, as are lastIndexId and lastRelationId, while ObjectBox's ModelBuilder records
     * these last ids in the model it builds.
     */
    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public byte[] build() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(entities.size());
            for (EntityBuilder entity : entities) {
                out.writeUTF(entity.name);
                out.writeInt(entity.id);
                out.writeInt(entity.properties.size());
                for (PropertyBuilder property : entity.properties) {
                    out.writeUTF(property.name);
                    out.writeInt(property.id);
                    out.writeInt(property.flags);
                }
                out.writeInt(entity.relations.size());
                for (int[] relation : entity.relations) {
                    out.writeInt(relation[0]);
                    out.writeInt(relation[1]);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public class EntityBuilder {
        final String name;
        final List<PropertyBuilder> properties = new ArrayList<>();
        final List<int[]> relations = new ArrayList<>();
        int id;

        EntityBuilder(String name) {
            this.name = name;
        }

        /**
         * Only the id is kept: every uid given to this builder is dropped, while ObjectBox writes
         * uids into the model.
         */
        public EntityBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        /**
         * Ignored, like flags() below; ObjectBox keeps both in the entity's model entry.
         */
        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            return property(name, null, null, type);
        }

        /**
         * Only the name is kept: type, targetEntityName and virtualTarget are dropped, so the
         * model has no property types or relation targets, unlike ObjectBox's.
         */
        public PropertyBuilder property(String name, String targetEntityName, String virtualTarget,
                                        int type) {
            PropertyBuilder property = new PropertyBuilder(name);
            properties.add(property);
            return property;
        }

        /**
         * The relation name and uids are dropped; only the relation id and target entity id are
         * written.
         */
        public EntityBuilder relation(String name, int relationId, long relationUid,
                                      int targetEntityId, long targetEntityUid) {
            relations.add(new int[] {relationId, targetEntityId});
            return this;
        }

        public ModelBuilder entityDone() {
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        final String name;
        int id;
        int flags;

        PropertyBuilder(String name) {
            this.name = name;
        }

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        /**
         * Ignored, so the model holds no index ids, unlike ObjectBox's.
         */
        public PropertyBuilder indexId(int id, long uid) {
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }
    }
}
