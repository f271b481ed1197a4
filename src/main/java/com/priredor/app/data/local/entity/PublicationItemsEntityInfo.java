/*
 * Describes the PublicationItems entity to ObjectBox: a long key, eleven long columns holding the
 * ids of to-one targets, and the relation metadata that links this type to Element, Asset, Tag and
 * Publication records. Each to-one RelationInfo pairs one of those id columns with a getter for
 * the matching ToOne field. Each numbered to-many pairs a getter for a list field with a numeric
 * relation id. The final relation is a backlink resolved through Publication's items to-one rather
 * than by a relation id. The EntityInfo methods at the bottom hand the class, cursor factory,
 * properties, id property and id getter to the store.
 */
package com.priredor.app.data.local.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * ObjectBox properties and relations for entity {@link PublicationItems}.
 */
public final class PublicationItemsEntityInfo implements EntityInfo<PublicationItems> {

  public static final Class<PublicationItems> entityClass = PublicationItems.class;
  public static final CursorFactory<PublicationItems>
      cursorFactory =
      new PublicationItemsCursor.PublicationItemsCursorFactory();

  static final PublicationItemsIdGetter idGetter = new PublicationItemsIdGetter();
  /**
   * Must precede every Property and RelationInfo below, since each one passes instance and Java
   * runs static initializers in text order.
   */
  public static final PublicationItemsEntityInfo instance = new PublicationItemsEntityInfo();

  /**
   * The only property built with the dbName and id flag; getIdProperty returns it, and
   * PublicationItemsIdGetter reads the same value through getInternalId.
   */
  public static final Property<PublicationItems>
      internalId =
      new Property<>(instance, 0, 1, long.class, "internalId", true, "internalId");

  /**
   * Holds the id of the Element that the author to-one points to; the author RelationInfo below
   * names this property as its id column.
   */
  public static final Property<PublicationItems>
      authorId =
      new Property<>(instance, 1, 2, long.class, "authorId", true);

  /**
   * Index 2 with model id 15: indexes follow the allProperties order while model ids do not, so
   * neither can be derived from the other.
   */
  public static final Property<PublicationItems>
      summaryId =
      new Property<>(instance, 2, 15, long.class, "summaryId", true);

  public static final Property<PublicationItems>
      headlineId =
      new Property<>(instance, 3, 5, long.class, "headlineId", true);

  public static final Property<PublicationItems>
      locationId =
      new Property<>(instance, 4, 17, long.class, "locationId", true);

  /**
   * Backs the url relation rather than holding text: the value kept here is an Element id.
   */
  public static final Property<PublicationItems>
      urlId =
      new Property<>(instance, 5, 9, long.class, "urlId", true);

  public static final Property<PublicationItems>
      layoutId =
      new Property<>(instance, 6, 14, long.class, "layoutId", true);

  /**
   * cardLayoutId and cardTitleId carry model ids 10 and 11, separate from layoutId (14) and
   * titleId (4).
   */
  public static final Property<PublicationItems>
      cardLayoutId =
      new Property<>(instance, 7, 10, long.class, "cardLayoutId", true);

  public static final Property<PublicationItems>
      cardTitleId =
      new Property<>(instance, 8, 11, long.class, "cardTitleId", true);

  /**
   * titleId has model id 4 even though it is the tenth column, at index 9.
   */
  public static final Property<PublicationItems>
      titleId =
      new Property<>(instance, 9, 4, long.class, "titleId", true);

  /**
   * Model id 13 at index 10; showInArticleId follows with model id 19 at index 11.
   */
  public static final Property<PublicationItems>
      skipId =
      new Property<>(instance, 10, 13, long.class, "skipId", true);

  /**
   * Last column, at index 11; a new column would take index 12 and a model id of its own.
   */
  public static final Property<PublicationItems>
      showInArticleId =
      new Property<>(instance, 11, 19, long.class, "showInArticleId", true);

