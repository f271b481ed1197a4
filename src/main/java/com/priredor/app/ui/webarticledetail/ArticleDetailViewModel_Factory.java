/*
 * Builds ArticleDetailViewModel for injection from three providers: publication queries, the
 * container DAO and the network source. create only stores them. get resolves them and passes the
 * values to newInstance, which calls the view model's constructor. A caller that already holds the
 * three values can skip the providers and call newInstance directly.
 */
package com.priredor.app.ui.webarticledetail;

import com.priredor.app.content.db.ContainerDao;
import com.priredor.app.content.db.PublicationQueries;
import com.priredor.app.data.remote.network.PublicationNetworkSource;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() resolves all three providers again and builds a new ArticleDetailViewModel, so no
 * instance is shared between calls.
 */
public final class ArticleDetailViewModel_Factory implements Factory<ArticleDetailViewModel> {

  /**
   * Held for the factory's whole lifetime. Each provider is resolved once per get and never at
   * construction or in create.
   */
  private final Provider<PublicationQueries> publicationRepositoryProvider;
  private final Provider<ContainerDao> containerRepositoryProvider;
  private final Provider<PublicationNetworkSource> networkProvider;

  public ArticleDetailViewModel_Factory(Provider<PublicationQueries> publicationRepositoryProvider,
                                         Provider<ContainerDao> containerRepositoryProvider,
                                         Provider<PublicationNetworkSource> networkProvider) {  
    this.publicationRepositoryProvider = publicationRepositoryProvider;
    this.containerRepositoryProvider = containerRepositoryProvider;
    this.networkProvider = networkProvider;
  }

  /**
   * Does no more than the public constructor. No provider is resolved here, so a provider that
   * fails does so only later, in get.
   */
  public static ArticleDetailViewModel_Factory create(
          Provider<PublicationQueries> publicationRepositoryProvider,
          Provider<ContainerDao> containerRepositoryProvider,
          Provider<PublicationNetworkSource> networkProvider) {
    return new ArticleDetailViewModel_Factory(publicationRepositoryProvider, containerRepositoryProvider, networkProvider);
  }

  /**
   * The argument order must match the ArticleDetailViewModel constructor, since the factory passes
   * them positionally.
   */
  public static ArticleDetailViewModel newInstance(PublicationQueries publicationRepository,
                                                  ContainerDao containerRepository,
                                                  PublicationNetworkSource network) {
    return new ArticleDetailViewModel(publicationRepository, containerRepository, network);
  }

  /**
   * Providers are resolved in declaration order, which matters only if one provider has side
   * effects on another.
   */
  @Override public ArticleDetailViewModel get() {
    return newInstance(publicationRepositoryProvider.get(), containerRepositoryProvider.get(), networkProvider.get());
  }
}
