/*
 * Describes the Model entity to ObjectBox: seven String or long columns keyed by internalId, with
 * no links. Static fields are created in declaration order when the class loads. The instance
 * therefore comes before the Property fields that point back to it, and the properties array is
 * built last from them. The overriding methods only return those fields or fixed values.
 */
package com.priredor.app.data.local.entity;

/** 
 * Properties for entity "Model".
 */
public final class ModelEntityInfo implements io.objectbox.EntityInfo<Model> {
    /**
     * Must precede the properties, which take it as their first argument.
     */
    public final static ModelEntityInfo instance = new ModelEntityInfo();
    
    /**
     * This entity has no timestamps or relations, and the third argument is always one more than
     * the second, running 1 to 7.
     */
    public static final io.objectbox.Property<Model> internalIdProperty = new io.objectbox.Property<>(instance, 0, 1, Long.TYPE, "internalId", true, "internalId");
    
    public static final io.objectbox.Property<Model> idProperty = new io.objectbox.Property<>(instance, 1, 2, String.class, "id");
    
    /**
     * author, body, description, label and slug are all nullable String columns, stored as they
     * are, with no converter.
     */
    public static final io.objectbox.Property<Model> authorProperty = new io.objectbox.Property<>(instance, 2, 3, String.class, "author");
    
    public static final io.objectbox.Property<Model> bodyProperty = new io.objectbox.Property<>(instance, 3, 4, String.class, "body");
    
    public static final io.objectbox.Property<Model> descriptionProperty = new io.objectbox.Property<>(instance, 4, 5, String.class, "description");
    
    public static final io.objectbox.Property<Model> labelProperty = new io.objectbox.Property<>(instance, 5, 6, String.class, "label");
    
    public static final io.objectbox.Property<Model> slugProperty = new io.objectbox.Property<>(instance, 6, 7, String.class, "slug");
    
    /**
     * The order matches each Property's second argument, 0 to 6. Keep that match when a column is
     * added, and declare the new Property above this array so that it is not null here.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<Model>[] properties = new io.objectbox.Property[] {
        internalIdProperty,
        idProperty,
        authorProperty,
        bodyProperty,
        descriptionProperty,
        labelProperty,
        slugProperty,
    };
    
    @SuppressWarnings("unchecked")
    final static class ModelIdGetter implements io.objectbox.internal.IdGetter<Model> {
        /**
         * A result of 0 marks a Model that has never been put; put then assigns a new internalId.
         */
        public long getId(Model object) {
            // Returns the internalId value described by internalIdProperty.
            return object.getInternalId();
        }
    }
    
    final static ModelIdGetter idGetter = new ModelIdGetter();
    
    /**
     * Supplied to the store through getCursorFactory(); it creates the cursors that read and write
     * Model rows.
     */
    public static final io.objectbox.internal.CursorFactory<Model> cursorFactory = new ModelCursor.Factory();
    
    @Override
    public Class<Model> getEntityClass() {
        return entityClass;
    }
    
    @Override
    public String getEntityName() {
        // getEntityName() and getDbName() both return "Model", the same name given in the class comment.
        return "Model";
    }
    
    @Override
    public String getDbName() {
        return "Model";
    }
    
    @Override
    public io.objectbox.internal.CursorFactory<Model> getCursorFactory() {
        return cursorFactory;
    }
    
    @Override
    public io.objectbox.internal.IdGetter<Model> getIdGetter() {
        return idGetter;
    }
    
    /**
     * Fixed model id of Model, different from the ids of the other entities here.
     */
    @Override
    public int getEntityId() {
        return 18;
    }
    
    @Override
    public io.objectbox.Property<Model>[] getAllProperties() {
        return properties;
    }

    @Override
    public io.objectbox.Property<Model> getIdProperty() {
        return internalIdProperty;
    }
    
    /**
     * Declared last, so getEntityClass() returns null if it is called while the fields above are still
     * initialising.
     */
    public static final Class<Model> entityClass = Model.class;
}
