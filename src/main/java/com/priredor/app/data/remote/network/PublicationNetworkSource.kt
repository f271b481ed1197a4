/*
 * Fetches publications, containers, streams and navigation from two remote services and writes the
 * results into the ObjectBox store. Each public method returns an RxJava Single that runs its
 * request on the network scheduler and delivers on the main-thread scheduler. Most fetch methods
 * map every DTO through dtoConverter to an entity inside one store transaction. Several then, on
 * page 0, remove stored entries of the same scope that the fresh page no longer contains, while
 * later pages only add. Many close with database.resetStore() and boxStore.closeThreadResources()
 * outside the transaction, before the result is passed on. The remaining methods only send data:
 * push topic registration and view or clickthrough tracking.
 */
package com.priredor.app.data.remote.network

import com.google.firebase.messaging.FirebaseMessaging
import com.priredor.app.AnalyticsLogger
import com.priredor.app.AppExecutors
import com.priredor.app.UZGType
import com.priredor.app.data.local.entity.BoxStoreHolder
import com.priredor.app.data.local.entity.Container
import com.priredor.app.data.local.entity.ModelEntityInfo
import com.priredor.app.data.local.entity.NavigationItem
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.data.local.entity.PublicationEntityInfo
import com.priredor.app.data.local.entity.PublicationItemsEntityInfo
import com.priredor.app.data.local.entity.StreamResult
import com.priredor.app.data.local.entity.TagEntityInfo
import com.priredor.app.data.remote.dto.FilterItem
import com.priredor.app.data.remote.dto.InteractionsPostDto
import com.priredor.app.data.remote.dto.ListResultDto
import com.priredor.app.data.remote.dto.PublicationDto
import com.priredor.app.data.remote.dto.PublicationsRequestDto
import com.priredor.app.data.remote.dto.PushToken
import com.priredor.app.data.remote.dto.StreamResultDto
import com.priredor.app.mapper.EntityMapper
import com.priredor.app.content.type.ArticleSortOrder
import com.priredor.app.content.type.ContentType
import com.priredor.app.content.type.PublicationState
import com.priredor.app.content.db.NavigationItemDao
import com.priredor.app.content.db.PublicationQueries
import com.priredor.app.content.db.StreamResultRepository
import com.priredor.app.content.db.TagGroupStore
import com.priredor.app.format.setItems
import com.priredor.app.util.AppPreferences
import io.objectbox.BoxStore
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import nl.evlalin.androidkotlinextensions.Optional
import nl.evlalin.androidkotlinextensions.toOptional
import retrofit2.Response
import timber.log.Timber

/**
 * boxStore is used for transactions, boxes and per-thread cleanup, while database is only used for
 * resetStore after writes; dtoConverter turns every DTO into the entity that is stored.
 */
