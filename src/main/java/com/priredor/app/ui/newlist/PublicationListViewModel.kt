/*
 * Loads pages of publications from the network for one of three list types, while `publications`
 * serves locally stored rows as LiveData. Load progress goes into a BehaviorSubject of
 * LoadingState, which `loadNextPage` reads back to pick the next page. A category change in
 * preferences and a debounced search query each restart loading from page zero. `listType` should
 * be set before `publications` is first read, because the lazy query captures it once, and before
 * any load, because a null type stops loading.
 */
package com.priredor.app.ui.newlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.priredor.app.AnalyticsLogger
import com.priredor.app.AppExecutors
import com.priredor.app.content.db.NavigationItemDao
import com.priredor.app.content.db.PublicationQueries
import com.priredor.app.content.db.TagGroupStore
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.data.remote.dto.PublicationDto
import com.priredor.app.data.remote.network.PublicationNetworkSource
import com.priredor.app.di.Injectable
import com.priredor.app.ui.common.LoadingState
import com.priredor.app.util.AppPreferences
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import nl.evlalin.androidkotlinextensions.Optional
import nl.evlalin.androidkotlinextensions.text.nullIfBlank
import nl.evlalin.androidkotlinextensions.objectbox.toLiveData
import nl.evlalin.androidkotlinextensions.text.takeShuffled
import nl.evlalin.androidkotlinextensions.toOptional
import timber.log.Timber

