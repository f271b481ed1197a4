/*
 * Describes the NavigationItem entity to ObjectBox through one shared singleton: its class, its
 * cursor factory, an id getter that reads internalId, and one Property per stored field. The store
 * reaches these through the EntityInfo methods, which return the static fields. createdOn and
 * changedOn are kept as strings and converted to OffsetDateTime by OffsetDateTimeConverter.
 */
package com.priredor.app.data.local.entity;

import com.priredor.app.data.local.converter.OffsetDateTimeConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox properties for entity {@link NavigationItem}.
 */
public final class NavigationItemEntityInfo implements EntityInfo<NavigationItem> {

  public static final Class<NavigationItem> entityClass = NavigationItem.class;
  public static final CursorFactory<NavigationItem> cursorFactory = new NavigationItemCursor.Factory();

  static final NavigationItemIdGetter idGetter = new NavigationItemIdGetter();
  /**
   * Declared ahead of the Property fields because Java runs static initializers in text order; if
   * it were moved below them, each Property would receive a null entity.
   */
  public static final NavigationItemEntityInfo instance = new NavigationItemEntityInfo();

  /**
   * The second argument is the index in allProperties and the third is the id in the model; true
   * marks internalId as the id property that getIdProperty returns.
   */
  public static final Property<NavigationItem>
      internalId =
      new Property<>(instance, 0, 1, long.class, "internalId", true, "internalId");

  public static final Property<NavigationItem>
      id =
      new Property<>(instance, 1, 2, String.class, "id");

  /**
   * Index 2 but model id 11, so model ids do not follow field order and cannot be recomputed from
   * it.
   */
  public static final Property<NavigationItem>
      position =
      new Property<>(instance, 2, 11, int.class, "position");

  /**
   * Stored as a String column; OffsetDateTimeConverter maps it to and from the entity's
   * org.threeten.bp.OffsetDateTime, and changedOn is set up the same way.
   */
  public static final Property<NavigationItem>
      createdOn =
      new Property<>(instance, 3, 3, String.class, "createdOn", false, "createdOn",
          OffsetDateTimeConverter.class, org.threeten.bp.OffsetDateTime.class);

  public static final Property<NavigationItem>
      changedOn =
      new Property<>(instance, 4, 4, String.class, "changedOn", false, "changedOn",
          OffsetDateTimeConverter.class, org.threeten.bp.OffsetDateTime.class);

  public static final Property<NavigationItem>
      label =
      new Property<>(instance, 5, 5, String.class, "label");

  public static final Property<NavigationItem>
      body =
      new Property<>(instance, 6, 6, String.class, "body");

  public static final Property<NavigationItem>
      title =
      new Property<>(instance, 7, 7, String.class, "title");

  public static final Property<NavigationItem>
      url =
      new Property<>(instance, 8, 8, String.class, "url");

  public static final Property<NavigationItem>
      slug =
      new Property<>(instance, 9, 9, String.class, "slug");

  public static final Property<NavigationItem>
      alt =
      new Property<>(instance, 10, 10, String.class, "alt");

  /**
   * Each entry sits at the index given by its property's second constructor argument, 0 to 10.
   */
  @SuppressWarnings("unchecked")
  public static final Property<NavigationItem>[] allProperties =
      new Property[]{
          internalId,
          id,
          position,
          createdOn,
          changedOn,
          label,
          body,
          title,
          url,
          slug,
          alt
      };

  @Override
  public Class<NavigationItem> getEntityClass() {
    return entityClass;
  }

  @Override
  public String getEntityName() {
    return "NavigationItem";
  }

  @Override
  public CursorFactory<NavigationItem> getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public String getDbName() {
    return "NavigationItem";
  }

  @Override
  public int getEntityId() {
    return 20;
  }

  @Override
  public IdGetter<NavigationItem> getIdGetter() {
    return idGetter;
  }

  @Override
  public Property<NavigationItem>[] getAllProperties() {
    return allProperties;
  }

  @Override
  public Property<NavigationItem> getIdProperty() {
    return internalId;
  }

  static final class NavigationItemIdGetter implements IdGetter<NavigationItem> {

    @Override
    public long getId(NavigationItem object) {
      return object.getInternalId();
    }
  }
}
