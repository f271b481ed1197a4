package com.priredor.app.ui.newlist;

import com.priredor.app.content.db.NavigationItemDao;
import com.priredor.app.content.db.PublicationQueries;
import com.priredor.app.content.db.TagGroupStore;
import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.util.AppPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new PublicationListViewModel from the five providers, in the order of its
 * constructor.
 */
public final class NewListPresenterFactory implements Factory<PublicationListViewModel> {
  private final Provider<PublicationQueries> publicationRepositoryProvider;
  private final Provider<TagGroupStore> tagGroupRepositoryProvider;
  private final Provider<NavigationItemDao> navigationItemRepositoryProvider;
  private final Provider<PublicationNetworkSource> networkProvider;
  private final Provider<AppPreferences> prefsProvider;

  public NewListPresenterFactory(Provider<PublicationQueries> publicationRepositoryProvider,
                                 Provider<TagGroupStore> tagGroupRepositoryProvider,
                                 Provider<NavigationItemDao> navigationItemRepositoryProvider,
                                 Provider<PublicationNetworkSource> networkProvider,
                                 Provider<AppPreferences> prefsProvider) {
    this.publicationRepositoryProvider = publicationRepositoryProvider;
    this.tagGroupRepositoryProvider = tagGroupRepositoryProvider;
    this.navigationItemRepositoryProvider = navigationItemRepositoryProvider;
    this.networkProvider = networkProvider;
    this.prefsProvider = prefsProvider;
  }

  public static NewListPresenterFactory create(
          Provider<PublicationQueries> publicationRepositoryProvider,
          Provider<TagGroupStore> tagGroupRepositoryProvider,
          Provider<NavigationItemDao> navigationItemRepositoryProvider,
          Provider<PublicationNetworkSource> networkProvider,
          Provider<AppPreferences> prefsProvider) {
    return new NewListPresenterFactory(publicationRepositoryProvider, tagGroupRepositoryProvider,
            navigationItemRepositoryProvider, networkProvider, prefsProvider);
  }

  public static PublicationListViewModel newInstance(PublicationQueries publicationRepository,
                                                     TagGroupStore tagGroupRepository,
                                                     NavigationItemDao navigationItemRepository,
                                                     PublicationNetworkSource network,
                                                     AppPreferences prefs) {
    return new PublicationListViewModel(publicationRepository, tagGroupRepository,
            navigationItemRepository, network, prefs);
  }

  @Override
  public PublicationListViewModel get() {
    return newInstance(publicationRepositoryProvider.get(), tagGroupRepositoryProvider.get(),
            navigationItemRepositoryProvider.get(), networkProvider.get(), prefsProvider.get());
  }
}