  /**
   * Lists only the twelve long columns and leaves out the RelationInfo fields below, since to-one
   * data already sits in the id columns and the to-many lists are relations rather than columns.
   */
  @SuppressWarnings("unchecked")
  public static final Property<PublicationItems>[] allProperties =
      new Property[]{
          internalId,
          authorId,
          summaryId,
          headlineId,
          locationId,
          urlId,
          layoutId,
          cardLayoutId,
          cardTitleId,
          titleId,
          skipId,
          showInArticleId
      };

  /**
   * To-one: the third argument is the column holding the target Element's id, and the getter hands
   * ObjectBox the entity's ToOne field for this link.
   */
  public static final RelationInfo<PublicationItems, Element>
      author =
      new RelationInfo<>(instance, ElementEntityInfo.instance, authorId,
          new ToOneGetter<PublicationItems>() {
            @Override
            public ToOne<Element> getToOne(PublicationItems entity) {
              return entity.author;
            }
          });

  /**
   * Same shape as author; all eleven to-one relations target ElementEntityInfo.instance and differ
   * only in their id column and field.
   */
  public static final RelationInfo<PublicationItems, Element>
      summary =
      new RelationInfo<>(instance, ElementEntityInfo.instance, summaryId,
          new ToOneGetter<PublicationItems>() {
            @Override
            public ToOne<Element> getToOne(PublicationItems entity) {
              return entity.summary;
            }
          });

  public static final RelationInfo<PublicationItems, Element>
      headline =
      new RelationInfo<>(instance, ElementEntityInfo.instance, headlineId,
          new ToOneGetter<PublicationItems>() {
            @Override
            public ToOne<Element> getToOne(PublicationItems entity) {
              return entity.headline;
            }
          });

  public static final RelationInfo<PublicationItems, Element>
      location =
      new RelationInfo<>(instance, ElementEntityInfo.instance, locationId,
          new ToOneGetter<PublicationItems>() {
            @Override
            public ToOne<Element> getToOne(PublicationItems entity) {
              return entity.location;
            }
          });

  public static final RelationInfo<PublicationItems, Element>
      url =
      new RelationInfo<>(instance, ElementEntityInfo.instance, urlId,
          new ToOneGetter<PublicationItems>() {
            @Override
            public ToOne<Element> getToOne(PublicationItems entity) {
              return entity.url;
            }
          });

  public static final RelationInfo<PublicationItems, Element>
      layout =
      new RelationInfo<>(instance, ElementEntityInfo.instance, layoutId,
          new ToOneGetter<PublicationItems>() {
            @Override
            public ToOne<Element> getToOne(PublicationItems entity) {
              return entity.layout;
            }
          });

  public static final RelationInfo<PublicationItems, Element>
      cardLayout =
      new RelationInfo<>(instance, ElementEntityInfo.instance, cardLayoutId,
          new ToOneGetter<PublicationItems>() {
            @Override
            public ToOne<Element> getToOne(PublicationItems entity) {
              return entity.cardLayout;
            }
          });

  /**
   * cardTitle and title both resolve to Element records, but through separate columns, cardTitleId
   * and titleId.
   */
  public static final RelationInfo<PublicationItems, Element>
      cardTitle =
      new RelationInfo<>(instance, ElementEntityInfo.instance, cardTitleId,
          new ToOneGetter<PublicationItems>() {
            @Override
            public ToOne<Element> getToOne(PublicationItems entity) {
              return entity.cardTitle;
            }
          });

  public static final RelationInfo<PublicationItems, Element>
      title =
      new RelationInfo<>(instance, ElementEntityInfo.instance, titleId,
          new ToOneGetter<PublicationItems>() {
            @Override
            public ToOne<Element> getToOne(PublicationItems entity) {
              return entity.title;
            }
          });

  public static final RelationInfo<PublicationItems, Element>
      skip =
      new RelationInfo<>(instance, ElementEntityInfo.instance, skipId,
          new ToOneGetter<PublicationItems>() {
            @Override
            public ToOne<Element> getToOne(PublicationItems entity) {
              return entity.skip;
            }
          });

