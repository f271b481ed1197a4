/*
 * Builds ProgramDetailViewModel for injection from a PublicationQueries provider and a
 * PublicationNetworkSource provider. create only stores the two providers. get resolves them on
 * each call and hands the values to newInstance, which passes them in order to the view model's
 * constructor.
 */
package com.priredor.app.ui.programdetail;

import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.content.db.PublicationQueries;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Yields ProgramDetailViewModel from two providers.
 */
public final class ProgramDetailViewModel_Factory implements Factory<ProgramDetailViewModel> {
  private final Provider<PublicationQueries> repositoryProvider;

  private final Provider<PublicationNetworkSource> networkProvider;

  public ProgramDetailViewModel_Factory(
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

  public static ProgramDetailViewModel_Factory create(
      Provider<PublicationQueries> repositoryProvider,
      Provider<PublicationNetworkSource> networkProvider) {
    return new ProgramDetailViewModel_Factory(repositoryProvider, networkProvider);
  }

  /**
   * Takes already resolved values, repository first and then network, in the constructor's order,
   * so a caller holding both needs no providers.
   */
  public static ProgramDetailViewModel newInstance(PublicationQueries repository,
      PublicationNetworkSource network) {
    return new ProgramDetailViewModel(repository, network);
  }
}
