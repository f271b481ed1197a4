package com.priredor.app.ui.programdetail;

import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.content.db.PublicationQueries;

/**
 * Each get() builds a new ProgramDetailViewModel from the two providers.
 */
public final class ProgramDetailPresenterFactory implements dagger.internal.Factory<ProgramDetailViewModel> {
  private final javax.inject.Provider<PublicationQueries> repositoryProvider;

  private final javax.inject.Provider<PublicationNetworkSource> networkProvider;

  public ProgramDetailPresenterFactory(
      javax.inject.Provider<PublicationQueries> repositoryProvider,
      javax.inject.Provider<PublicationNetworkSource> networkProvider) {
    this.repositoryProvider = repositoryProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public ProgramDetailViewModel get() {
    // Each call asks both providers again and returns a new view model; nothing is cached here.
    return newInstance(repositoryProvider.get(), networkProvider.get());
  }

  public static ProgramDetailPresenterFactory create(
      javax.inject.Provider<PublicationQueries> repositoryProvider,
      javax.inject.Provider<PublicationNetworkSource> networkProvider) {
    return new ProgramDetailPresenterFactory(repositoryProvider, networkProvider);
  }

  /**
   * Lets callers build the view model directly from dependencies they have already resolved.
   */
  public static ProgramDetailViewModel newInstance(PublicationQueries repository,
      PublicationNetworkSource network) {
    return new ProgramDetailViewModel(repository, network);
  }
}
