package com.priredor.app.ui.dossierdetail;

import com.priredor.app.content.db.ContainerDao;
import com.priredor.app.data.remote.network.PublicationNetworkSource;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() makes a new DossierDetailViewModel, passing ContainerDao first and then the network
 * source, matching its constructor.
 */
public final class DossierDetailViewModelFactory implements Factory<DossierDetailViewModel> {
    /**
     * Holds ContainerDao despite the use-case naming.
     */
    private final Provider<ContainerDao> useCaseProvider;
    private final Provider<PublicationNetworkSource> repositoryProvider;

    public DossierDetailViewModelFactory(Provider<ContainerDao> useCase, Provider<PublicationNetworkSource> repository) {
        this.useCaseProvider = useCase;
        this.repositoryProvider = repository;
    }

    public static DossierDetailViewModelFactory create(Provider<ContainerDao> useCaseProvider, Provider<PublicationNetworkSource> repositoryProvider) {
        return new DossierDetailViewModelFactory(useCaseProvider, repositoryProvider);
    }

    public static DossierDetailViewModel newInstance(ContainerDao useCase, PublicationNetworkSource repository) {
        return new DossierDetailViewModel(useCase, repository);
    }

    @Override
    public DossierDetailViewModel get() {
        return newInstance(this.useCaseProvider.get(), this.repositoryProvider.get());
    }
}
