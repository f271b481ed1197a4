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
public final class WebArticleDetailPresenterFactory implements Factory<ArticleDetailViewModel> {

  private final Provider<PublicationQueries> presenterProvider;
  private final Provider<ContainerDao> modelProvider;
  private final Provider<PublicationNetworkSource> networkClientProvider;

  public WebArticleDetailPresenterFactory(Provider<PublicationQueries> presenterProvider,
                                         Provider<ContainerDao> modelProvider,
                                         Provider<PublicationNetworkSource> networkClientProvider) {  
    this.presenterProvider = presenterProvider;
    this.modelProvider = modelProvider;
    this.networkClientProvider = networkClientProvider;
  }

  public static WebArticleDetailPresenterFactory create(
          Provider<PublicationQueries> presenterProvider,
          Provider<ContainerDao> modelProvider,
          Provider<PublicationNetworkSource> networkClientProvider) {
    return new WebArticleDetailPresenterFactory(presenterProvider, modelProvider, networkClientProvider);
  }

  /**
   * The argument order must match the ArticleDetailViewModel constructor, since the factory passes
   * them positionally.
   */
  public static ArticleDetailViewModel newInstance(PublicationQueries presenter,
                                                  ContainerDao model,
                                                  PublicationNetworkSource networkClient) {
    return new ArticleDetailViewModel(presenter, model, networkClient);
  }

  /**
   * Providers are resolved in declaration order, which matters only if one provider has side
   * effects on another.
   */
  @Override public ArticleDetailViewModel get() {
    return newInstance(presenterProvider.get(), modelProvider.get(), networkClientProvider.get());
  }
}
