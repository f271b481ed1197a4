package com.priredor.app.ui.programdetail;

import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.content.db.PublicationQueries;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Despite the Presenter name, this factory yields ProgramDetailViewModel from two providers.
 */
public final class ProgramDetailPresenterFactory implements Factory<ProgramDetailViewModel> {
  private final Provider<PublicationQueries> repositoryProvider;

  private final Provider<PublicationNetworkSource> networkProvider;

  public ProgramDetailPresenterFactory(
      Provider<PublicationQueries> repositoryProvider,
      Provider<PublicationNetworkSource> networkProvider) {
    this.repositoryProvider = repositoryProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public ProgramDetailViewModel get() {
    // Each call asks both providers again and returns a new view model; nothing is cached here.
    return newInstance(repositoryProvider.get(), networkProvider.get());
  }

  public static ProgramDetailPresenterFactory create(
      Provider<PublicationQueries> repositoryProvider,
      Provider<PublicationNetworkSource> networkProvider) {
    return new ProgramDetailPresenterFactory(repositoryProvider, networkProvider);
  }

  public static ProgramDetailViewModel newInstance(PublicationQueries repository,
      PublicationNetworkSource network) {
    return new ProgramDetailViewModel(repository, network);
  }
}