class PublicationNetworkSource(
  private val mediaConnectService: MediaConnectService,
  private val pushApiService: PushApiService,
  private val boxStore: BoxStore,
  private val database: BoxStoreHolder,
  private val executors: AppExecutors,
  private val streamResultRepository: StreamResultRepository,
  private val prefs: AppPreferences,
  private val dtoConverter: EntityMapper,
  private val publicationRepository: PublicationQueries,
  tagGroupRepository: TagGroupStore,
  private val navigationItemRepository: NavigationItemDao
) {

  /**
   * Fetches one page of banner publications and stores them. Only the first page replaces the
   * stored banner set for this channel; later pages only upsert.
   */
  fun fetchLatestPublications(page: Int = 0): Single<ListResultDto<PublicationDto>> {

    // With 15 * 10 per page the skip equals take, so page 0 covers items 0 to 149, page 1 starts
    // at 150 and page 2 at 300; changing one of the two values without the other makes pages
    // overlap or leave gaps.
    val skip: Int = (page * 15) * 10
    val take: Int = 150

    // The same fixed channel id is passed to cleanUp below, so the two must stay equal for the
    // page-0 replace to act on the set that was fetched.
    val channelFilter = arrayOf(FilterItem(inValue = arrayOf("0f8f4b3f-b84b-4bb5-8d64-74d278fc797d")))
    val publicationFilter = arrayOf(FilterItem(eq = PublicationState.PUBLISHED.value))
    val contentModelFilter = FilterItem(inValue = arrayOf(ContentType.BANNER.uuid))

    return mediaConnectService.publications(
        PublicationsRequestDto(channels = channelFilter, sort = ArticleSortOrder.PUBLISH_ON.value, limit = take, skip = skip, status = publicationFilter, model = contentModelFilter).toQueryMap()
    ).map { result ->
      boxStore.callInTx {

        // Upserts and the page-0 cleanup share one callInTx transaction, so a failure in either
        // rolls back both and the Single ends with that error.
        val entities = arrayListOf<Publication>()
        val items = result.items
        items.forEach {
          val publication = dtoConverter.upsertPublication(it)
          entities.add(publication)
        }

        // cleanUp receives the ids of the fresh page as idsToRetain, scoped by the banner model
        // and the channel id above.
        if (page == 0) {
          publicationRepository.cleanUp(models = arrayOf(ContentType.BANNER), channelIds = arrayOf("0f8f4b3f-b84b-4bb5-8d64-74d278fc797d"), idsToRetain = entities.map { it.id })
        }
      }
      // Runs after the transaction has committed and releases the ObjectBox resources that this
      // worker thread acquired during it.
      boxStore.closeThreadResources()
      // Subscribers get the DTO list, not the stored entities.
      result
    }
        .subscribeOn(executors.networkScheduler)
        .observeOn(executors.mainThreadScheduler)
  }

  fun fetchStreams(): Single<List<StreamResultDto>> {

    // doOnSuccess writes before the unchanged DTO list is emitted; an exception thrown inside the
    // transaction turns the Single into an error instead.
    return pushApiService.streams().doOnSuccess { result ->
      boxStore.runInTx {
        val entities = arrayListOf<StreamResult>()

        for (streamDto in result) {
          val streamEntity = dtoConverter.upsertStreamResult(streamDto)
          entities.add(streamEntity)
        }

        // replaceAll runs in the same transaction as the upserts and receives every entity of this
        // response at once.
        streamResultRepository.replaceAll(entities)
      }
    }
        .subscribeOn(executors.networkScheduler)
        .observeOn(executors.mainThreadScheduler)
  }

  /**
   * Prerolls are fetched in one request of at most 100 without paging, so every successful call
   * replaces the whole stored preroll set. An empty channelIds array scopes the replace by model
   * alone.
   */
  fun fetchPrerolls(): Single<ListResultDto<PublicationDto>> {
    // The model filter here uses eq with a single uuid, while the banner request uses inValue with
    // a one-element array.
    val contentModelFilter = FilterItem(eq = ContentType.PREROLL.uuid)
    val publicationFilter = arrayOf(FilterItem(eq = PublicationState.PUBLISHED.value))
    return mediaConnectService.publications(
        PublicationsRequestDto(limit = 100, model = contentModelFilter, status = publicationFilter).toQueryMap()
    ).map { result ->
      boxStore.callInTx {
        // No page parameter exists, so the cleanup below runs on every successful call, in the
        // same transaction as the upserts.
        val entities = arrayListOf<Publication>()
        val items = result.items

        items.forEach {
          val publication = dtoConverter.upsertPublication(it)
          entities.add(publication)
        }

        Timber.d("Loaded ${entities.size} prerolls")
        publicationRepository.cleanUp(models = arrayOf(ContentType.PREROLL), channelIds = arrayOf(), idsToRetain = entities.map { it.id })
      }
      boxStore.closeThreadResources()

      result
    }
        .subscribeOn(executors.networkScheduler)
        .observeOn(executors.mainThreadScheduler)
  }

  fun fetchPublicationsBySlug(slug: String): Single<Optional<ListResultDto<PublicationDto>>> {
    val postSlugFilter = arrayOf(FilterItem(eq = slug))

    // Nothing is stored here: any upstream error, network failures included, becomes an empty
    // Optional, so subscribers must check the Optional rather than rely on onError.
    return mediaConnectService.publications(
        PublicationsRequestDto(slug = postSlugFilter).toQueryMap()
    ).map { it.toOptional() }
        .onErrorReturn { Optional() }
        .subscribeOn(executors.networkScheduler)
        .observeOn(executors.mainThreadScheduler)
  }

  /**
   * Each item is upserted with the container linked, and the container's publications are then
   * set to the items of this page.
   */
  fun fetchContainerPublications(containerId: String, page: Int = 0, contentType: ContentType, container: Container): Single<ListResultDto<PublicationDto>> {

    // Only published items of the given content model inside the given container are requested,
    // newest first.
    val filter = arrayOf(FilterItem(eq = PublicationState.PUBLISHED.value))
    val contentModelFilter = FilterItem(eq = contentType.uuid)
    val orderBy: String = ArticleSortOrder.PUBLISH_ON_DESCENDING.value
    val containers = arrayOf(FilterItem(eq = containerId))

    // Same paging as the banner fetch: 150 per page, so page 1 skips 150 and page 2 skips 300.
    val skip: Int = (page * 15) * 10
    val take: Int = 150

    val params = PublicationsRequestDto(status = filter, model = contentModelFilter, containers = containers, limit = take, skip = skip, sort = orderBy).toQueryMap()
    // Unlike the map-based methods, this one neither resets the store nor closes thread resources
    // after writing, and emits the unchanged DTO.
    return mediaConnectService.publications(params).doOnSuccess { result ->
      // One transaction: observers of the publications are told once the container lists them.
      boxStore.runInTx {
        // The container argument is passed to every upsert and is also the object whose
        // publications relation is updated.
        val freshItems = result.items.map { dtoConverter.upsertPublication(it, container = container) }
        container.publications.setItems(freshItems)
      }
    }.subscribeOn(executors.networkScheduler)
        .observeOn(executors.mainThreadScheduler)
  }

  fun fetchViewedPublications(page: Int): Single<ListResultDto<PublicationDto>> {

    val sortOrder: String = ArticleSortOrder.INTERACTIONS_VIEWED.value
    // Page size 15, so page 2 skips 30.
    val take: Int = 15
    val skip: Int = (page * take)
    val mostViewed = arrayOf(FilterItem(inValue = arrayOf("063bd6a5-c059-49c9-bd1e-6ce7817364a5")))
    val publicationFilter = arrayOf(FilterItem(eq = PublicationState.PUBLISHED.value))
    // Both bounds are seconds since the epoch, three days apart: if now is 1,700,000,000,000 ms
    // the window runs from 1,699,740,800 to 1,700,000,000.
    val publishedBeforeTicks: Long = (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)) / 1000
    val publishedOnTicks: Long = (System.currentTimeMillis()) / 1000
    val publishDateFilter = arrayOf(FilterItem(lesserThan = publishedOnTicks, greaterThan = publishedBeforeTicks))

    return mediaConnectService.publications(
        PublicationsRequestDto(sort = sortOrder, limit = take, skip = skip, status = publicationFilter, channels = mostViewed, publish_on = publishDateFilter).toQueryMap()
    ).map { result ->
      boxStore.callInTx {
        val entities = arrayListOf<Publication>()
        val items = result.items
        // The skip reported by the server, not the local one, drives the priorities, with 0 when
        // it is absent.
        val skip = result.skip ?: 0

        items.forEachIndexed { i, publicationDto ->
          val priority = Int.MAX_VALUE - skip - i
          val publication = dtoConverter.upsertPublication(publicationDto, priority)
          entities.add(publication)
        }

        if (page == 0) {
          // clearViews rather than cleanUp is used, limited to the ARTIKEL and DOSSIER models;
          // only page 0 clears, so later pages add their priorities to what page 0 left.
          publicationRepository.clearViews(arrayOf(ContentType.ARTIKEL, ContentType.DOSSIER), idsToRetain = entities.map { it.id })
        }
      }
      database.resetStore()
      boxStore.closeThreadResources()
      result
    }
        .subscribeOn(executors.networkScheduler)
        .observeOn(executors.mainThreadScheduler)
  }

  fun fetchTaggedPublications(page: Int, query: String?, isSearch: Boolean, tagIds: Array<String>?): Single<ListResultDto<PublicationDto>> {

    // The flatMap around Single.just defers building both requests and their filters until
    // subscription, so every subscription creates fresh Singles.
    return Single.just(true).flatMap {
      val filter = arrayOf(FilterItem(eq = PublicationState.PUBLISHED.value))
      // The list request filters on this fixed channel id with eq, and the page-0 cleanup below
      // uses the same id.
      val channelFilter = arrayOf(FilterItem(eq = "063bd6a5-c059-49c9-bd1e-6ce7817364a5"))
      val orderBy: String = ArticleSortOrder.PUBLISH_ON_DESCENDING.value
      val take = 15
      val skip = (page * take)
      // tagIds and query are placed into the filters as given, null included.
      val tagFilters = arrayOf(FilterItem(inValue = tagIds))
      val freeTextFilters = arrayOf(FilterItem(fuzzySearch = query))

      val listRequest = mediaConnectService.publications(
          PublicationsRequestDto(
              status = filter,
              sort = orderBy,
              limit = take,
              skip = skip,
              tags = tagFilters,
              channels = channelFilter,
              query = freeTextFilters
          ).toQueryMap()
      )

      // The fields string requests fifteen numbered position groups with the same nested shape;
      // applyPublicationPositions stores the response only when this request succeeds.
      val positionsRequest = mediaConnectService.publication(
          id = "00052093-c278-43c2-8f90-a8ff2aad7d72", props = "items{position_one{items{header_image{cdn_files{resized{thumb.w(1280).h(720)}}},elements{cdn_files{resized{thumb.w(1920).h(1080)}},cover{cdn_files{resized{thumb.w(1920)}}}}},title,tags,card_title,card_layout},position_two{items{header_image{cdn_files{resized{thumb.w(1280).h(720)}}},elements{cdn_files{resized{thumb.w(1920).h(1080)}},cover{cdn_files{resized{thumb.w(1920)}}}}},title,tags,card_title,card_layout},position_three{items{header_image{cdn_files{resized{thumb.w(1280).h(720)}}},elements{cdn_files{resized{thumb.w(1920).h(1080)}},cover{cdn_files{resized{thumb.w(1920)}}}}},title,tags,card_title,card_layout},position_four{items{header_image{cdn_files{resized{thumb.w(1280).h(720)}}},elements{cdn_files{resized{thumb.w(1920).h(1080)}},cover{cdn_files{resized{thumb.w(1920)}}}}},title,tags,card_title,card_layout},position_five{items{header_image{cdn_files{resized{thumb.w(1280).h(720)}}},elements{cdn_files{resized{thumb.w(1920).h(1080)}},cover{cdn_files{resized{thumb.w(1920)}}}}},title,tags,card_title,card_layout},position_six{items{header_image{cdn_files{resized{thumb.w(1280).h(720)}}},elements{cdn_files{resized{thumb.w(1920).h(1080)}},cover{cdn_files{resized{thumb.w(1920)}}}}},title,tags,card_title,card_layout},position_seven{items{header_image{cdn_files{resized{thumb.w(1280).h(720)}}},elements{cdn_files{resized{thumb.w(1920).h(1080)}},cover{cdn_files{resized{thumb.w(1920)}}}}},title,tags,card_title,card_layout},position_eight{items{header_image{cdn_files{resized{thumb.w(1280).h(720)}}},elements{cdn_files{resized{thumb.w(1920).h(1080)}},cover{cdn_files{resized{thumb.w(1920)}}}}},title,tags,card_title,card_layout},position_nine{items{header_image{cdn_files{resized{thumb.w(1280).h(720)}}},elements{cdn_files{resized{thumb.w(1920).h(1080)}},cover{cdn_files{resized{thumb.w(1920)}}}}},title,tags,card_title,card_layout},position_ten{items{header_image{cdn_files{resized{thumb.w(1280).h(720)}}},elements{cdn_files{resized{thumb.w(1920).h(1080)}},cover{cdn_files{resized{thumb.w(1920)}}}}},title,tags,card_title,card_layout},position_eleven{items{header_image{cdn_files{resized{thumb.w(1280).h(720)}}},elements{cdn_files{resized{thumb.w(1920).h(1080)}},cover{cdn_files{resized{thumb.w(1920)}}}}},title,tags,card_title,card_layout},position_twelve{items{header_image{cdn_files{resized{thumb.w(1280).h(720)}}},elements{cdn_files{resized{thumb.w(1920).h(1080)}},cover{cdn_files{resized{thumb.w(1920)}}}}},title,tags,card_title,card_layout},position_thirteen{items{header_image{cdn_files{resized{thumb.w(1280).h(720)}}},elements{cdn_files{resized{thumb.w(1920).h(1080)}},cover{cdn_files{resized{thumb.w(1920)}}}}},title,tags,card_title,card_layout},position_fourteen{items{header_image{cdn_files{resized{thumb.w(1280).h(720)}}},elements{cdn_files{resized{thumb.w(1920).h(1080)}},cover{cdn_files{resized{thumb.w(1920)}}}}},title,tags,card_title,card_layout},position_fifteen{items{header_image{cdn_files{resized{thumb.w(1280).h(720)}}},elements{cdn_files{resized{thumb.w(1920).h(1080)}},cover{cdn_files{resized{thumb.w(1920)}}}}},title,tags,card_title,card_layout}}"
      ).doOnSuccess { prefs.applyPublicationPositions(it) }

      // subscribeOn and observeOn are applied to this inner chain, so both requests and the store
      // writes run on the network scheduler even though the outer just and flatMap have none.
      return@flatMap listRequest.flatMap { original ->
        // the positions are only fetched for the first page
        if (page == 0) {
          // The positions value is dropped and the list response passed on, so on page 0 the
          // positions request only adds a delay and a preferences write.
          positionsRequest.map { _ ->
            original
          }.onErrorReturn {  // if an error occurs with the positions we still want to return the list
            original
          }
        } else Single.just(original)
      }.map { result ->
        boxStore.callInTx {
          // Upserts and the page-0 cleanup share one transaction, after which the store is reset
          // and thread resources released.
          val entities = arrayListOf<Publication>()
          val items = result.items
          items.forEach { publicationDto ->
            val publication = dtoConverter.upsertPublication(publicationDto)
            entities.add(publication)
          }

          Timber.d("Loaded ${entities.size} publications")
          // Only page 0 replaces the stored set for this channel. An empty models array scopes the
          // replace by channel alone.
          if (page == 0) {
            publicationRepository.cleanUp(models = arrayOf(), channelIds = arrayOf("063bd6a5-c059-49c9-bd1e-6ce7817364a5"), idsToRetain = entities.map { it.id })
          }
        }
        database.resetStore()
        boxStore.closeThreadResources()
        result
      }
          .subscribeOn(executors.networkScheduler)
          .observeOn(executors.mainThreadScheduler)
    }
  }

  /**
   * Popular videos of the last seven days (CacheClock's week ago to now), given in seconds, at 15
   * per page.
   */
  fun fetchPopularVideos(page: Int): Single<ListResultDto<PublicationDto>> {
    val contentModelFilter = FilterItem(inValue = arrayOf(ContentType.UZG_FRAGMENT_VIDEO.uuid))
    val sortOrder: String = ArticleSortOrder.INTERACTIONS_VIEWED.value
    val publicationFilter = arrayOf(FilterItem(eq = PublicationState.PUBLISHED.value))
    // Page size 15, so page 3 skips 45.
    val skip: Int = (page * 15)
    val take: Int = 15
    // Both bounds are converted from milliseconds to seconds, like the three-day window of the
    // viewed-publications request.
    val publishedBeforeTicks: Long = CacheClock.INSTANCE.weekAgoMillis() / 1000
    val publishedOnTicks: Long = CacheClock.INSTANCE.nowMillis() / 1000
    val publishDateFilter = arrayOf(FilterItem(lesserThan = publishedOnTicks, greaterThan = publishedBeforeTicks))

    return mediaConnectService.publications(
        PublicationsRequestDto(sort = sortOrder, limit = take, skip = skip, status = publicationFilter, model = contentModelFilter, publish_on = publishDateFilter).toQueryMap()
    ).map { result ->
      val box = boxStore.boxFor(Publication::class.java)
      // The box is obtained before the transaction and used inside it for the cleanup query and
      // the removals.
      boxStore.callInTx {
        val entities = arrayListOf<Publication>()
        val items = result.items
        // Priorities follow the same rule as in fetchViewedPublications: the server skip, or 0,
        // minus the item index.
        val skip = result.skip ?: 0

        items.forEachIndexed { i, publicationDto ->
          val priority = Int.MAX_VALUE - skip - i
          val publication = dtoConverter.upsertPublication(publicationDto, priority)
          entities.add(publication)
        }

        if (page == 0) {
          // remove the stored popular videos that are not part of the fresh first page
          val query = box.query().apply {
            // The cleanup query matches stored publications of the video model whose items link a
            // broadcast fragment tag with one of the two fixed ids.
            link(PublicationEntityInfo.model).equal(ModelEntityInfo.idProperty, ContentType.UZG_FRAGMENT_VIDEO.uuid)
            link(PublicationEntityInfo.items).link(PublicationItemsEntityInfo.broadcastFragment).`in`(TagEntityInfo.id, arrayOf("baf40ba8-fd35-446b-963f-2c2755f419e7", "b67f6646-4ae4-462b-bebb-7f00c4f8b8c4"))
          }
          // query.filter adds an in-memory predicate that runs after the database conditions and
          // keeps only publications absent from the fresh page.
          query.filter { publication ->
            entities.none { it.id == publication.id }
          }
          val itemsToDelete = query.build().find()
          Timber.d("Cleaning up ${itemsToDelete.size} publications (popular videos)")
          // Removal uses internalId, the box key, while the comparison with the fresh page uses
          // id.
          itemsToDelete.forEach { pub ->
            box.remove(pub.internalId)
          }

          // After the deletion, clearViews receives the same retained ids, limited to the video
          // model.
          publicationRepository.clearViews(arrayOf(ContentType.UZG_FRAGMENT_VIDEO), idsToRetain = entities.map { it.id })
        }
      }
      database.resetStore()
      boxStore.closeThreadResources()
      Timber.d("Fetched ${result.items.size} videos total=${result.total}")
      result
    }
        .subscribeOn(executors.networkScheduler)
        .observeOn(executors.mainThreadScheduler)
  }

  fun fetchProgramPublications(publicationId: String, page: Int, uzgType: UZGType, categoryUUID: String): Single<ListResultDto<PublicationDto>> {
    // The publication id is nested two levels deep: items, then nlNl, then program with eq on the
    // id.
    val modelFilter = FilterItem(eq = uzgType.contentModelId)
    val programFilter = FilterItem(program = arrayOf(FilterItem(eq = publicationId)))
    val itemsFilter = arrayOf(FilterItem(nlNl = programFilter))

    val filter = arrayOf(FilterItem(eq = PublicationState.PUBLISHED.value))
    val categoryFilter = arrayOf(FilterItem(eq = categoryUUID))
    val orderBy: String = ArticleSortOrder.PUBLISH_ON_DESCENDING.value
    // Page size 16, so page 2 skips 32.
    val take = 16
    val skip = (page * take)

    // Limits the response to these fields; the stored entities are built only from what this
    // string requests.
    val props = "items{broadcast{cdn_files,cover{cdn_files{resized{thumb.w(1920)}}}}},image{cdn_files},title,model,locales,status,channels,containers"
    val params = PublicationsRequestDto(items = itemsFilter, status = filter, model = modelFilter, tags = categoryFilter, sort = orderBy, limit = take, skip = skip, fields = props).toQueryMap()
    return mediaConnectService.publications(params)
        .map { result ->
          boxStore.callInTx {
            val entities = arrayListOf<Publication>()
            val items = result.items
            items.forEach {
              val publication = dtoConverter.upsertPublication(it)
              entities.add(publication)
            }

            val box = boxStore.boxFor(Publication::class.java)
            if (page == 0) {
              val currentIds = entities.map { it.id }
              val query = box.query().apply {
                // The cleanup query mirrors the request: same content model, the program link to
                // publicationId and the fragment tag categoryUUID; stored entries matching all
                // three but missing from page 0 are removed.
                link(PublicationEntityInfo.model).equal(ModelEntityInfo.idProperty, uzgType.contentModelId)

                link(PublicationEntityInfo.items).link(PublicationItemsEntityInfo.program).`in`(PublicationEntityInfo.id, arrayOf(publicationId))
                link(PublicationEntityInfo.items).link(PublicationItemsEntityInfo.broadcastFragment).`in`(TagEntityInfo.id, arrayOf(categoryUUID))
              }
              // currentIds holds the ids of the fresh page, so an empty page 0 makes every
              // matching stored entry a deletion candidate.
              query.filter {
                !currentIds.contains(it.id)
              }
              val itemsToDelete = query.build().find()

              if (itemsToDelete.isNotEmpty()) {
                Timber.d("Cleaning up ${itemsToDelete.size} fragments")
              }
              itemsToDelete.forEach { pub ->
                box.remove(pub.internalId)
              }
            }
          }
          database.resetStore()
          boxStore.closeThreadResources()
          result
        }
        .subscribeOn(executors.networkScheduler)
        .observeOn(executors.mainThreadScheduler)
  }

  fun fetchTypePublications(page: Int, type: UZGType): Single<ListResultDto<PublicationDto>> {
    // Only the channel of the given type is requested, at 100 per page, so page 1 skips 100.
    val channelFilter = arrayOf(FilterItem(inValue = arrayOf(type.channelId)))

    val filter = arrayOf(FilterItem(eq = PublicationState.PUBLISHED.value))
    val orderBy: String = ArticleSortOrder.PUBLISH_ON.value
    val take = 100
    val skip = (page * take)

    val params = PublicationsRequestDto(channels = channelFilter, sort = orderBy, limit = take, skip = skip, status = filter).toQueryMap()
    // doOnSuccess keeps the emitted value equal to the DTO while the store is written on the
    // network thread.
    return mediaConnectService.publications(params)
        .doOnSuccess { result ->
          val box = boxStore.boxFor(Publication::class.java)
          boxStore.callInTx {
            val entities = arrayListOf<Publication>()
            val items = result.items
            items.forEach {
              val publication = dtoConverter.upsertPublication(it)
              entities.add(publication)
            }

            // On page 0, every stored program of this type (radio or television) that is not in the
            // fresh result is deleted.
            if (page == 0) {
              val currentIds = entities.map { it.id }
              val query = box.query().apply {
                // Any type other than RADIO selects PROGRAMMA_TV; the deletion is scoped by model
                // alone, not by the channel used in the request.
                link(PublicationEntityInfo.model).equal(ModelEntityInfo.idProperty, (if (type == UZGType.RADIO) ContentType.PROGRAMMA_RADIO else ContentType.PROGRAMMA_TV).uuid)
              }
              query.filter {
                !currentIds.contains(it.id)
              }

              val itemsToDelete = query.build().find()
              Timber.d("Cleaning up ${itemsToDelete.size} publications")
              itemsToDelete.forEach { pub ->
                box.remove(pub.internalId)
              }
            }
          }
          database.resetStore()
          boxStore.closeThreadResources()
        }
        .subscribeOn(executors.networkScheduler)
        .observeOn(executors.mainThreadScheduler)
  }

  fun fetchContainer(id: String): Single<Container> {
    return mediaConnectService.container(id)
        .map { result ->
          val box = boxStore.boxFor(Container::class.java)
          // The container returned by upsertContainer is put again within the same transaction,
          // and that entity, not the DTO, is emitted.
          val entity = boxStore.callInTx {
            val container = dtoConverter.upsertContainer(result)
            box.put(container)
            container
          }
          database.resetStore()
          boxStore.closeThreadResources()
          entity
        }.subscribeOn(executors.networkScheduler)
        .observeOn(executors.mainThreadScheduler)
  }

  fun fetchPublication(id: String): Single<Publication> {
    return mediaConnectService.publication(id)
        .map { result ->
          val box = boxStore.boxFor(Publication::class.java)
          // The publication returned by upsertPublication is put again within the same
          // transaction, and that entity, not the DTO, is emitted.
          val entity = boxStore.callInTx {
            val publication = dtoConverter.upsertPublication(result)
            box.put(publication)
            publication
          }
          database.resetStore()
          boxStore.closeThreadResources()
          entity
        }.subscribeOn(executors.networkScheduler)
        .observeOn(executors.mainThreadScheduler)
  }

  /**
   * At most five published articles of a fixed channel, filtered by the tag ids of the given
   * publication, newest first.
   */
  fun fetchRelatedPublications(publication: Publication): Single<List<Publication>> {
    val channelFilter = arrayOf(FilterItem(inValue = arrayOf("063bd6a5-c059-49c9-bd1e-6ce7817364a5")))
    val contentModelFilter = FilterItem(inValue = arrayOf(ContentType.ARTIKEL.uuid))
    val orderBy: String = ArticleSortOrder.PUBLISH_ON_DESCENDING.value
    val publicationFilter = arrayOf(FilterItem(eq = PublicationState.PUBLISHED.value))
    val take = 5
    val tagIds = publication.tags.map { it.id }.toTypedArray()
    val tagFilters = arrayOf(FilterItem(inValue = tagIds))

    val params = PublicationsRequestDto(channels = channelFilter, model = contentModelFilter, tags = tagFilters, sort = orderBy, limit = take, status = publicationFilter).toQueryMap()
    // The explicit type argument makes the map emit List<Publication> although callInTx returns
    // the ArrayList built inside.
    return mediaConnectService.publications(params).map<List<Publication>> { result ->
      boxStore.callInTx {
        val entities = arrayListOf<Publication>()
        val items = result.items
        items.forEach {
          val publication = dtoConverter.upsertPublication(it)
          entities.add(publication)
        }

        // The stored entities are returned; no cleanup, store reset or thread-resource release
        // follows these upserts.
        entities
      }
    }
        .subscribeOn(executors.networkScheduler)
        .observeOn(executors.mainThreadScheduler)
  }

  fun fetchNavigation(): Single<PublicationDto> {
    // Only the items field of a fixed publication is requested; when any step of the items path is
    // null nothing is written, and the DTO is still emitted.
    return mediaConnectService.publication("82b65efd-9e2b-4681-871d-8de3ee2f83a4", "items").doOnSuccess { publicationDto ->
      publicationDto.items?.nlNl?.app?.valueOrNull?.items?.let { items ->
        boxStore.runInTx {
          val list = arrayListOf<NavigationItem>()
          // Each item's index is passed as its position, so the stored order follows the response
          // order.
          items.forEachIndexed { i, it ->
            val menuItem = dtoConverter.upsertNavigationItem(it, i)
            list.add(menuItem)
          }

          // Stored navigation items absent from this response are removed by the repository in the
          // same transaction as the upserts.
          navigationItemRepository.removeItemsNotIn(list)

          // With an empty list both preferences keep their previous values.
          if (list.isNotEmpty()) {
            // The last item's slug becomes the default category, replacing any earlier value on
            // every successful fetch.
            prefs.defaultNewsCategoryId = list.lastOrNull()?.slug
            // The selected category is only set when none is stored yet, to the first TAG item's
            // slug, and stays null when no item is a TAG.
            if (prefs.selectedNewsCategoryId == null) {
              list.find { it.type == NavigationItem.NavigationType.TAG }?.let {
                prefs.selectedNewsCategoryId = it.slug
              }
            }
          }
        }
      }
    }
        .subscribeOn(executors.networkScheduler)
        .observeOn(executors.mainThreadScheduler)
  }

  fun updatePushTopics(token: String, channels: Array<String>): Single<Response<Void>> {

    // The push token is sent together with the full list of chosen channels.
    val putToken = PushToken(
        endpoint = token,
        endpointChannels = channels
    )

    // doFinally runs after success, error or disposal, so local topic subscriptions are updated
    // even when the token request fails.
    return pushApiService.putPushToken(putToken)
        .doFinally {
          // subscribe to the chosen default topics and unsubscribe from the others
          AppPreferences.defaultTopics.forEach {
            // Each default topic is subscribed when it is among the chosen channels and
            // unsubscribed otherwise; topics outside defaultTopics are left alone, and failures
            // are only logged.
            if (channels.contains(it)) {
              FirebaseMessaging.getInstance().subscribeToTopic(it).addOnFailureListener { exc ->
                Timber.w("Failed to update topic $it")
                AnalyticsLogger.logException(exc)
              }
            } else {
              FirebaseMessaging.getInstance().unsubscribeFromTopic(it).addOnFailureListener { exc ->
                Timber.w("Failed to update topic $it")
                AnalyticsLogger.logException(exc)
              }
            }
          }
        }
        .doOnSuccess { }
        .subscribeOn(executors.networkScheduler)
        .observeOn(executors.mainThreadScheduler)
  }

  fun trackView(publicationId: String): Single<Response<Void>> {
    // Sends a View interaction for the publication; the response is returned as is and nothing is
    // stored.
    return mediaConnectService.trackPublicationInteraction(publicationId, InteractionsPostDto("View"))
        .subscribeOn(executors.networkScheduler)
        .observeOn(executors.mainThreadScheduler)
  }

  fun trackClickthrough(publicationId: String): Single<Response<Void>> {
    // Same as trackView but with a Clickthrough interaction.
    return mediaConnectService.trackPublicationInteraction(publicationId, InteractionsPostDto("Clickthrough"))
        .subscribeOn(executors.networkScheduler)
        .observeOn(executors.mainThreadScheduler)
  }
}
