/*
 * Keeps the container id and exposes two streams: the stored container for that id, and the
 * loading state of a network refresh. refresh fetches the container and posts start, success or
 * failure to stateLiveData, but it ignores the fetched value. containerLiveData reads the
 * container from the local DAO query for the current id. setContainerId must be called before
 * refresh.
 */
package com.priredor.app.ui.dossierdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.priredor.app.AnalyticsLogger
import com.priredor.app.content.db.ContainerDao
import com.priredor.app.data.local.entity.Container
import com.priredor.app.data.remote.network.PublicationNetworkSource
import com.priredor.app.di.Injectable
import com.priredor.app.ui.common.LoadingState
import nl.evlalin.androidkotlinextensions.objectbox.toLiveData
import io.reactivex.disposables.Disposable

class DossierDetailViewModel constructor(
    private val containerRepository: ContainerDao,
    private val network: PublicationNetworkSource
) : ViewModel(), Injectable {

    /**
     * Posts LoadingState(true, false) while a fetch runs, (false, true) on success and (false,
     * false, error) on failure.
     */
    val stateLiveData = MutableLiveData<LoadingState>()

    private val containerId = MutableLiveData<String>()

    /**
     * Holds at most one running fetch. It is disposed when refresh is called again and when the
     * view model is cleared.
     */
    private var disposable: Disposable? = null

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    fun refresh() {
        // Disposing the earlier fetch means only the latest request posts its state.
        disposable?.dispose()
        disposable = network.fetchContainer(containerId.value!!)
            .toFlowable()
            .doOnSubscribe { stateLiveData.postValue(LoadingState(true, false)) }
            .subscribe(
                {
                    stateLiveData.postValue(LoadingState(false, true))
                },
                { error ->
                    stateLiveData.postValue(LoadingState(false, false, error))
                    AnalyticsLogger.logException(error)
                }
            )
    }

    fun setContainerId(id: String) {
        containerId.value = id
    }

    val containerLiveData: LiveData<Container?>
        get() = Transformations.switchMap(containerId) {
            Transformations.map(containerRepository.queryById(it).toLiveData()) {
                // The first matching row, or null when no container with that id is stored.
                it.firstOrNull()
            }
        }
}
