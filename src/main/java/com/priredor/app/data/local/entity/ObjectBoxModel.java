/*
 * Assembles the schema of the local ObjectBox store and passes it, with one EntityInfo per entity,
 * to a BoxStoreBuilder. createModel calls buildModelBytes. That method sets the model-wide highest
 * entity, index and relation pairs on a new ModelBuilder, then runs one private build method per
 * entity in a fixed order. Each build method declares its entity's number pair, its properties
 * with any index pairs, and its named relations, and ends with entityDone. build() then turns the
 * finished model into bytes. Nothing is kept between calls: every createModel call creates a new
 * ModelBuilder and BoxStoreBuilder.
 */
package com.priredor.app.data.local.entity;

// Describes the ObjectBox model (entities, properties, indexes and relations) of the local database.
public class ObjectBoxModel {

    /**
     * Declares Asset under the pair (8, 985858177963333901L). Relations point at an entity by its
     * pair, not by name: PublicationItems passes this same pair as the last two arguments of
     * headerImage, banner, video, image and broadcast.
     */
    private static void buildAssetEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Asset");
        entityBuilder.id(8, 985858177963333901L);
        // This pair equals that of the highest-numbered property below, coverId (15,
        // 406015420648928349L), as in every entity in this class. Property numbers are not
        // contiguous: 5, 6, 10, 12 and 13 do not appear, so a number says nothing about a
        // property's place in the list. A property added above 15 would leave this pair behind
        // unless it is changed too.
        entityBuilder.lastPropertyId(15, 406015420648928349L);
        // All fourteen entities in the model pass this same flags(1) value.
        entityBuilder.flags(1);
        {
            // Every entity starts with internalId, number 1, type code 6 and flags(1). No other
            // property anywhere takes flags(1).
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("internalId", 6);
            propertyBuilder.id(1, 747412672120669520L);
            propertyBuilder.flags(1);
        }
        {
            // A string id kept apart from internalId. It is always number 2, and every entity
            // except PublicationItems and ResizedCdnFile declares one.
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 9);
            propertyBuilder.id(2, 1262304744803046360L);
            // Every string id property takes flags(2080) plus an extra pair of its own. 2080 is 2048 +
            // 32, and 2048 is the value label takes alone in Container and Publication.
            propertyBuilder.flags(2080);
            // Index pairs are numbered across the whole model, not per entity. This one is 14,
            // CdnFile's id uses 31 and Channel's uses 11, and no two indexed properties share a
            // number. The highest, 62, is the pair buildModelBytes passes to lastIndexId.
            propertyBuilder.indexId(14, 8023952015613179218L);
        }
        {
            // Here changedOn and createdOn use type code 9, as in most entities. Container
            // declares the same names with code 10.
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("changedOn", 9);
            propertyBuilder.id(3, 557060679458912474L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("createdOn", 9);
            propertyBuilder.id(4, 5616690302216083456L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("label", 9);
            propertyBuilder.id(7, 7466028985741065889L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("name", 9);
            propertyBuilder.id(8, 5443756882739361259L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("body", 9);
            propertyBuilder.id(9, 8716879587772161835L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("author", 9);
            propertyBuilder.id(11, 6084117008014087125L);
        }
        {
            // duration uses the same type code as internalId. Element keeps its own duration in
            // durationDouble under a different code, 8.
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("duration", 6);
            propertyBuilder.id(14, 3544138151380340324L);
            // Numeric properties take flags(2), except order in Element and position in
            // NavigationItem, which take flags(4).
            propertyBuilder.flags(2);
        }
        {
            // This is a to-one pointer to Element under the name cover. The entity name string has
            // to match a name passed to modelBuilder.entity. Every four-argument property takes
            // flags(1548), and no other property does.
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("coverId", "Element", "cover", 11);
            propertyBuilder.id(15, 406015420648928349L);
            propertyBuilder.flags(1548);
            // Element declares the same coverId property with the same cover name and target. It
            // has its own index pair (56), so both Asset and Element can point to a cover Element
            // through separate indexes.
            propertyBuilder.indexId(57, 2226433906570663699L);
        }
        // The first pair (30, 5545637397111301604L) numbers the relation itself. The second pair
        // (11, 3736774637997131832L) is exactly what buildCdnFileEntity passes to
        // entityBuilder.id. If CdnFile were renumbered, this line and Element's cdnFiles would
        // both have to follow.
        entityBuilder.relation("cdnFiles", 30, 5545637397111301604L, 11, 3736774637997131832L);
        // Each build method calls entityDone last, after all its properties and relations, and
        // only then returns to buildModelBytes, which starts the next entity.
        entityBuilder.entityDone();
    }

    /**
     * Declares CdnFile (11, 3736774637997131832L), the target of the cdnFiles relations in Asset
     * and Element. It declares no relations or pointer properties of its own. Its property numbers
     * run from 1 to 13 with only 11 unused.
     */
    private static void buildCdnFileEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CdnFile");
        entityBuilder.id(11, 3736774637997131832L);
        entityBuilder.lastPropertyId(13, 8373356793107099081L);
        entityBuilder.flags(1);
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("internalId", 6);
            propertyBuilder.id(1, 1501636427166979853L);
            propertyBuilder.flags(1);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 9);
            propertyBuilder.id(2, 746007111904955670L);
            propertyBuilder.flags(2080);
            propertyBuilder.indexId(31, 542362056930379839L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("changedOn", 9);
            propertyBuilder.id(3, 5238074330727426164L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("createdOn", 9);
            propertyBuilder.id(4, 5552318411701053988L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("label", 9);
            propertyBuilder.id(5, 3672533783869538435L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("cdn", 9);
            propertyBuilder.id(6, 4628630043347709650L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("bucket", 9);
            propertyBuilder.id(7, 161622638574956366L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("profile", 9);
            propertyBuilder.id(8, 7101016472126538422L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("file", 9);
            propertyBuilder.id(9, 1942393374360040529L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("url", 9);
            propertyBuilder.id(10, 8480426228999420926L);
        }
        {
            // width and height share type code 5 with Element.order, NavigationItem.position,
            // Publication.views, StreamResult.position and Tag.sort.
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("width", 5);
            propertyBuilder.id(12, 3165720426475778864L);
            propertyBuilder.flags(2);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("height", 5);
            propertyBuilder.id(13, 8373356793107099081L);
            propertyBuilder.flags(2);
        }
        entityBuilder.entityDone();
    }

    /**
     * Declares Channel (6, 5360714463073153802L), the target of Publication's channels relation.
     * Number 3 is unused, so changedOn starts at 4, and slug (9) supplies the lastPropertyId pair.
     */
    private static void buildChannelEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Channel");
        entityBuilder.id(6, 5360714463073153802L);
        entityBuilder.lastPropertyId(9, 4014099338204643007L);
        entityBuilder.flags(1);
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("internalId", 6);
            propertyBuilder.id(1, 8346969094160577935L);
            propertyBuilder.flags(1);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 9);
            propertyBuilder.id(2, 2720877068032180756L);
            propertyBuilder.flags(2080);
            propertyBuilder.indexId(11, 4726406376266569896L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("changedOn", 9);
            propertyBuilder.id(4, 7799548966619100672L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("createdOn", 9);
            propertyBuilder.id(5, 1798857048747056816L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("label", 9);
            propertyBuilder.id(6, 5371188415968926581L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("name", 9);
            propertyBuilder.id(7, 3608322709664986866L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("type", 9);
            propertyBuilder.id(8, 6857177988526294904L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("slug", 9);
            propertyBuilder.id(9, 4014099338204643007L);
        }
        entityBuilder.entityDone();
    }

    /**
     * Declares Container (10, 2793517057937168826L), which Publication's containers relation
     * targets. Container links to Publication twice itself: through the single publicationId
     * pointer and through the publications relation.
     */
    private static void buildContainerEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Container");
        entityBuilder.id(10, 2793517057937168826L);
        entityBuilder.lastPropertyId(11, 691995810772826101L);
        entityBuilder.flags(1);
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("internalId", 6);
            propertyBuilder.id(1, 8346970791326957803L);
            propertyBuilder.flags(1);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 9);
            propertyBuilder.id(2, 4557700927896722186L);
            propertyBuilder.flags(2080);
            propertyBuilder.indexId(26, 5240786226199834361L);
        }
        {
            // Container is the only entity that declares changedOn and createdOn with code 10
            // instead of 9. StreamResult's start and end use 10 as well.
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("changedOn", 10);
            propertyBuilder.id(3, 2073208831024031413L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("createdOn", 10);
            propertyBuilder.id(4, 863756775294086455L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("publishedOn", 10);
            propertyBuilder.id(5, 1370118687595571381L);
            // publishedOn is the only date field here with an extra pair (27), as well as flags(8).
            propertyBuilder.flags(8);
            propertyBuilder.indexId(27, 14567147127168393L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("unpublishedOn", 10);
            propertyBuilder.id(6, 3591778219127357256L);
        }
        {
            // label is indexed only here and in Publication. In every other entity that has a
            // label it carries no flags and no index pair.
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("label", 9);
            propertyBuilder.id(7, 4953195406629940075L);
            propertyBuilder.flags(2048);
            propertyBuilder.indexId(28, 3690067368952767929L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("body", 9);
            propertyBuilder.id(8, 4917093684115728092L);
        }
        {
            // The pointer reaches Publication by entity name, and its pair (11,
            // 691995810772826101L) is the one lastPropertyId repeats above. Its index pair is 30,
            // the last of Container's indexes, which run 26 to 28 and then 30.
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("publicationId", "Publication", "publication", 11);
            propertyBuilder.id(11, 691995810772826101L);
            propertyBuilder.flags(1548);
            propertyBuilder.indexId(30, 7207217047108583158L);
        }
        // The target pair (3, 2098875172765949896L) is Publication's entity pair, the same entity
        // that publicationId names in text.
        entityBuilder.relation("publications", 8, 3563980453682159773L, 3, 2098875172765949896L);
        entityBuilder.entityDone();
    }

    /**
     * Declares Element (1, 4288266949100935747L), the most referenced entity. Pointer properties
     * name it from Asset, Element, Publication and PublicationItems, and the items and elements
     * relations target its pair. Its 18 properties use numbers up to 35, so 17 numbers are unused.
     */
    private static void buildElementEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Element");
        entityBuilder.id(1, 4288266949100935747L);
        entityBuilder.lastPropertyId(35, 6726424818561179072L);
        entityBuilder.flags(1);
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("internalId", 6);
            propertyBuilder.id(1, 6982519200473537867L);
            propertyBuilder.flags(1);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 9);
            propertyBuilder.id(2, 6196998420748901901L);
            propertyBuilder.flags(2080);
            propertyBuilder.indexId(1, 8214110991274753588L);
        }
        {
            // Declaration order does not follow numbering: createdOn (26) and changedOn (27) come
            // before label (5) and body (3).
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("createdOn", 9);
            propertyBuilder.id(26, 5634455243832085305L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("changedOn", 9);
            propertyBuilder.id(27, 4073237553158364362L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("label", 9);
            propertyBuilder.id(5, 7808187200458128691L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("tweetId", 9);
            propertyBuilder.id(28, 7657203950011184735L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("url", 9);
            propertyBuilder.id(20, 7344482730569365282L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("body", 9);
            propertyBuilder.id(3, 3136467174668406221L);
        }
        {
            // Although declared ninth, durationDouble carries the highest number, 35, so its pair
            // is the one passed to lastPropertyId.
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("durationDouble", 8);
            propertyBuilder.id(35, 6726424818561179072L);
            propertyBuilder.flags(2);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("format", 9);
            propertyBuilder.id(29, 4398473883165555790L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("postId", 9);
            propertyBuilder.id(30, 611000644100455174L);
        }
        {
            // latitude, longitude, value and durationDouble are Element's four properties with
            // code 8, each with flags(2).
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("latitude", 8);
            propertyBuilder.id(14, 5755276698760136726L);
            propertyBuilder.flags(2);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("longitude", 8);
            propertyBuilder.id(15, 2866880547079157137L);
            propertyBuilder.flags(2);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("author", 9);
            propertyBuilder.id(10, 1935482822082460375L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("type", 9);
            propertyBuilder.id(22, 4098696913316711564L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("value", 8);
            propertyBuilder.id(31, 1145847984808523032L);
            propertyBuilder.flags(2);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("order", 5);
            propertyBuilder.id(34, 1327770615302739228L);
            propertyBuilder.flags(4);
        }
        {
            // The pointer names Element as its own target, so one Element can point at another as
            // its cover. Its index pair is 56 and Asset's matching coverId uses 57.
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("coverId", "Element", "cover", 11);
            propertyBuilder.id(33, 2193253988667117858L);
            propertyBuilder.flags(1548);
            propertyBuilder.indexId(56, 3546660040011703032L);
        }
        // items targets Element's own pair, linking Elements to other Elements. The next line's
        // cdnFiles shares CdnFile as its target with Asset's cdnFiles, but it is a separate
        // relation: 32 here against 30 there.
        entityBuilder.relation("items", 31, 355280671322856308L, 1, 4288266949100935747L);
        entityBuilder.relation("cdnFiles", 32, 7298239799222085874L, 11, 3736774637997131832L);
        entityBuilder.entityDone();
    }

    /**
     * Declares Model (18, 854551110539536031L), which Publication.modelId reaches by name. It has
     * no date properties and no index besides id, and its numbers run 1 to 7 without gaps.
     */
    private static void buildModelEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Model");
        entityBuilder.id(18, 854551110539536031L);
        entityBuilder.lastPropertyId(7, 5692141945801245962L);
        entityBuilder.flags(1);
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("internalId", 6);
            propertyBuilder.id(1, 206612258992512349L);
            propertyBuilder.flags(1);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 9);
            propertyBuilder.id(2, 5565741698484021571L);
            propertyBuilder.flags(2080);
            propertyBuilder.indexId(41, 3847190210917576127L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("author", 9);
            propertyBuilder.id(3, 219927012792920133L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("body", 9);
            propertyBuilder.id(4, 7478964393345459565L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("description", 9);
            propertyBuilder.id(5, 8487334818611115333L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("label", 9);
            propertyBuilder.id(6, 2470835990476426210L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("slug", 9);
            propertyBuilder.id(7, 5692141945801245962L);
        }
        entityBuilder.entityDone();
    }

    /**
     * Declares NavigationItem (20, 1968395880461938057L). It has the highest entity number, so
     * buildModelBytes passes this pair to lastEntityId. Its id index, 62, is likewise the pair
     * given to lastIndexId. No other entity in the model points to it.
     */
    private static void buildNavigationItemEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("NavigationItem");
        entityBuilder.id(20, 1968395880461938057L);
        entityBuilder.lastPropertyId(11, 6530430687550224129L);
        entityBuilder.flags(1);
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("internalId", 6);
            propertyBuilder.id(1, 3285992888785941304L);
            propertyBuilder.flags(1);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 9);
            propertyBuilder.id(2, 2595039069268179299L);
            propertyBuilder.flags(2080);
            propertyBuilder.indexId(62, 5509706152856294048L);
        }
        {
            // Declared third but numbered 11, the highest here, so this pair is what
            // lastPropertyId repeats.
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("position", 5);
            propertyBuilder.id(11, 6530430687550224129L);
            propertyBuilder.flags(4);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("createdOn", 9);
            propertyBuilder.id(3, 7414824283452805551L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("changedOn", 9);
            propertyBuilder.id(4, 2911086648054419537L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("label", 9);
            propertyBuilder.id(5, 5721811986811306535L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("body", 9);
            propertyBuilder.id(6, 4159493044808233173L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("title", 9);
            propertyBuilder.id(7, 2320866910745981580L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("url", 9);
            propertyBuilder.id(8, 2752801732447758685L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("slug", 9);
            propertyBuilder.id(9, 7060337611895819421L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("alt", 9);
            propertyBuilder.id(10, 6147515294473625284L);
        }
        entityBuilder.entityDone();
    }

    /**
     * Declares Publication (3, 2098875172765949896L), the target most often named by relations.
     * Container.publications targets it, and so do 18 PublicationItems relations: program,
     * radioProgram, televisionProgram and positionOne through positionFifteen.
     */
    private static void buildPublicationEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Publication");
        entityBuilder.id(3, 2098875172765949896L);
        entityBuilder.lastPropertyId(32, 3084267509635146124L);
        entityBuilder.flags(1);
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("internalId", 6);
            propertyBuilder.id(1, 3342694348062160825L);
            propertyBuilder.flags(1);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 9);
            propertyBuilder.id(2, 2672206811301288648L);
            propertyBuilder.flags(2080);
            propertyBuilder.indexId(6, 8298181263380982708L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("changedOn", 9);
            propertyBuilder.id(4, 6887860228127516853L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("createdOn", 9);
            propertyBuilder.id(5, 5054916488078599183L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("label", 9);
            propertyBuilder.id(6, 559018196190874258L);
            propertyBuilder.flags(2048);
            propertyBuilder.indexId(23, 7169220100835856336L);
        }
        {
            // publishOn carries the highest number, 32, and lastPropertyId repeats its pair.
            // Container's matching property is spelled publishedOn and uses code 10; here both
            // publishOn and unpublishedOn use 9.
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("publishOn", 9);
            propertyBuilder.id(32, 3084267509635146124L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("unpublishedOn", 9);
            propertyBuilder.id(30, 7608238931019670786L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("slug", 9);
            propertyBuilder.id(10, 3395342524693982521L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("views", 5);
            propertyBuilder.id(31, 4051414741642388170L);
            propertyBuilder.flags(2);
        }
        {
            // Publication has four pointer properties, numbered 26 to 29 with index pairs 37 to
            // 40. They reach Model, Status, Element and PublicationItems by entity name.
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("modelId", "Model", "model", 11);
            propertyBuilder.id(26, 5083398718970274035L);
            propertyBuilder.flags(1548);
            propertyBuilder.indexId(37, 7808766201864491217L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("statusId", "Status", "status", 11);
            propertyBuilder.id(27, 6140126779509726501L);
            propertyBuilder.flags(1548);
            propertyBuilder.indexId(38, 8143113497107366852L);
        }
        {
            // Here the relation name is titleRelation. PublicationItems uses plain title for its
            // own pointer to Element.
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("titleId", "Element", "titleRelation", 11);
            propertyBuilder.id(28, 2228553582463057843L);
            propertyBuilder.flags(1548);
            propertyBuilder.indexId(39, 5354605915186443038L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("itemsId", "PublicationItems", "items", 11);
            propertyBuilder.id(29, 5497667289086100915L);
            propertyBuilder.flags(1548);
            propertyBuilder.indexId(40, 8259447241919167840L);
        }
        // channels targets Channel (6, …) and containers targets Container (10, …). Container
        // separately declares links back to Publication, so the two entities hold relations to
        // each other in both directions.
        entityBuilder.relation("channels", 11, 4755031528656411064L, 6, 5360714463073153802L);
        entityBuilder.relation("containers", 12, 9155057385570096427L, 10, 2793517057937168826L);
        entityBuilder.entityDone();
    }

    /**
     * Declares PublicationItems (16, 8792935270548767627L), reached from Publication.itemsId. It
     * has no string id and no plain data properties. Besides internalId it holds eleven pointer
     * properties, all to Element, and 28 relations.
     */
    private static void buildPublicationItemsEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PublicationItems");
        entityBuilder.id(16, 8792935270548767627L);
        entityBuilder.lastPropertyId(19, 1366874703884223240L);
        entityBuilder.flags(1);
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("internalId", 6);
            propertyBuilder.id(1, 3912123577672356980L);
            propertyBuilder.flags(1);
        }
        {
            // The pointers use property numbers 2 to 19 with 3, 6, 7, 8, 12, 16 and 18 unused.
            // Their index pairs fall between 42 and 61.
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("authorId", "Element", "author", 11);
            propertyBuilder.id(2, 40286981568535965L);
            propertyBuilder.flags(1548);
            propertyBuilder.indexId(42, 4768428854395051456L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("summaryId", "Element", "summary", 11);
            propertyBuilder.id(15, 63682021453811361L);
            propertyBuilder.flags(1548);
            propertyBuilder.indexId(58, 8824855927927999831L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("headlineId", "Element", "headline", 11);
            propertyBuilder.id(5, 4837632810826003846L);
            propertyBuilder.flags(1548);
            propertyBuilder.indexId(46, 4333539576857530772L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("locationId", "Element", "location", 11);
            propertyBuilder.id(17, 1103289689479079621L);
            propertyBuilder.flags(1548);
            propertyBuilder.indexId(59, 2049125413124688378L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("urlId", "Element", "url", 11);
            propertyBuilder.id(9, 5968670736144670277L);
            propertyBuilder.flags(1548);
            propertyBuilder.indexId(50, 1225591918139425310L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("layoutId", "Element", "layout", 11);
            propertyBuilder.id(14, 5836671019986836947L);
            propertyBuilder.flags(1548);
            propertyBuilder.indexId(55, 1379131023049310993L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("cardLayoutId", "Element", "cardLayout", 11);
            propertyBuilder.id(10, 5431977908729874433L);
            propertyBuilder.flags(1548);
            propertyBuilder.indexId(51, 5867263985382030675L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("cardTitleId", "Element", "cardTitle", 11);
            propertyBuilder.id(11, 6038761107619190395L);
            propertyBuilder.flags(1548);
            propertyBuilder.indexId(52, 1706619481935653609L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("titleId", "Element", "title", 11);
            propertyBuilder.id(4, 7765648821885225672L);
            propertyBuilder.flags(1548);
            propertyBuilder.indexId(44, 4831354021080088628L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("skipId", "Element", "skip", 11);
            propertyBuilder.id(13, 4923487438076302884L);
            propertyBuilder.flags(1548);
            propertyBuilder.indexId(54, 5296623973700681162L);
        }
        {
            // showInArticleId has the highest property number, 19, and its pair matches
            // lastPropertyId.
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("showInArticleId", "Element", "showInArticle", 11);
            propertyBuilder.id(19, 1366874703884223240L);
            propertyBuilder.flags(1548);
            propertyBuilder.indexId(61, 6567283338247309797L);
        }
        // Relation number 60 is the highest in the model, so buildModelBytes passes this pair to
        // lastRelationId. The target pair is Element's.
        entityBuilder.relation("elements", 60, 6920024645379232192L, 1, 4288266949100935747L);
        // Targets are told apart only by their pair: (8, …) is Asset, (4, …) is Tag and (3, …) is
        // Publication. So headerImage, banner, video, image and broadcast lead to Asset. dossiers,
        // tags, broadcastFragment and position lead to Tag.
        entityBuilder.relation("headerImage", 34, 8729241323414005256L, 8, 985858177963333901L);
        entityBuilder.relation("dossiers", 17, 398708022374781968L, 4, 3951034834346154335L);
        entityBuilder.relation("tags", 37, 3225562994736910097L, 4, 3951034834346154335L);
        // program, radioProgram and televisionProgram all target Publication's pair, yet each
        // keeps its own relation number: 42, 39 and 40.
        entityBuilder.relation("program", 42, 6128460866005996818L, 3, 2098875172765949896L);
        entityBuilder.relation("broadcastFragment", 35, 1215476852278159306L, 4, 3951034834346154335L);
        entityBuilder.relation("radioProgram", 39, 7059505113591385439L, 3, 2098875172765949896L);
        entityBuilder.relation("televisionProgram", 40, 5181086683981331355L, 3, 2098875172765949896L);
        entityBuilder.relation("position", 24, 4880565020547734615L, 4, 3951034834346154335L);
        entityBuilder.relation("banner", 25, 3624551489383039454L, 8, 985858177963333901L);
        entityBuilder.relation("video", 41, 2714048624045941058L, 8, 985858177963333901L);
        entityBuilder.relation("image", 43, 6339657213851542279L, 8, 985858177963333901L);
        entityBuilder.relation("broadcast", 36, 2269142701142630822L, 8, 985858177963333901L);
        // These fifteen relations are numbered 44 to 58 in declaration order, and each targets
        // Publication. They are separate relations with their own number pairs, not one shared
        // list.
        entityBuilder.relation("positionOne", 44, 8835171458224819136L, 3, 2098875172765949896L);
        entityBuilder.relation("positionTwo", 45, 6490943322645930056L, 3, 2098875172765949896L);
        entityBuilder.relation("positionThree", 46, 1018690122445731511L, 3, 2098875172765949896L);
        entityBuilder.relation("positionFour", 47, 3213319948757750149L, 3, 2098875172765949896L);
        entityBuilder.relation("positionFive", 48, 4735536784680823365L, 3, 2098875172765949896L);
        entityBuilder.relation("positionSix", 49, 5053222484820325622L, 3, 2098875172765949896L);
        entityBuilder.relation("positionSeven", 50, 9165796976465419979L, 3, 2098875172765949896L);
        entityBuilder.relation("positionEight", 51, 4553402318588112870L, 3, 2098875172765949896L);
        entityBuilder.relation("positionNine", 52, 6756264830453570650L, 3, 2098875172765949896L);
        entityBuilder.relation("positionTen", 53, 3950159183312762059L, 3, 2098875172765949896L);
        entityBuilder.relation("positionEleven", 54, 6582649023352503529L, 3, 2098875172765949896L);
        entityBuilder.relation("positionTwelve", 55, 7318340382048094425L, 3, 2098875172765949896L);
        entityBuilder.relation("positionThirteen", 56, 4155405830546271543L, 3, 2098875172765949896L);
        entityBuilder.relation("positionFourteen", 57, 587134436683003282L, 3, 2098875172765949896L);
        entityBuilder.relation("positionFifteen", 58, 7773380942685646165L, 3, 2098875172765949896L);
        entityBuilder.entityDone();
    }

    /**
     * Declares ResizedCdnFile (17, 5094388106902185415L), with three properties, no string id and
     * no index. No entity in this model points to it, by name or by pair.
     */
    private static void buildResizedCdnFileEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ResizedCdnFile");
        entityBuilder.id(17, 5094388106902185415L);
        entityBuilder.lastPropertyId(3, 6447004619357066964L);
        entityBuilder.flags(1);
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("internalId", 6);
            propertyBuilder.id(1, 1197276507007427455L);
            propertyBuilder.flags(1);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("type", 9);
            propertyBuilder.id(2, 4315332189133788317L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("url", 9);
            propertyBuilder.id(3, 6447004619357066964L);
        }
        entityBuilder.entityDone();
    }

    /**
     * Declares Status (14, 160672258270643466L), which Publication.statusId reaches by name. Its
     * numbers run 1 to 6 without gaps.
     */
    private static void buildStatusEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Status");
        entityBuilder.id(14, 160672258270643466L);
        entityBuilder.lastPropertyId(6, 1840297645716398704L);
        entityBuilder.flags(1);
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("internalId", 6);
            propertyBuilder.id(1, 28297757825709530L);
            propertyBuilder.flags(1);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 9);
            propertyBuilder.id(2, 5033657822471901735L);
            propertyBuilder.flags(2080);
            propertyBuilder.indexId(35, 6670884864134533935L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("changedOn", 9);
            propertyBuilder.id(3, 3379226007211570532L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("createdOn", 9);
            propertyBuilder.id(4, 6435089969073256350L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("label", 9);
            propertyBuilder.id(5, 3786670689691148890L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("body", 9);
            propertyBuilder.id(6, 1840297645716398704L);
        }
        entityBuilder.entityDone();
    }

    /**
     * Declares StreamResult (12, 1929110942941576102L). It has no relations in or out. start and
     * end use code 10, as Container's dates do.
     */
    private static void buildStreamResultEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StreamResult");
        entityBuilder.id(12, 1929110942941576102L);
        entityBuilder.lastPropertyId(9, 5727611541434226451L);
        entityBuilder.flags(1);
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("internalId", 6);
            propertyBuilder.id(1, 8978367172113963018L);
            propertyBuilder.flags(1);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 9);
            propertyBuilder.id(2, 3377899927515030078L);
            propertyBuilder.flags(2080);
            propertyBuilder.indexId(33, 4315847718947676611L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("url", 9);
            propertyBuilder.id(3, 6445182063333799455L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("type", 9);
            propertyBuilder.id(4, 5731239568009699869L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("thumbnail", 9);
            propertyBuilder.id(5, 8328056861048502869L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("name", 9);
            propertyBuilder.id(6, 1717907610324927606L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("start", 10);
            propertyBuilder.id(7, 3151441497833351461L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("end", 10);
            propertyBuilder.id(8, 5416120546946140334L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("position", 5);
            propertyBuilder.id(9, 5727611541434226451L);
            propertyBuilder.flags(2);
        }
        entityBuilder.entityDone();
    }

    /**
     * Declares Tag (4, 3951034834346154335L), the target of TagGroup.children and of
     * PublicationItems' dossiers, tags, broadcastFragment and position. Numbers 5 and 7 are
     * unused, and slug (8) is declared after body (9).
     */
    private static void buildTagEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Tag");
        entityBuilder.id(4, 3951034834346154335L);
        entityBuilder.lastPropertyId(10, 7070665021519813803L);
        entityBuilder.flags(1);
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("internalId", 6);
            propertyBuilder.id(1, 3458615903076694925L);
            propertyBuilder.flags(1);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 9);
            propertyBuilder.id(2, 4393197310239760023L);
            propertyBuilder.flags(2080);
            propertyBuilder.indexId(9, 6171733654800568105L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("changedOn", 9);
            propertyBuilder.id(3, 2003537969197608074L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("createdOn", 9);
            propertyBuilder.id(4, 5549013457686414585L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("label", 9);
            propertyBuilder.id(6, 3975835785740970117L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("body", 9);
            propertyBuilder.id(9, 6363741462345472146L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("slug", 9);
            propertyBuilder.id(8, 3476197997614488495L);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("sort", 5);
            propertyBuilder.id(10, 7070665021519813803L);
            propertyBuilder.flags(2);
        }
        entityBuilder.entityDone();
    }

    /**
     * Declares TagGroup (13, 4221701682204784835L). It has only internalId and id, so
     * lastPropertyId repeats the id property's pair (2, 98974966543380802L).
     */
    private static void buildTagGroupEntity(io.objectbox.ModelBuilder modelBuilder) {
        io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TagGroup");
        entityBuilder.id(13, 4221701682204784835L);
        entityBuilder.lastPropertyId(2, 98974966543380802L);
        entityBuilder.flags(1);
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("internalId", 6);
            propertyBuilder.id(1, 1403585575760313262L);
            propertyBuilder.flags(1);
        }
        {
            io.objectbox.ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 9);
            propertyBuilder.id(2, 98974966543380802L);
            propertyBuilder.flags(2080);
            propertyBuilder.indexId(34, 583863526354446541L);
        }
        // children links a TagGroup to Tags through Tag's pair (4, …) under relation number 10.
        entityBuilder.relation("children", 10, 1960095328480446054L, 4, 3951034834346154335L);
        entityBuilder.entityDone();
    }

    /**
     * Builds the schema bytes first, because the BoxStoreBuilder constructor takes them. It then
     * registers the fourteen EntityInfo instances in the same alphabetical order that
     * buildModelBytes declares the entities. The builder is returned without build being called on
     * it.
     */
    public static io.objectbox.BoxStoreBuilder createModel() {
        io.objectbox.BoxStoreBuilder boxStoreBuilder = new io.objectbox.BoxStoreBuilder(buildModelBytes());
        boxStoreBuilder.entity(AssetEntityInfo.instance);
        boxStoreBuilder.entity(CdnFileEntityInfo.instance);
        boxStoreBuilder.entity(ChannelEntityInfo.instance);
        boxStoreBuilder.entity(ContainerEntityInfo.instance);
        boxStoreBuilder.entity(ElementEntityInfo.instance);
        boxStoreBuilder.entity(ModelEntityInfo.instance);
        boxStoreBuilder.entity(NavigationItemEntityInfo.instance);
        boxStoreBuilder.entity(PublicationEntityInfo.instance);
        boxStoreBuilder.entity(PublicationItemsEntityInfo.instance);
        boxStoreBuilder.entity(ResizedCdnFileEntityInfo.instance);
        boxStoreBuilder.entity(StatusEntityInfo.instance);
        boxStoreBuilder.entity(StreamResultEntityInfo.instance);
        boxStoreBuilder.entity(TagEntityInfo.instance);
        boxStoreBuilder.entity(TagGroupEntityInfo.instance);
        return boxStoreBuilder;
    }

    private static byte[] buildModelBytes() {
        io.objectbox.ModelBuilder modelBuilder = new io.objectbox.ModelBuilder();
        // Entity 20 with this second value is NavigationItem, the highest entity number declared.
        // Numbers 2, 5, 7, 9, 15 and 19 belong to no entity here.
        modelBuilder.lastEntityId(20, 1968395880461938057L);
        // Index 62 is NavigationItem's id index, the highest index pair any property declares.
        modelBuilder.lastIndexId(62, 5509706152856294048L);
        // Relation 60 is PublicationItems.elements, the highest relation pair any entity declares.
        modelBuilder.lastRelationId(60, 6920024645379232192L);

        // Entities are added alphabetically. Relations refer to their targets by pair, so Asset's
        // cdnFiles can name CdnFile before buildCdnFileEntity has run.
        buildAssetEntity(modelBuilder);
        buildCdnFileEntity(modelBuilder);
        buildChannelEntity(modelBuilder);
        buildContainerEntity(modelBuilder);
        buildElementEntity(modelBuilder);
        buildModelEntity(modelBuilder);
        buildNavigationItemEntity(modelBuilder);
        buildPublicationEntity(modelBuilder);
        buildPublicationItemsEntity(modelBuilder);
        buildResizedCdnFileEntity(modelBuilder);
        buildStatusEntity(modelBuilder);
        buildStreamResultEntity(modelBuilder);
        buildTagEntity(modelBuilder);
        buildTagGroupEntity(modelBuilder);

        // Runs once, after the last entity's entityDone. It turns everything declared above into
        // the byte array that createModel hands to BoxStoreBuilder.
        return modelBuilder.build();
    }
}
