/*
 * Supplies DossierDetailViewModel instances to an injection graph. create and the constructor only
 * store the two providers. get() resolves them and passes the values to newInstance, which calls
 * the view model's constructor.
 */
package com.priredor.app.ui.dossierdetail;

import com.priredor.app.content.db.ContainerDao;
import com.priredor.app.data.remote.network.PublicationNetworkSource;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() makes a new DossierDetailViewModel, passing ContainerDao first and then the network
 * source, matching its constructor.
 */
public final class DossierDetailViewModel_Factory implements Factory<DossierDetailViewModel> {
    private final Provider<ContainerDao> containerRepositoryProvider;
    private final Provider<PublicationNetworkSource> networkProvider;

    public DossierDetailViewModel_Factory(Provider<ContainerDao> containerRepositoryProvider, Provider<PublicationNetworkSource> networkProvider) {
        this.containerRepositoryProvider = containerRepositoryProvider;
        this.networkProvider = networkProvider;
    }

    public static DossierDetailViewModel_Factory create(Provider<ContainerDao> containerRepositoryProvider, Provider<PublicationNetworkSource> networkProvider) {
        return new DossierDetailViewModel_Factory(containerRepositoryProvider, networkProvider);
    }

    /**
     * No null check is made here, so a null from either provider reaches the constructor; code
     * holding ready values can call this directly.
     */
    public static DossierDetailViewModel newInstance(ContainerDao containerRepository, PublicationNetworkSource network) {
        return new DossierDetailViewModel(containerRepository, network);
    }

    @Override
    public DossierDetailViewModel get() {
        // The DAO provider is asked before the network provider, following Java's left-to-right
        // argument order; if it throws, the network provider is never called.
        return newInstance(this.containerRepositoryProvider.get(), this.networkProvider.get());
    }
}
