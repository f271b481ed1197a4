/*
 * Provides the programs of a selected type and reports the progress of a network refresh. programs
 * follows a database query that is replaced whenever the type changes. loadPrograms fetches the
 * first page of that type and turns the outcome into states posted to loadingState; the fetched
 * data itself is not read here. setSelectedType has to be called before loadPrograms.
 */
package com.priredor.app.ui.programlist

import timber.log.Timber
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.priredor.app.AnalyticsLogger
import com.priredor.app.UZGType
import com.priredor.app.content.db.PublicationQueries
import com.priredor.app.data.local.entity.Publication
import com.priredor.app.data.remote.dto.ListResultDto
import com.priredor.app.data.remote.dto.PublicationDto
import com.priredor.app.data.remote.network.PublicationNetworkSource
import com.priredor.app.di.Injectable
import com.priredor.app.ui.common.LoadingState
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import nl.evlalin.androidkotlinextensions.objectbox.toLiveData

class ProgramListViewModel(
        private val publicationRepository: PublicationQueries,
        private val network: PublicationNetworkSource
) : ViewModel(), Injectable {

    private var disposable: Disposable? = null
    private val type: MutableLiveData<UZGType> = MutableLiveData()

    val loadingState = MutableLiveData<LoadingState>()
    val programs: LiveData<List<Publication>>

    init {
        // Nothing is emitted until a type is set; a new type swaps in a fresh query LiveData and
        // stops forwarding the old one.
        programs = Transformations.switchMap(type) {
            it.run(publicationRepository::queryByType).toLiveData()
        }

        loadingState.postValue(LoadingState.default())
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    fun loadPrograms() {
        // Cancelling the previous fetch keeps a late result from an older request from overwriting
        // the newer state.
        disposable?.dispose()

        // Emits a loading state first, then either success from the mapper or, after logging,
        // failure from onErrorReturn, so ErrorReporter only sees errors raised after that
        // conversion.
        disposable = network.fetchTypePublications(0, type.value!!)
                .toFlowable()
                .map(ListResultToLoadingStateMapper)
                .doOnError(ErrorLogger)
                .onErrorReturn(ErrorToStateMapper)
                .startWith(LoadingState(isLoading = true, isSuccess = false))
                .subscribe(Consumer {
                    Timber.d("Loaded UZG-TV loading=${it.isLoading} success=${it.isSuccess}")
                    // postValue can be called from any thread, and the chain sets no scheduler.
                    loadingState.postValue(it)
                }, ErrorReporter)
    }

    fun setSelectedType(type: UZGType) {
        this.type.value = type
    }

    private object ListResultToLoadingStateMapper : Function<ListResultDto<PublicationDto>, LoadingState> {
        override fun apply(result: ListResultDto<PublicationDto>): LoadingState {
            return LoadingState(isLoading = false, isSuccess = true)
        }
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            Timber.e(e)
        }
    }

    private object ErrorToStateMapper : Function<Throwable, LoadingState> {
        override fun apply(error: Throwable): LoadingState {
            return LoadingState(isLoading = false, isSuccess = false)
        }
    }

    private object ErrorReporter : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            AnalyticsLogger.logException(e)
        }
    }
}