  /**
   * Last to-one; adding another needs both a new long id column listed in allProperties and a
   * RelationInfo here that names it.
   */
  public static final RelationInfo<PublicationItems, Element>
      showInArticle =
      new RelationInfo<>(instance, ElementEntityInfo.instance, showInArticleId,
          new ToOneGetter<PublicationItems>() {
            @Override
            public ToOne<Element> getToOne(PublicationItems entity) {
              return entity.showInArticle;
            }
          });

  /**
   * First to-many. It has no id column; the last argument, 60, is the relation id under which
   * ObjectBox keeps this entity's links to Element records, and the getter returns the entity's
   * List field.
   */
  public static final RelationInfo<PublicationItems, Element>
      elements =
      new RelationInfo<>(instance, ElementEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Element> getToMany(PublicationItems entity) {
              return entity.elements;
            }
          }, 60);

  /**
   * Targets Asset under relation id 34; all 28 to-many relation ids in this class are distinct, so
   * no two lists share a relation.
   */
  public static final RelationInfo<PublicationItems, Asset>
      headerImage =
      new RelationInfo<>(instance, AssetEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Asset> getToMany(PublicationItems entity) {
              return entity.headerImage;
            }
          }, 34);

  /**
   * dossiers and tags both target Tag, and only their relation ids, 17 and 37, keep the two lists
   * apart.
   */
  public static final RelationInfo<PublicationItems, Tag>
      dossiers =
      new RelationInfo<>(instance, TagEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Tag> getToMany(PublicationItems entity) {
              return entity.dossiers;
            }
          }, 17);

  public static final RelationInfo<PublicationItems, Tag>
      tags =
      new RelationInfo<>(instance, TagEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Tag> getToMany(PublicationItems entity) {
              return entity.tags;
            }
          }, 37);

  /**
   * program, radioProgram and televisionProgram all target Publication, under ids 42, 39 and 40.
   */
  public static final RelationInfo<PublicationItems, Publication>
      program =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.program;
            }
          }, 42);

  /**
   * broadcastFragment is a Tag list under id 35, while broadcast further down is an Asset list
   * under 36.
   */
  public static final RelationInfo<PublicationItems, Tag>
      broadcastFragment =
      new RelationInfo<>(instance, TagEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Tag> getToMany(PublicationItems entity) {
              return entity.broadcastFragment;
            }
          }, 35);

  public static final RelationInfo<PublicationItems, Publication>
      radioProgram =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.radioProgram;
            }
          }, 39);

  public static final RelationInfo<PublicationItems, Publication>
      televisionProgram =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.televisionProgram;
            }
          }, 40);

  /**
   * A Tag list under id 24, not a number; the numbered positionOne to positionFifteen below target
   * Publication instead.
   */
  public static final RelationInfo<PublicationItems, Tag>
      position =
      new RelationInfo<>(instance, TagEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Tag> getToMany(PublicationItems entity) {
              return entity.position;
            }
          }, 24);

  /**
   * banner, video, image and broadcast are Asset lists under ids 25, 41, 43 and 36.
   */
  public static final RelationInfo<PublicationItems, Asset>
      banner =
      new RelationInfo<>(instance, AssetEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Asset> getToMany(PublicationItems entity) {
              return entity.banner;
            }
          }, 25);

  public static final RelationInfo<PublicationItems, Asset>
      video =
      new RelationInfo<>(instance, AssetEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Asset> getToMany(PublicationItems entity) {
              return entity.video;
            }
          }, 41);

  public static final RelationInfo<PublicationItems, Asset>
      image =
      new RelationInfo<>(instance, AssetEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Asset> getToMany(PublicationItems entity) {
              return entity.image;
            }
          }, 43);

  public static final RelationInfo<PublicationItems, Asset>
      broadcast =
      new RelationInfo<>(instance, AssetEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Asset> getToMany(PublicationItems entity) {
              return entity.broadcast;
            }
          }, 36);

  /**
   * positionOne to positionFifteen use consecutive relation ids 44 to 58, one per slot, so slot N
   * has id 43 + N; positionTen, for example, gets 43 + 10 = 53.
   */
  public static final RelationInfo<PublicationItems, Publication>
      positionOne =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.positionOne;
            }
          }, 44);

  public static final RelationInfo<PublicationItems, Publication>
      positionTwo =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.positionTwo;
            }
          }, 45);

  public static final RelationInfo<PublicationItems, Publication>
      positionThree =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.positionThree;
            }
          }, 46);

  public static final RelationInfo<PublicationItems, Publication>
      positionFour =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.positionFour;
            }
          }, 47);

  public static final RelationInfo<PublicationItems, Publication>
      positionFive =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.positionFive;
            }
          }, 48);

  /**
   * positionSix: 43 + 6 = 49, in step with the run.
   */
  public static final RelationInfo<PublicationItems, Publication>
      positionSix =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.positionSix;
            }
          }, 49);

  public static final RelationInfo<PublicationItems, Publication>
      positionSeven =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.positionSeven;
            }
          }, 50);

  /**
   * positionEight: 43 + 8 = 51.
   */
  public static final RelationInfo<PublicationItems, Publication>
      positionEight =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.positionEight;
            }
          }, 51);

  public static final RelationInfo<PublicationItems, Publication>
      positionNine =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.positionNine;
            }
          }, 52);

  public static final RelationInfo<PublicationItems, Publication>
      positionTen =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.positionTen;
            }
          }, 53);

  public static final RelationInfo<PublicationItems, Publication>
      positionEleven =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.positionEleven;
            }
          }, 54);

  public static final RelationInfo<PublicationItems, Publication>
      positionTwelve =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.positionTwelve;
            }
          }, 55);

  public static final RelationInfo<PublicationItems, Publication>
      positionThirteen =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.positionThirteen;
            }
          }, 56);

  public static final RelationInfo<PublicationItems, Publication>
      positionFourteen =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.positionFourteen;
            }
          }, 57);

  /**
   * Highest numbered slot, 43 + 15 = 58; elements above holds 60, the largest relation id in this
   * class.
   */
  public static final RelationInfo<PublicationItems, Publication>
      positionFifteen =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.positionFifteen;
            }
          }, 58);

  // Backlink: publications whose "items" to-one points to this entity
  public static final RelationInfo<PublicationItems, Publication>
      publication =
      new RelationInfo<>(instance, PublicationEntityInfo.instance,
          new ToManyGetter<PublicationItems>() {
            // Unlike the lists above, this one takes no relation number. Its members are
            // determined by PublicationEntityInfo.itemsId, the id of the to-one stored on the
            // Publication side.
            @Override
            public List<Publication> getToMany(PublicationItems entity) {
              return entity.publication;
            }
          }, PublicationEntityInfo.itemsId,
          new ToOneGetter<Publication>() {
            // Works on the Publication side: ObjectBox reads each Publication's items to-one
            // through it to learn which PublicationItems it points to, which decides whether that
            // Publication appears in this list.
            @Override
            public ToOne<PublicationItems> getToOne(Publication entity) {
              return entity.items;
            }
          });

  @Override
  public Class<PublicationItems> getEntityClass() {
    return entityClass;
  }

  @Override
  public String getEntityName() {
    // Same string as getDbName, so the stored name equals the entity name.
    return "PublicationItems";
  }

  @Override
  public CursorFactory<PublicationItems> getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public String getDbName() {
    return "PublicationItems";
  }

  @Override
  public int getEntityId() {
    // Model id of this entity type, 16; NavigationItemEntityInfo reports 20 for its own type.
    return 16;
  }

  @Override
  public IdGetter<PublicationItems> getIdGetter() {
    return idGetter;
  }

  @Override
  public Property<PublicationItems>[] getAllProperties() {
    // Returns the shared static array itself, not a copy, so every caller sees the same instance.
    return allProperties;
  }

  @Override
  public Property<PublicationItems> getIdProperty() {
    // Returns internalId, not any of the long columns above, which hold ids of other entities.
    return internalId;
  }

  static final class PublicationItemsIdGetter implements IdGetter<PublicationItems> {
    @Override
    public long getId(PublicationItems object) {
      // The same value that internalId describes, read straight from the entity.
      return object.getInternalId();
    }
  }
}