class PublicationListViewModel(
    private val publicationRepository: PublicationQueries,
    tagGroupRepository: TagGroupStore,
    private val navigationItemRepository: NavigationItemDao,
    private val network: PublicationNetworkSource,

    val prefs: AppPreferences
) : ViewModel(), Injectable {

    enum class ListType(val label: String) {
        NEWS("Nieuws"),
        MOST_READ("Meest gelezen"),
        MOST_POPULAR_VIDEOS("Meest populair")
    }

    /**
     * Holds the trimmed, non-blank query or null. `loadPublications` uses it as the default query,
     * and `setSearchQuery` compares against it to drop repeated values.
     */
    private var searchQuery: String? = null

    var listType: ListType? = null

    private var loadDisposable: Disposable? = null
    private var bannersDisposable: Disposable? = null

    /**
     * Set when each load starts, not when it succeeds. Starting at 0 makes the first
     * `refreshIfStale` call always refresh.
     */
    private var lastRefreshMillis = 0L

    private val stateSubject = BehaviorSubject.createDefault(LoadingState.default())
    val state: BehaviorSubject<LoadingState>
        get() = stateSubject

    private var searchDisposable: Disposable?
    private var debounceDisposable: Disposable?

    private val lazyPublications by lazy {
        (when (listType) {
            ListType.MOST_POPULAR_VIDEOS -> publicationRepository.queryVideoFragments()
            ListType.MOST_READ -> publicationRepository.queryRecent()
            else -> publicationRepository.queryByPreferences(prefs)
        }).toLiveData()
    }
    val publications: LiveData<List<Publication>>
        get() = lazyPublications

    private val searchRelay = BehaviorRelay.create<Optional<String>>()

    val searchObservable: Observable<Optional<String>>
        get() = searchRelay.hide()

    private val adsQuery = publicationRepository.queryByLocations()
    private val cachedAds = MutableLiveData<List<Publication>>()

    private val adsLiveData =
            publicationRepository.queryByPreferredLocations(arrayOf("App 320x50 Sticky")).toLiveData()

    /**
     * For any type other than NEWS, each read returns a new LiveData that never emits.
     */
    val ads: LiveData<List<Publication>>
        get() = if (listType == ListType.NEWS) {
            adsLiveData
        } else {
            LiveDataReactiveStreams.fromPublisher(Flowable.empty<List<Publication>>())
        }

    init {
        // The relay starts with an empty query, the first value that skip(1) below passes over
        // before any query is debounced.
        searchRelay.accept(Optional())
        searchDisposable = prefs.observeSelectedCategory()
                // The store reports the category from its own thread; loads start on the main thread.
                .observeOn(AppExecutors.getInstance().mainThreadScheduler)
                .subscribe({
                    refresh()
                }) {
                    AnalyticsLogger.logException(it)
                }

        // skip(1) passes over the initial empty query. debounce turns a burst of typing into one
        // reload 300 ms after the last change, and RxJava delivers that reload on its computation
        // scheduler.
        debounceDisposable = searchObservable
                .skip(1)
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    publicationRepository.reset()
                    refresh()
                }
    }

    // Keeps up to three ads, preferring ones already shown that are still available
    val mergedAds: LiveData<List<Publication>> get() {
        if (listType != ListType.NEWS) return LiveDataReactiveStreams.fromPublisher(Flowable.empty())
        // Example: cached ads [A,B,C] and new ads [B,C,D,E]. A is dropped, and `takeShuffled(1)`
        // of the new list is added. If that picks B again, distinctBy leaves only [B,C].
        // `cachedAds` is shared by every LiveData this getter returns.
        return Transformations.switchMap(adsQuery.toLiveData()) { newAds ->
            val newAdIds = newAds.map { it.id }
            val cachedAdsValue = cachedAds.value.orEmpty().toMutableList()

            cachedAdsValue.removeAll { it.id !in newAdIds }
            cachedAdsValue.addAll(newAds.takeShuffled(3 - cachedAdsValue.size))

            cachedAds.value = cachedAdsValue
                    .distinctBy { it.id }
                    .toMutableList()
            cachedAds
        }
    }

    /**
     * Fetches navigation only while the local navigation table is empty. The Optional is ignored
     * downstream, so this step only delays the publication request until the fetch completes.
     */
    private val menuOptional get() = if (navigationItemRepository.count == 0L) {
        network.fetchNavigation().map { it.toOptional() }
    } else {
        Single.just<Optional<PublicationDto>>(Optional())
    }

    /**
     * The query default is evaluated per call, so it takes the current `searchQuery`.
     */
    private fun loadPublications(page: Int, query: String? = searchQuery) {
        lastRefreshMillis = System.currentTimeMillis()

        // A page-0 load also restarts the latest-publications request, whose errors are only
        // logged.
        if (page == 0) {
            bannersDisposable?.dispose()

            bannersDisposable = network.fetchLatestPublications()
                    .subscribe({}) {
                        AnalyticsLogger.logException(it)
                    }
        }

        // Disposal happens before the null check, so a load with no list type still cancels the
        // running load.
        loadDisposable?.dispose()

        if (listType == null) return

        loadDisposable = menuOptional
                .flatMap {
                    // The category is read only after the navigation step completes.
                    val categoryTag = prefs.selectedNewsCategoryId

                    when (listType!!) {
                        // Only NEWS passes the search query and category tag.
                        ListType.NEWS -> network.fetchTaggedPublications(page, query = query,
                                isSearch = true, tagIds = categoryTag?.let { arrayOf(it) })
                        ListType.MOST_POPULAR_VIDEOS -> network.fetchPopularVideos(page)
                        ListType.MOST_READ -> network.fetchViewedPublications(page)
                    }
                }
                .doOnSubscribe { stateSubject.onNext(LoadingState(true, false, requestedPage = page)) }
                .doOnError {
                    Timber.e(it)
                    // Leaving hasMorePages true with the same requestedPage lets `loadNextPage`
                    // retry the failed page. For example, a failure on page 2 makes the next call
                    // request 2 + 0 = 2.
                    stateSubject.onNext(LoadingState(false, false, error = it, requestedPage = page, hasMorePages = true))
                }
                .subscribe({
                    // Searches are logged only after a successful load.
                    if (query != null) {
                        AnalyticsLogger.logSearch(query, null)
                    }

                    stateSubject.onNext(
                        LoadingState(
                            isLoading = false,
                            isSuccess = true,
                            requestedPage = page,
                            hasMorePages = it.hasMore
                        )
                    )
                }) {
                    // The load state was already set in doOnError, so this handler only reports
                    // the error.
                    AnalyticsLogger.logException(it)
                }
    }

    /**
     * Disposes all four subscriptions so that no callback reaches this ViewModel after it is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        searchDisposable?.dispose()
        loadDisposable?.dispose()
        bannersDisposable?.dispose()
        debounceDisposable?.dispose()
    }

    /**
     * Load fresh data if the last refresh was more than 10 minutes ago
     */
    fun refreshIfStale() {
        // The window is 10 minutes, or 600,000 ms, measured from the last load start.
        if (System.currentTimeMillis() > lastRefreshMillis + TimeUnit.MINUTES.toMillis(10)) {
            refresh()
        }
    }

    fun setSearchQuery(query: String?) {
        // For example, "  " becomes null and " cats " becomes "cats".
        val trimmedQuery = query?.trim()?.nullIfBlank()

        if (trimmedQuery == searchQuery) return

        searchQuery = trimmedQuery
        // `searchQuery` is updated first, so the debounced `refresh` loads with the new query.
        searchRelay.accept(trimmedQuery.toOptional())
    }

    fun refresh() {
        loadPublications(0)
    }

    fun loadNextPage() {
        // Skips the call while a load is running, so pages are not requested twice.
        if (state.value?.isLoading == true) {
            return
        }

        if (state.value?.hasMorePages == true) {
            val lastRequested = state.value?.requestedPage ?: 0
            val wasSuccessful = state.value?.error == null
            // After a successful load of page 3 the next request is page 4. After an error the
            // same page is requested again.
            val newPage = lastRequested + if (wasSuccessful) 1 else 0

            loadPublications(newPage)
        }
    }
}
