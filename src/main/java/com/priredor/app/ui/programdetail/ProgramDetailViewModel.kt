/*
 * Drives a program detail screen by combining a locally stored publication with network loads of
 * that publication and two paged lists of its related items, episodes and fragments. The caller
 * sets the publication id first and then calls loadPublication. A successful fetch starts page 0
 * of both lists, and loadMoreEpisodes or loadMoreFragments request later pages. Each of the three
 * loads has its own BehaviorRelay holding the latest LoadingState and its own Disposable, so
 * starting a load cancels the previous load of that kind. The lists are read from the local query
 * layer as LiveData keyed on the selected id, while the relays are exposed as LiveData for
 * progress and errors.
 */
package com.priredor.app.ui.programdetail

import timber.log.Timber
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.priredor.app.AnalyticsLogger
import com.priredor.app.UZGType
import com.priredor.app.content.type.ContentType
import com.priredor.app.content.db.PublicationQueries
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.data.remote.network.PublicationNetworkSource
import com.priredor.app.di.Injectable
import com.priredor.app.ui.common.LoadingState
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.Disposable
import nl.evlalin.androidkotlinextensions.objectbox.toLiveData

class ProgramDetailViewModel(
        private val publicationRepository: PublicationQueries,
        private val network: PublicationNetworkSource
) : ViewModel(), Injectable {

    /**
     * Source for every id-dependent read; publication switches to a new query whenever this value
     * changes.
     */
    private val selectedPublicationId = MutableLiveData<String>()

    /**
     * Created with LoadingState.default(), so a new subscriber gets a state at once, before any
     * load has run.
     */
    private val publicationState = BehaviorRelay.createDefault(LoadingState.default())
    private var publicationDisposable: Disposable? = null

    private val episodesState = BehaviorRelay.createDefault(LoadingState.default())
    private var episodesDisposable: Disposable? = null

    private val fragmentsState = BehaviorRelay.createDefault(LoadingState.default())
    private var fragmentsDisposable: Disposable? = null

    fun setPublicationId(publicationId: String) {
        selectedPublicationId.value = publicationId
    }

    fun loadPublication() {
        publicationDisposable?.dispose()
        // Needs setPublicationId to have run first; with no id set, the !! throws before any
        // request is made. The fetch result itself is not read in this subscriber.
        publicationDisposable = network.fetchPublication(selectedPublicationId.value!!)
                .toFlowable()
                .doOnSubscribe {
                    publicationState.accept(LoadingState(isLoading = true, isSuccess = false))
                }
                .subscribe({ result ->
                    if (publicationState.hasValue()) {
                        // Both page loads find the publication through selectedPublication, a
                        // local lookup, so they do nothing if the publication is not in the local
                        // store at this point. They start before the success state below is
                        // emitted.
                        loadEpisodesPage(0)
                        loadFragmentsPage(0)
                    }


                    publicationState.accept(LoadingState(isLoading = false, isSuccess = true))
                }, { error ->
                    publicationState.accept(LoadingState(isLoading = false, isSuccess = false, error = error))
                    AnalyticsLogger.logException(error)
                })
    }


    private fun loadEpisodesPage(page: Int) {
        // Looked up synchronously from the local store on each call, not taken from the network
        // result.
        val publication = selectedPublication
        if (publication != null) {
            Timber.d("Loading episodes page $page")
            // There is already a request so we unsubscribe from this
            episodesDisposable?.dispose()
            // Episodes and fragments send the same request and differ only in the category
            // identifier and the relay and disposable they update. Radio programs map to RADIO and
            // every other content type maps to TELEVISION.
            episodesDisposable = network.fetchProgramPublications(
                    publicationId = publication.id,
                    page = page,
                    uzgType = if (publication.modelType == ContentType.PROGRAMMA_RADIO) UZGType.RADIO else UZGType.TELEVISION,
                    categoryUUID = "baf40ba8-fd35-446b-963f-2c2755f419e7"
            )
                    .doOnSubscribe { episodesState.accept(LoadingState(isLoading = true, isSuccess = false, requestedPage = page)) }
                    .doOnError { error ->
                        Timber.e(error)
                        // A failure keeps hasMorePages true and the failed page in requestedPage,
                        // so loadMoreEpisodes retries that same page instead of skipping it.
                        episodesState.accept(LoadingState(isLoading = false, isSuccess = false, error = error, requestedPage = page, hasMorePages = true))
                    }
                    .subscribe({ result ->
                        episodesState.accept(LoadingState(isLoading = false, isSuccess = true, requestedPage = page, hasMorePages = result.hasMore))
                        Timber.d("Loaded episodes page $page")
                    }, AnalyticsLogger::logException)
        }
    }

    private fun loadFragmentsPage(page: Int) {
        val publication = selectedPublication
        if (publication != null) {
            Timber.d("Loading fragments page $page")
            // There is already a request so we unsubscribe from this
            fragmentsDisposable?.dispose()
            // Same request as the episode loader, but with its own category identifier, relay and
            // disposable.
            fragmentsDisposable = network.fetchProgramPublications(
                    publicationId = publication.id,
                    page = page,
                    uzgType = if (publication.modelType == ContentType.PROGRAMMA_RADIO) UZGType.RADIO else UZGType.TELEVISION,
                    categoryUUID = "b67f6646-4ae4-462b-bebb-7f00c4f8b8c4"
            )
                    .doOnSubscribe { fragmentsState.accept(LoadingState(isLoading = true, isSuccess = false, requestedPage = page)) }
                    .doOnError { error ->
                        Timber.e(error)
                        // As with episodes, this state lets loadMoreFragments retry the page that
                        // failed.
                        fragmentsState.accept(LoadingState(isLoading = false, isSuccess = false, error = error, requestedPage = page, hasMorePages = true))
                    }
                    .subscribe({ result ->
                        fragmentsState.accept(LoadingState(isLoading = false, isSuccess = true, requestedPage = page, hasMorePages = result.hasMore))
                        Timber.d("Loaded fragments page $page")
                    }, AnalyticsLogger::logException)
        }
    }

    val episodes: LiveData<List<Publication>>
        get() {
            // Switches to the program query whenever the observed publication changes. While there
            // is no publication it yields a LiveData that never emits, so observers get no list at
            // all rather than an empty one.
            return Transformations.switchMap(publication) { publication ->
                val publicationId = publication?.id
                return@switchMap if (publicationId != null) {
                    publicationRepository.queryByProgram(publicationId).toLiveData()
                } else {
                    MutableLiveData<List<Publication>>()
                }
            }
        }

    val fragments: LiveData<List<Publication>>
        get() {
            return Transformations.switchMap(publication) { publication ->
                val publicationId = publication?.id
                return@switchMap if (publicationId != null) {
                    // Uses the available-items query, where episodes use the all-items program
                    // query.
                    publicationRepository.queryAvailableByProgram(publicationId).toLiveData()
                } else {
                    MutableLiveData<List<Publication>>()
                }
            }
        }

    fun loadMoreEpisodes() {
        // Already loading this can cause duplicates
        if (episodesState.value?.isLoading == true) return
        // There are no more items to load
        if (episodesState.value?.hasMorePages != true) return
        // The next page is requestedPage plus one, or the same page after an error. For example,
        // once page 2 has loaded with more pages remaining it requests page 3, and after page 2
        // fails it requests page 2 again. Nothing is requested while a load is running or when
        // hasMorePages is false or unset.
        loadEpisodesPage((episodesState.value?.requestedPage ?: 0) + if (episodesState.value?.error != null) 0 else 1)

    }

    fun loadMoreFragments() {
        // Already loading this can cause duplicates
        if (fragmentsState.value?.isLoading == true) return
        // There are no more items to load
        if (fragmentsState.value?.hasMorePages != true) return
        // Same page arithmetic as loadMoreEpisodes, applied to the fragment state.
        loadFragmentsPage((fragmentsState.value?.requestedPage ?: 0) + if (fragmentsState.value?.error != null) 0 else 1)
    }

    /**
     * The relay replays its latest state to each new subscriber, so an observer that attaches late
     * still sees the current loading state.
     */
    val episodesStateLiveData: LiveData<LoadingState>
        get() = LiveDataReactiveStreams.fromPublisher(episodesState.toFlowable(BackpressureStrategy.DROP))

    val fragmentsStateLiveData: LiveData<LoadingState>
        get() = LiveDataReactiveStreams.fromPublisher(fragmentsState.toFlowable(BackpressureStrategy.DROP))


    val publicationStateLiveData: LiveData<LoadingState>
        get() = LiveDataReactiveStreams.fromPublisher(publicationState.toFlowable(BackpressureStrategy.DROP))

    /**
     * Each id change swaps in a query on that id and maps the result list to its first element, or
     * to null when the store has no match.
     */
    val publication: LiveData<Publication>
        get() = Transformations.switchMap(selectedPublicationId) { id ->
            val query = publicationRepository.publicationQuery(id)
            Transformations.map(query.toLiveData()) {
                it.firstOrNull()
            }
        }

    /**
     * Null when no id has been set or the store has no matching publication, which makes both page
     * loaders skip their request.
     */
    private val selectedPublication: Publication?
        get() {
            val publicationId = selectedPublicationId.value
            return if (publicationId != null) {
                publicationRepository.publicationQuery(publicationId).findFirst()
            } else {
                null
            }
        }

    /**
     * Cancels any of the three network loads still running, so they stop updating the relays once
     * the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        publicationDisposable?.dispose()
        episodesDisposable?.dispose()
        fragmentsDisposable?.dispose()
    }
}
