/*
 * Supplies PublicationListViewModel instances to an injection graph from publication queries, a
 * tag group store, a navigation item DAO, a network source and app preferences. The constructor
 * and create only store the providers. get() resolves them and passes the values to newInstance,
 * which calls the view model's constructor in that same argument order.
 */
package com.priredor.app.ui.newlist;

import com.priredor.app.content.db.NavigationItemDao;
import com.priredor.app.content.db.PublicationQueries;
import com.priredor.app.content.db.TagGroupStore;
import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.util.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Yields PublicationListViewModel from five providers.
 */
public final class PublicationListViewModel_Factory implements Factory<PublicationListViewModel> {
  private final Provider<PublicationQueries> repositoryProvider;

  private final Provider<TagGroupStore> tagGroupRepositoryProvider;

  private final Provider<NavigationItemDao> navigationItemRepositoryProvider;

  private final Provider<PublicationNetworkSource> networkProvider;

  private final Provider<AppPreferences> prefsProvider;

  /**
   * All five parameter types differ, so passing a provider in the wrong slot fails to compile
   * instead of mixing dependencies.
   */
  public PublicationListViewModel_Factory(
      Provider<PublicationQueries> repositoryProvider,
      Provider<TagGroupStore> tagGroupRepositoryProvider,
      Provider<NavigationItemDao> navigationItemRepositoryProvider,
      Provider<PublicationNetworkSource> networkProvider,
      Provider<AppPreferences> prefsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.tagGroupRepositoryProvider = tagGroupRepositoryProvider;
    this.navigationItemRepositoryProvider = navigationItemRepositoryProvider;
    this.networkProvider = networkProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * The providers are asked left to right, queries first and preferences last; if one throws, the
   * later ones are not called and no view model is made.
   */
  @Override
  public PublicationListViewModel get() {
    // Each call asks every provider again and returns a new view model; nothing is cached here.
    return newInstance(repositoryProvider.get(), tagGroupRepositoryProvider.get(),
        navigationItemRepositoryProvider.get(), networkProvider.get(), prefsProvider.get());
  }

  public static PublicationListViewModel_Factory create(
      Provider<PublicationQueries> repositoryProvider,
      Provider<TagGroupStore> tagGroupRepositoryProvider,
      Provider<NavigationItemDao> navigationItemRepositoryProvider,
      Provider<PublicationNetworkSource> networkProvider,
      Provider<AppPreferences> prefsProvider) {
    return new PublicationListViewModel_Factory(repositoryProvider, tagGroupRepositoryProvider,
        navigationItemRepositoryProvider, networkProvider, prefsProvider);
  }

  /**
   * No argument is checked for null; each goes to the view model's constructor as given, so code
   * holding ready instances can call this without providers.
   */
  public static PublicationListViewModel newInstance(PublicationQueries repository,
      TagGroupStore tagGroupRepository, NavigationItemDao navigationItemRepository,
      PublicationNetworkSource network, AppPreferences prefs) {
    return new PublicationListViewModel(repository, tagGroupRepository, navigationItemRepository,
        network, prefs);
  }
}
