/*
 * Keeps the state of an article detail screen: the id passed to setPublicationId drives a local
 * query that exposes the current publication, and that publication in turn drives a network
 * request for related publications. loadArticle fetches the publication and the publications of
 * each of its containers from the network and reports progress through a LoadingState stream. The
 * single disposable is shared by successive loadArticle calls and is disposed when the ViewModel
 * is cleared. Ads are read from a query by ad location and kept in a cache.
 */
package com.priredor.app.ui.webarticledetail

import timber.log.Timber
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.priredor.app.AnalyticsLogger
import com.priredor.app.content.type.ContentType
import com.priredor.app.content.db.ContainerDao
import com.priredor.app.content.db.PublicationQueries
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.data.remote.network.PublicationNetworkSource
import com.priredor.app.di.Injectable
import com.priredor.app.format.asImmutable
import com.priredor.app.ui.common.LoadingState
import io.objectbox.query.Query
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import nl.evlalin.androidkotlinextensions.objectbox.toLiveData
import org.reactivestreams.Publisher

class ArticleDetailViewModel constructor(
    private val publicationRepository: PublicationQueries,
    containerRepository: ContainerDao,
    private val network: PublicationNetworkSource
) : ViewModel(), Injectable {

    private val state = MutableLiveData<LoadingState>()
    private var disposable: Disposable? = null

    private val publicationId = MutableLiveData<String>()
    /**
     * Each new id swaps in a fresh query LiveData, and only its first result is exposed, or null
     * if the query returns nothing.
     */
    val publication = Transformations.switchMap(publicationId) {
        Transformations.map(
            publicationRepository.publicationQuery(it)
                .toLiveData()
        ) { items -> items.firstOrNull() }
    }

    private val ads: Query<Publication> =
        publicationRepository.queryByLocations(arrayOf("App 320x100", "App 320x50"))
    private var cachedAds: List<Publication> = listOf()

    // Ads are fetched and shuffled once, then reused from the cache.
    fun getAds(): List<Publication> {
        // An empty query result leaves the cache empty, so the query runs and shuffles again on
        // the next call.
        cachedAds = if (cachedAds.isEmpty()) {
            ads.find().apply { shuffle() }
        } else {
            cachedAds
        }
        return cachedAds
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    /**
     * Mapping to the id and then applying distinctUntilChanged means related items are fetched
     * again only when the id changes, not on every database update of the same publication.
     */
    val publications = publication.map { it?.id.orEmpty() }
        .distinctUntilChanged()
        .switchMap {
            // The publication is read at the moment of the switch, so the request uses the
            // publication that emitted the new id.
            val publication = publication.value
            LiveDataReactiveStreams.fromPublisher(
                if (publication != null && publication.tags.isNotEmpty()) {
                    // Network errors are logged, then replaced by an empty list, so observers see
                    // no items rather than an error.
                    network.fetchRelatedPublications(publication)
                        .toFlowable()
                        .doOnError(FunctionConsumer<Throwable>(AnalyticsLogger::logException))
                        .onErrorReturn { emptyList() }
                        .hide()
                } else {
                    Flowable.empty()
                }
            )
        }

    fun getState(): LiveData<LoadingState> {
        return state.asImmutable()
    }

    fun getPrerolls(): List<Publication>? {
        // Returns null until the query has produced a publication.
        val item = publication.value ?: return null
        return publicationRepository.findPrerolls(item)
    }

    fun loadArticle() {
        // Disposing the earlier subscription first keeps an older load from posting state after a
        // newer one has started.
        disposable?.dispose()
        // Throws if setPublicationId has not been called before this.
        val publicationId = publicationId.value!!
        disposable = network.fetchPublication(publicationId)
            .toFlowable()
            .flatMap { publication ->

                val containerPublicationsRequests = ArrayList<Publisher<*>>()
                for (container in publication.containers) {
                    val containerType =
                        if (publication.isLiveblog()) {
                            ContentType.LIVEBLOG_ARTIKEL
                        } else {
                            ContentType.ARTIKEL
                        }

                        containerPublicationsRequests +=
                            network.fetchContainerPublications(
                                containerId = container.id,
                                contentType = containerType,
                                container = container
                                                              ).toFlowable()
                }

                if (containerPublicationsRequests.isNotEmpty()) {
                    // zip emits once, after every container request has emitted its first item,
                    // and the emitted value is ignored.
                    Flowable.zip(containerPublicationsRequests) { true }
                } else {
                    // Emits Unit once, so a publication with no containers still reaches the
                    // success state.
                    Flowable.fromCallable {  }
                }
            }
            .map { LoadingState(isLoading = false, isSuccess = true) }
            .doOnError { Timber.e(it) }
            .onErrorReturn { LoadingState(isLoading = false, isSuccess = false) }
            .startWith(LoadingState(isLoading = true, isSuccess = false))
            .subscribe({ state.postValue(it) }) {
                AnalyticsLogger.logException(it)
            }
    }

    /**
     * Setting the value triggers the publication query and, through it, the related publications.
     */
    fun setPublicationId(id: String) {
        publicationId.value = id
    }
}
