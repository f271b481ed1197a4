package com.priredor.app.ui.dossierdetail;

import com.priredor.app.content.db.ContainerDao;
import com.priredor.app.data.remote.network.PublicationNetworkSource;

import h.b.d;
import j.a.a;

/**
 * Every get() makes a new DossierDetailViewModel, passing ContainerDao first and then the network
 * source, matching its constructor.
 */
public final class DossierDetailViewModelFactory implements d<DossierDetailViewModel> {
    /**
     * Holds ContainerDao despite the use-case naming.
     */
    private final a<ContainerDao> useCaseProvider;
    private final a<PublicationNetworkSource> repositoryProvider;

    public DossierDetailViewModelFactory(a<ContainerDao> useCase, a<PublicationNetworkSource> repository) {
        this.useCaseProvider = useCase;
        this.repositoryProvider = repository;
    }

    public static DossierDetailViewModelFactory create(a<ContainerDao> useCaseProvider, a<PublicationNetworkSource> repositoryProvider) {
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
