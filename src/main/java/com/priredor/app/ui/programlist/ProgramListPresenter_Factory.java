package com.priredor.app.ui.programlist;

import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.content.db.PublicationQueries;

/**
 * Despite the Presenter name, this factory yields ProgramListViewModel from two providers.
 */
public final class ProgramListPresenter_Factory implements dagger.internal.Factory<ProgramListViewModel> {
  private final javax.inject.Provider<PublicationQueries> repositoryProvider;

  private final javax.inject.Provider<PublicationNetworkSource> networkProvider;

  public ProgramListPresenter_Factory(
      javax.inject.Provider<PublicationQueries> repositoryProvider,
      javax.inject.Provider<PublicationNetworkSource> networkProvider) {
    this.repositoryProvider = repositoryProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public ProgramListViewModel get() {
    // Each call asks both providers again and returns a new view model; nothing is cached here.
    return newInstance(repositoryProvider.get(), networkProvider.get());
  }

  public static ProgramListPresenter_Factory create(
      javax.inject.Provider<PublicationQueries> repositoryProvider,
      javax.inject.Provider<PublicationNetworkSource> networkProvider) {
    return new ProgramListPresenter_Factory(repositoryProvider, networkProvider);
  }

  /**
   * Lets callers build the view model directly from dependencies they have already resolved.
   */
  public static ProgramListViewModel newInstance(PublicationQueries repository,
      PublicationNetworkSource network) {
    return new ProgramListViewModel(repository, network);
  }
}
