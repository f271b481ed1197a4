/*
 * Builds ProgramListViewModel for injection from a PublicationQueries provider and a
 * PublicationNetworkSource provider. The injector gets a factory from create and then calls get.
 * get resolves both providers and passes their values to newInstance, which calls the view model's
 * constructor with the repository first.
 */
package com.priredor.app.ui.programlist;

import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.content.db.PublicationQueries;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Yields ProgramListViewModel from two providers.
 */
public final class ProgramListViewModel_Factory implements Factory<ProgramListViewModel> {
  private final Provider<PublicationQueries> repositoryProvider;

  private final Provider<PublicationNetworkSource> networkProvider;

  public ProgramListViewModel_Factory(
      Provider<PublicationQueries> repositoryProvider,
      Provider<PublicationNetworkSource> networkProvider) {
    this.repositoryProvider = repositoryProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public ProgramListViewModel get() {
    // Each call asks both providers again and returns a new view model; nothing is cached here.
    return newInstance(repositoryProvider.get(), networkProvider.get());
  }

  /**
   * Only stores the providers. Nothing is resolved until get is called, so a failing provider
   * shows up only then.
   */
  public static ProgramListViewModel_Factory create(
      Provider<PublicationQueries> repositoryProvider,
      Provider<PublicationNetworkSource> networkProvider) {
    return new ProgramListViewModel_Factory(repositoryProvider, networkProvider);
  }

  /**
   * Lets callers build the view model directly from dependencies they have already resolved.
   */
  public static ProgramListViewModel newInstance(PublicationQueries repository,
      PublicationNetworkSource network) {
    return new ProgramListViewModel(repository, network);
  }
}
