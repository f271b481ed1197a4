// Stand-in for ObjectBox's Property, part of the pure-Java in-memory store
// used on aarch64, where ObjectBox's native library does not exist.
package io.objectbox;

import io.objectbox.converter.PropertyConverter;
import java.io.Serializable;

public class Property<ENTITY> implements Serializable {
    private static final long serialVersionUID = 1L;

    public final EntityInfo<ENTITY> entity;
    public final int ordinal;
    /** The model's property id: the key of this property's value in a stored row. */
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;
    public final boolean isVirtual;
    public final String dbName;
    public final Class<? extends PropertyConverter<?, ?>> converterClass;
    public final Class<?> customType;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, false, name, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name,
                    boolean isVirtual) {
        this(entity, ordinal, id, type, name, false, isVirtual, name, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name,
                    boolean isId, String dbName) {
        this(entity, ordinal, id, type, name, isId, false, dbName, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name,
                    boolean isId, String dbName,
                    Class<? extends PropertyConverter<?, ?>> converterClass, Class<?> customType) {
        this(entity, ordinal, id, type, name, isId, false, dbName, converterClass, customType);
    }

    private Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name,
                     boolean isId, boolean isVirtual, String dbName,
                     Class<? extends PropertyConverter<?, ?>> converterClass, Class<?> customType) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.isVirtual = isVirtual;
        this.dbName = dbName;
        this.converterClass = converterClass;
        this.customType = customType;
    }
}
