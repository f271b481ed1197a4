package com.priredor.app.data.local.entity;

/** 
 * Properties for entity "Model".
 */
public final class Model2 implements io.objectbox.e_2<Model> {
    /**
     * Must precede the properties, which take it as their first argument.
     */
    public final static Model2 instance = new Model2();
    
    /**
     * This entity has no timestamps or relations, and the third argument is always one more than
     * the second, running 1 to 7.
     */
    public static final io.objectbox.j_2<Model> internalIdProperty = new io.objectbox.j_2<>(instance, 0, 1, Long.TYPE, "internalId", true, "internalId");
    
    public static final io.objectbox.j_2<Model> idProperty = new io.objectbox.j_2<>(instance, 1, 2, String.class, "id");
    
    public static final io.objectbox.j_2<Model> authorProperty = new io.objectbox.j_2<>(instance, 2, 3, String.class, "author");
    
    public static final io.objectbox.j_2<Model> bodyProperty = new io.objectbox.j_2<>(instance, 3, 4, String.class, "body");
    
    public static final io.objectbox.j_2<Model> descriptionProperty = new io.objectbox.j_2<>(instance, 4, 5, String.class, "description");
    
    public static final io.objectbox.j_2<Model> labelProperty = new io.objectbox.j_2<>(instance, 5, 6, String.class, "label");
    
    public static final io.objectbox.j_2<Model> slugProperty = new io.objectbox.j_2<>(instance, 6, 7, String.class, "slug");
    
    @SuppressWarnings("unchecked")
    public final static io.objectbox.j_2<Model>[] properties = new io.objectbox.j_2[] {
        internalIdProperty,
        idProperty,
        authorProperty,
        bodyProperty,
        descriptionProperty,
        labelProperty,
        slugProperty,
    };
    
    @SuppressWarnings("unchecked")
    final static class ModelIdGetter implements io.objectbox.m.b<Model> {
        public long a(Model object) {
            // Returns the internalId value described by internalIdProperty.
            return object.getInternalId();
        }
    }
    
    final static ModelIdGetter idGetter = new ModelIdGetter();
    
    public static final io.objectbox.m.a<Model> cursorFactory = new ModelCursor.Factory();
    
    @Override
    public Class<Model> C() {
        return entityClass;
    }
    
    @Override
    public String M() {
        // M() and c0() both return "Model", the same name given in the class comment.
        return "Model";
    }
    
    @Override
    public String c0() {
        return "Model";
    }
    
    @Override
    public io.objectbox.m.a<Model> P() {
        return cursorFactory;
    }
    
    @Override
    public io.objectbox.m.b<Model> w() {
        return idGetter;
    }
    
    @Override
    public int e0() {
        return 18;
    }
    
    @Override
    public io.objectbox.j_2<Model>[] z() {
        return properties;
    }
    
    /**
     * Declared last, so C() returns null if it is called while the fields above are still
     * initialising.
     */
    public static final Class<Model> entityClass = Model.class;
}
