/*
 * Builds the application's dependency graph in the shape of a Dagger component. The Builder takes
 * the Application and creates five module objects, and initialize assigns every provider field in
 * dependency order. Shared bindings are wrapped in DoubleCheck so that one instance lives per
 * component, while private helpers such as createAppPreferences build new objects on each call.
 * Injection runs through inject for the application object and through nested subcomponents for
 * MainActivity, two services and thirteen fragments, each found by class in a
 * DispatchingAndroidInjector map. The fragment subcomponents live inside
 * MainActivitySubcomponentImpl and reach the outer providers through DaggerAppComponent.this.
 */
package com.priredor.app.di;

import android.app.Application;
import android.content.Context;

import com.priredor.app.AppExecutors;
import com.priredor.app.MainActivity;
import com.priredor.app.MainActivity_MembersInjector;
import com.priredor.app.PrireDorApp;
import com.priredor.app.PrireDorApp_MembersInjector;
import com.priredor.app.mapper.EntityMapper;
import com.priredor.app.mapper.EntityMapperFactory;
import com.priredor.app.content.db.ContainerDaoFactory;
import com.priredor.app.content.db.ContainerDao;
import com.priredor.app.content.db.PublicationQueriesFactory;
import com.priredor.app.content.db.TagQueriesFactory;
import com.priredor.app.content.db.NavigationItemDao;
import com.priredor.app.content.db.NavigationItemDaoFactory;
import com.priredor.app.content.db.PublicationQueries;
import com.priredor.app.content.db.StreamResultRepository;
import com.priredor.app.content.db.StreamResultRepositoryFactory;
import com.priredor.app.content.db.TagGroupStore;
import com.priredor.app.content.db.TagGroupStoreFactory;
import com.priredor.app.content.db.TagQueries;
import com.priredor.app.data.local.entity.BoxStoreHolder;
import com.priredor.app.data.local.entity.BoxStoreHolderFactory;
import com.priredor.app.data.remote.json.ModelAdaptersFactory;
import com.priredor.app.data.remote.json.MoshiModelAdapters;
import com.priredor.app.data.remote.network.MediaConnectService;
import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.data.remote.network.PublicationNetworkSourceFactory;
import com.priredor.app.data.remote.network.PushApiService;
import com.priredor.app.service.PrireDorMessagingService;
import com.priredor.app.service.PrireDorMessagingService_MembersInjector;
import com.priredor.app.service.RadioService;
import com.priredor.app.service.RadioService_MembersInjector;
import com.priredor.app.ui.webarticledetail.WebArticleDetailFragment_MembersInjector;
import com.priredor.app.ui.dossierdetail.DossierDetailFragment_MembersInjector;
import com.priredor.app.ui.eventstream.EventStreamFragment_MembersInjector;
import com.priredor.app.ui.home.HomeFragment_MembersInjector;
import com.priredor.app.ui.WebViewFragment;
import com.priredor.app.ui.common.BaseFragment_MembersInjector;
import com.priredor.app.ui.dossierdetail.DossierDetailFragment;
import com.priredor.app.ui.dossierdetail.DossierDetailViewModel;
import com.priredor.app.ui.dossierdetail.DossierDetailViewModel_Factory;
import com.priredor.app.ui.eventstream.EventStreamFragment;
import com.priredor.app.ui.home.HomeFragment;
import com.priredor.app.ui.livetv.LiveTvFragment;
import com.priredor.app.ui.livetv.LiveTvFragment_MembersInjector;
import com.priredor.app.ui.mediagallery.MediaGalleryFragment;
import com.priredor.app.ui.newlist.NewsListFragment_MembersInjector;
import com.priredor.app.ui.newlist.PublicationListViewModel_Factory;
import com.priredor.app.ui.newlist.NewsListFragment;
import com.priredor.app.ui.newlist.PublicationListViewModel;
import com.priredor.app.ui.programdetail.ProgramDetailFragment;
import com.priredor.app.ui.programdetail.ProgramDetailFragment_MembersInjector;
import com.priredor.app.ui.programdetail.ProgramDetailViewModel_Factory;
import com.priredor.app.ui.programdetail.ProgramDetailViewModel;
import com.priredor.app.ui.programlist.ProgramListFragment;
import com.priredor.app.ui.programlist.ProgramListViewModel_Factory;
import com.priredor.app.ui.programlist.ProgramListViewModel;
import com.priredor.app.ui.settings.SettingsFragment;
import com.priredor.app.ui.settings.SettingsFragment_MembersInjector;
import com.priredor.app.ui.settings.SettingsViewModel;
import com.priredor.app.ui.settings.SettingsViewModel_Factory;
import com.priredor.app.ui.slugloader.SlugLoaderFragment;
import com.priredor.app.ui.slugloader.SlugLoaderFragment_MembersInjector;
import com.priredor.app.ui.video.VideoDetailFragment;
import com.priredor.app.ui.video.VideoDetailFragment_MembersInjector;
import com.priredor.app.ui.viewmodel.ViewModelFactory;
import com.priredor.app.ui.viewmodel.ViewModelFactory_Factory;
import com.priredor.app.ui.webarticledetail.ArticleDetailViewModel;
import com.priredor.app.ui.webarticledetail.WebArticleDetailFragment;
import com.priredor.app.ui.webarticledetail.ArticleDetailViewModel_Factory;
import com.priredor.app.util.AppPreferences;
import com.priredor.app.util.AppPreferences_Factory;
import com.evlalin.acounts.AuthServiceImpl;
import com.evlalin.acounts.AuthService;
import com.evlalin.acounts.auth.AnonymousApiAuthenticator;
import com.evlalin.acounts.auth.AnonymousTokenInterceptor;

import com.squareup.moshi.Moshi;

import androidx.lifecycle.ViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The fields hold providers, not instances. For a DoubleCheck-wrapped provider, the first get()
 * creates the value and every later get() returns that same object. For an unwrapped provider,
 * sharing depends on the factory behind it.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * The fields are declared in a different order from the one in which initialize assigns them.
     * Only the order inside initialize matters; for example, this field is assigned late, after
     * the token chain.
     */
    private Provider<AnonymousApiAuthenticator> anonymousApiAuthenticatorProvider;

    private Provider<AnonymousTokenInterceptor> anonymousTokenInterceptorProvider;

    /**
     * The OkHttpClient built with the anonymous authenticator and interceptor as inputs.
     * pushRetrofitProvider is its only reader.
     */
    private Provider<OkHttpClient> authenticatedClientProvider;

    /**
     * A Retrofit over authenticatedClientProvider and apiBaseUrlProvider. Only
     * pushApiServiceProvider reads it.
     */
    private Provider<Retrofit> pushRetrofitProvider;

    private Provider<PushApiService> pushApiServiceProvider;

    /**
     * Unscoped, and used only as one of the eleven inputs to publicationNetworkSourceProvider.
     * Members that need this type receive one from createStreamResultRepository instead.
     */
    private Provider<StreamResultRepository> streamResultRepositoryProvider;

    private Provider<EntityMapper> entityMapperProvider;

    private Provider<TagGroupStore> tagGroupStoreProvider;

    private Provider<NavigationItemDao> navigationItemDaoProvider;

    /**
     * Wrapped in DoubleCheck, so the activity, the messaging service and every fragment that
     * injects a network source all get one shared object per component.
     */
    private Provider<PublicationNetworkSource> publicationNetworkSourceProvider;

    private Provider<PublicationListViewModel> publicationListViewModelProvider;

    private Provider<ProgramListViewModel> programListViewModelProvider;

    private Provider<ProgramDetailViewModel> programDetailViewModelProvider;

    private Provider<ContainerDao> containerDaoProvider;

    private Provider<ArticleDetailViewModel> articleDetailViewModelProvider;

    private Provider<DossierDetailViewModel> dossierDetailViewModelProvider;

    /**
     * A provider of the class-to-provider map for the six view models. It is built once at the end
     * of initialize and is read only by viewModelFactoryProvider.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * Wrapped in DoubleCheck, and every fragment injector reads it first, so all fragments share
     * one ViewModelFactory.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Appears in both injector maps: the three-entry application map and the activity's
     * sixteen-entry map. Both maps point at this same provider.
     */
    private Provider<MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

    private Provider<RadioServiceSubcomponent.Factory> radioServiceSubcomponentFactoryProvider;

    private Provider<MessagingServiceSubcomponent.Factory> messagingServiceSubcomponentFactoryProvider;

    /**
     * Wrapped in DoubleCheck, so the application object, every fragment and the publication
     * network source all receive the same AppExecutors.
     */
    private Provider<AppExecutors> appExecutorsProvider;

    /**
     * Not wrapped. It feeds boxStoreProvider and settingsProvider, while createAppPreferences
     * bypasses it and reads appModule directly.
     */
    private Provider<Context> contextProvider;

    /**
     * Wrapped in DoubleCheck, so every DAO, query object and repository, including those made by
     * the create helpers, works over one BoxStore.
     */
    private Provider<BoxStore> boxStoreProvider;

    private Provider<BoxStoreHolder> boxStoreHolderProvider;

    /**
     * Unscoped and read only by moshiProvider. Because moshiProvider is scoped, the adapters
     * matter when Moshi is first built.
     */
    private Provider<MoshiModelAdapters> moshiModelAdaptersProvider;

    private Provider<Moshi> moshiProvider;

    /**
     * One of four String providers, next to apiBaseUrlProvider, anonymousClientIdProvider and
     * anonymousClientSecretProvider. They are told apart only by their field names and by the
     * factory each one is passed to.
     */
    private Provider<String> cdnBaseUrlProvider;

    private Provider<OkHttpClient> loggingClientProvider;

    /**
     * Built from loggingClientProvider through MediaClientFactory. mediaRetrofitProvider is its
     * only reader.
     */
    private Provider<OkHttpClient> mediaClientProvider;

    private Provider<Retrofit> mediaRetrofitProvider;

    private Provider<MediaConnectService> mediaConnectServiceProvider;

    private Provider<String> apiBaseUrlProvider;

    /**
     * Not wrapped in DoubleCheck. settingsProvider is its only reader; createTagQueries builds
     * TagQueries for the directly injected members.
     */
    private Provider<TagQueries> tagQueriesProvider;

    /**
     * Not wrapped in DoubleCheck. It is read by settingsProvider, publicationNetworkSourceProvider
     * and the publication list, program list, program detail and article detail view model
     * providers.
     */
    private Provider<PublicationQueries> publicationQueriesProvider;

    /**
     * Not wrapped in DoubleCheck. It is consumed by dynamicAnonymousTokenProvider,
     * publicationNetworkSourceProvider and publicationListViewModelProvider.
     */
    private Provider<AppPreferences> settingsProvider;

    /**
     * The client behind the account Retrofit. Its only inputs are authNetworkModule and
     * loggingClientProvider, with neither the authenticator nor the interceptor provider.
     */
    private Provider<OkHttpClient> authClientProvider;

    private Provider<Retrofit> accountRetrofitProvider;

    private Provider<AuthService> authServiceProvider;

    private Provider<AuthServiceImpl> authServiceImplProvider;

    /**
     * Read only by dynamicAnonymousTokenProvider.
     */
    private Provider<String> anonymousClientIdProvider;

    /**
     * Read only by dynamicAnonymousTokenProvider, beside anonymousClientIdProvider.
     */
    private Provider<String> anonymousClientSecretProvider;

    /**
     * Wrapped in DoubleCheck, and both the authenticator and the interceptor receive this same
     * provider, so they hold one shared token object.
     */
    private Provider<AnonymousApiAuthenticator.DynamicAnonymousToken> dynamicAnonymousTokenProvider;

    private final AppModule appModule;

    /**
     * Private, so the only way to create a component is Builder.build. That method always passes
     * five new module objects and a non-null Application.
     */
    private DaggerAppComponent(AppModule appModule, DatabaseModule databaseModule,
            NetworkModule networkModule, MediaNetworkModule mediaNetworkModule,
            AuthNetworkModule authNetworkModule, Application application) {

        // Stored because createAppPreferences reads the context from appModule directly rather than
        // through contextProvider.
        this.appModule = appModule;
        // Every provider field is null until this returns. The inject methods read those fields,
        // so they depend on construction having finished.
        initialize(appModule, databaseModule, networkModule, mediaNetworkModule, authNetworkModule,
                application);

    }

    /**
     * Each call returns a new Builder. application must be set before build, otherwise
     * checkBuilderRequirement throws.
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Built from the three-entry application map, which has no fragment entries.
     * MainActivitySubcomponentImpl uses its own larger map instead.
     */
    private DispatchingAndroidInjector<Object> injectorMap() {
        // The second argument is an empty string-keyed map, so lookups use only the class-keyed
        // map. A new map and a new injector are built on every call.
        return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjector(), Collections.emptyMap());
    }

    /**
     * Each field is read at the moment it is passed to a factory. A provider must therefore be
     * assigned before any later line hands it on. Moving a step above one of its inputs passes
     * null into that factory. The application argument is not read in this method.
     */
    private void initialize(AppModule appModule, DatabaseModule databaseModule,
            NetworkModule networkModule, MediaNetworkModule mediaNetworkModule,
            AuthNetworkModule authNetworkModule, Application application) {

        // Each get() returns a new factory object, and nothing is kept between calls. The factory
        // classes are inner classes and reach the outer providers through
        // DaggerAppComponent.this.
        this.mainActivitySubcomponentFactoryProvider =
                new Provider<MainActivitySubcomponent.Factory>() {
                    // Every call builds a new MainActivitySubcomponentFactory. That factory holds
                    // no state, so separate instances act the same.
                    @Override
                    public MainActivitySubcomponent.Factory get() {
                        return new MainActivitySubcomponentFactory();
                    }
                };

        // Same pattern as the activity entry: each get() builds a stateless
        // RadioServiceSubcomponentFactory.
        this.radioServiceSubcomponentFactoryProvider =
                new Provider<RadioServiceSubcomponent.Factory>() {
                    @Override
                    public RadioServiceSubcomponent.Factory get() {
                        return new RadioServiceSubcomponentFactory();
                    }
                };

        // Same pattern again, for the messaging service's subcomponent factory.
        this.messagingServiceSubcomponentFactoryProvider =
                new Provider<MessagingServiceSubcomponent.Factory>() {
                    @Override
                    public MessagingServiceSubcomponent.Factory get() {
                        return new MessagingServiceSubcomponentFactory();
                    }
                };

        // On the first get() this calls AppModule.provideAppExecutors through AppExecutorsFactory,
        // and later calls return that same instance.
        this.appExecutorsProvider = DoubleCheck.provider(AppExecutorsFactory.create(appModule));

        // Unwrapped. It is read by boxStoreProvider just below and by settingsProvider further
        // down.
        this.contextProvider = ContextFactory.create(appModule);

        // Reads contextProvider, which is assigned on the line above.
        this.boxStoreProvider = DoubleCheck.provider(BoxStoreFactory.create(databaseModule, this.contextProvider));

        // Built over the scoped store, so the holder given to the application object is made from
        // the same BoxStore that the DAOs use.
        this.boxStoreHolderProvider = DoubleCheck.provider(BoxStoreHolderFactory.create(this.boxStoreProvider));

        // The JSON adapters are built from the store, so the store step has to stay above the
        // Moshi step that consumes them.
        this.moshiModelAdaptersProvider = ModelAdaptersFactory.create(this.boxStoreProvider);

        // Wrapped in DoubleCheck, so the media, account and push Retrofits, which all read
        // moshiProvider, share one Moshi.
        this.moshiProvider = DoubleCheck
                .provider(MoshiFactory.create(networkModule, this.moshiModelAdaptersProvider));

        // Unscoped; only mediaRetrofitProvider reads it.
        this.cdnBaseUrlProvider = CdnBaseUrlFactory.create(mediaNetworkModule);

        // loggingClientProvider is the common base: the media client, the account client and the
        // push client are each built on top of it.
        this.loggingClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(networkModule));

        // Wrapped in DoubleCheck. mediaRetrofitProvider is its only consumer.
        this.mediaClientProvider =
                DoubleCheck.provider(MediaClientFactory.create(mediaNetworkModule, this.loggingClientProvider));

        // The media Retrofit takes cdnBaseUrlProvider from the media module. The account and push
        // Retrofits take apiBaseUrlProvider from the auth module. All three share moshiProvider.
        this.mediaRetrofitProvider =
                DoubleCheck.provider(MediaRetrofitFactory.create(mediaNetworkModule, this.cdnBaseUrlProvider,
                        this.mediaClientProvider, this.moshiProvider));

        // Wrapped in DoubleCheck. Only publicationNetworkSourceProvider reads the media service.
        this.mediaConnectServiceProvider =
                DoubleCheck.provider(MediaConnectServiceFactory.create(mediaNetworkModule, this.mediaRetrofitProvider));

        // Both the account Retrofit and the push Retrofit receive this one provider, so both take
        // their base URL from AuthNetworkModule.getApiBaseUrl.
        this.apiBaseUrlProvider = ApiBaseUrlFactory.create(authNetworkModule);

        // Unscoped, and read only by settingsProvider.
        this.tagQueriesProvider = TagQueriesFactory.create(this.boxStoreProvider);

        // Must be assigned before settingsProvider, publicationNetworkSourceProvider and four of
        // the view model providers, since all of them read it.
        this.publicationQueriesProvider = PublicationQueriesFactory.create(this.boxStoreProvider);

        // Takes the same three input types that createAppPreferences passes by hand: context,
        // TagQueries and PublicationQueries. Both query providers are assigned just above.
        this.settingsProvider = AppPreferences_Factory
                .create(this.contextProvider, this.tagQueriesProvider, this.publicationQueriesProvider);

        // Wrapped in DoubleCheck. It is built from the same loggingClientProvider as the media
        // client and is kept separate from authenticatedClientProvider.
        this.authClientProvider =
                DoubleCheck.provider(AuthClientFactory.create(authNetworkModule, this.loggingClientProvider));

        // The account client is built from authClientProvider, not authenticatedClientProvider,
        // and that choice matters. The authenticated client needs the authenticator and the
        // interceptor. Both of those need the anonymous token, which needs authServiceImplProvider,
        // which needs authServiceProvider, which needs this Retrofit. Pointing this Retrofit at
        // the authenticated client would turn that chain into a loop.
        this.accountRetrofitProvider =
                DoubleCheck.provider(AuthRetrofitFactory.create(authNetworkModule, this.apiBaseUrlProvider,
                        this.authClientProvider, this.moshiProvider));

        // Wrapped in DoubleCheck. The first get() pulls accountRetrofitProvider.get() through
        // AuthServiceFactory.get, and later calls reuse that AuthService.
        this.authServiceProvider =
                DoubleCheck.provider(AuthServiceFactory.create(authNetworkModule, this.accountRetrofitProvider));

        // Wrapped in DoubleCheck, and only dynamicAnonymousTokenProvider reads it. Its first get()
        // runs AuthServiceImplFactory.get, which pulls authServiceProvider in turn.
        this.authServiceImplProvider =
                DoubleCheck.provider(AuthServiceImplFactory.create(authNetworkModule, this.authServiceProvider));

        // Unscoped. It is passed only to the token factory below.
        this.anonymousClientIdProvider = ClientIdFactory.create(authNetworkModule);

        // Same shape as the client id provider. Both come from authNetworkModule and go only to
        // the token factory.
        this.anonymousClientSecretProvider = ClientSecretFactory.create(authNetworkModule);

        // Reads settingsProvider and authServiceImplProvider. The settings, account Retrofit, auth
        // service and AuthServiceImpl steps must stay ahead of it. The authenticator and the
        // interceptor below both receive this same dynamicAnonymousTokenProvider.
        this.dynamicAnonymousTokenProvider = DoubleCheck.provider(DynamicAnonymousTokenFactory
                .create(authNetworkModule, this.settingsProvider, this.authServiceImplProvider,
                        this.anonymousClientIdProvider, this.anonymousClientSecretProvider));

        // Wrapped in DoubleCheck. It is one of the two extra inputs to
        // authenticatedClientProvider.
        this.anonymousApiAuthenticatorProvider = DoubleCheck
                .provider(AnonymousApiAuthenticatorFactory.create(authNetworkModule,
                        this.dynamicAnonymousTokenProvider));

        // Wrapped in DoubleCheck. It is the last input that must exist before
        // authenticatedClientProvider can be assigned.
        this.anonymousTokenInterceptorProvider = DoubleCheck
                .provider(AnonymousTokenInterceptorFactory.create(authNetworkModule,
                        this.dynamicAnonymousTokenProvider));

        // Starts from the same loggingClientProvider as the media and account clients. It
        // additionally takes the anonymous authenticator and interceptor, so those two must be
        // assigned first.
        this.authenticatedClientProvider = DoubleCheck.provider(AuthenticatedClientFactory.create(authNetworkModule,
                this.loggingClientProvider, this.anonymousApiAuthenticatorProvider,
                this.anonymousTokenInterceptorProvider));

        // The only consumer of authenticatedClientProvider. It shares apiBaseUrlProvider and
        // moshiProvider with the account Retrofit but uses the other client.
        this.pushRetrofitProvider = DoubleCheck.provider(ApiRetrofitFactory.create(authNetworkModule,
                this.apiBaseUrlProvider, this.authenticatedClientProvider, this.moshiProvider));

        // Wrapped in DoubleCheck. Only publicationNetworkSourceProvider reads the push service.
        this.pushApiServiceProvider =
                DoubleCheck.provider(PushApiServiceFactory.create(authNetworkModule, this.pushRetrofitProvider));

        // Unscoped, and read only by publicationNetworkSourceProvider.
        this.streamResultRepositoryProvider = StreamResultRepositoryFactory.create(this.boxStoreProvider);

        // Wrapped in DoubleCheck, unlike the DAO and query providers around it. Only
        // publicationNetworkSourceProvider reads it.
        this.entityMapperProvider = DoubleCheck.provider(EntityMapperFactory.create(this.boxStoreProvider));

        // Unscoped. It is read by publicationNetworkSourceProvider and
        // publicationListViewModelProvider.
        this.tagGroupStoreProvider = TagGroupStoreFactory.create(this.boxStoreProvider);

        // Unscoped. Like tagGroupStoreProvider, it is read by publicationNetworkSourceProvider and
        // publicationListViewModelProvider.
        this.navigationItemDaoProvider = NavigationItemDaoFactory.create(this.boxStoreProvider);

        // Takes eleven providers, including pushApiServiceProvider, so the whole auth and push
        // chain above must be assigned before this line. Five of the six view model providers
        // below are built from it.
        this.publicationNetworkSourceProvider = DoubleCheck
                .provider(PublicationNetworkSourceFactory.create(this.mediaConnectServiceProvider,
                        this.pushApiServiceProvider, this.boxStoreProvider, this.boxStoreHolderProvider,
                        this.appExecutorsProvider, this.streamResultRepositoryProvider,
                        this.settingsProvider, this.entityMapperProvider, this.publicationQueriesProvider,
                        this.tagGroupStoreProvider, this.navigationItemDaoProvider));

        // Not wrapped in DoubleCheck, so each lookup through the view model map calls this factory
        // again. The same holds for the other five view model providers.
        this.publicationListViewModelProvider = PublicationListViewModel_Factory
                .create(this.publicationQueriesProvider, this.tagGroupStoreProvider,
                        this.navigationItemDaoProvider, this.publicationNetworkSourceProvider,
                        this.settingsProvider);

        // Takes the same two inputs as the program detail provider below: the publication queries
        // and the network source.
        this.programListViewModelProvider = ProgramListViewModel_Factory
                .create(this.publicationQueriesProvider, this.publicationNetworkSourceProvider);

        // Same two inputs as the program list provider above.
        this.programDetailViewModelProvider = ProgramDetailViewModel_Factory
                .create(this.publicationQueriesProvider, this.publicationNetworkSourceProvider);

        // Typed as ContainerDao. Only the article and dossier view model providers below read it.
        this.containerDaoProvider = ContainerDaoFactory.create(this.boxStoreProvider);

        // The only view model provider that reads both publicationQueriesProvider and
        // containerDaoProvider.
        this.articleDetailViewModelProvider = ArticleDetailViewModel_Factory
                .create(this.publicationQueriesProvider, this.containerDaoProvider,
                        this.publicationNetworkSourceProvider);

        // Unlike the article detail provider, this one takes no publicationQueriesProvider.
        this.dossierDetailViewModelProvider = DossierDetailViewModel_Factory
                .create(this.containerDaoProvider, this.publicationNetworkSourceProvider);

        // Maps each view model class to the provider that creates it.
        MapProviderFactory.Builder<Class<? extends ViewModel>, ViewModel> viewModelMapBuilder =
                MapProviderFactory.builder(6);
        // The 6 on the builder line equals the number of entries put here. Keep the two in step
        // when a view model is added or removed.
        viewModelMapBuilder.put(PublicationListViewModel.class, (Provider) this.publicationListViewModelProvider);
        // The raw Provider casts widen each typed provider to the map's value type, which Java
        // generics would not allow directly.
        viewModelMapBuilder.put(ProgramListViewModel.class, (Provider) this.programListViewModelProvider);
        viewModelMapBuilder.put(ProgramDetailViewModel.class, (Provider) this.programDetailViewModelProvider);
        viewModelMapBuilder.put(ArticleDetailViewModel.class, (Provider) this.articleDetailViewModelProvider);
        // The only entry without a provider field. Its factory is created with no arguments, so it
        // uses nothing assigned in this method.
        viewModelMapBuilder.put(SettingsViewModel.class, (Provider) SettingsViewModel_Factory.create());
        viewModelMapBuilder.put(DossierDetailViewModel.class, (Provider) this.dossierDetailViewModelProvider);
        // build() returns a provider of the map, and the map's values are the providers
        // themselves. No view model is created at this point.
        this.mapOfClassOfAndProviderOfViewModelProvider = viewModelMapBuilder.build();

        // Assigned last because it takes the finished map from the line above, and that map needs
        // all six view model providers.
        this.viewModelFactoryProvider =
                DoubleCheck.provider(ViewModelFactory_Factory.create(this.mapOfClassOfAndProviderOfViewModelProvider));

    }

    /**
     * Entry point for the application object. It calls injectPrireDorApp and ignores the instance
     * that method returns.
     */
    @Override
    public void inject(PrireDorApp app) {
        injectPrireDorApp(app);
    }

    /**
     * Reads providers set in initialize. The last step hands in a newly built AppPreferences, not
     * the one from settingsProvider.
     */
    private PrireDorApp injectPrireDorApp(PrireDorApp instance) {
        // injectorMap() builds a new injector over the three-entry application map each time
        // inject runs.
        PrireDorApp_MembersInjector.injectDispatchingAndroidInjector(instance, injectorMap());
        // Both this AppExecutors and the Moshi two lines down come from scoped providers, so they
        // are the same objects that the fragments and Retrofits receive.
        PrireDorApp_MembersInjector.injectAppExecutors(instance, appExecutorsProvider.get());
        // Receives the holder rather than the BoxStore itself. The holder is built from the same
        // scoped store.
        PrireDorApp_MembersInjector.injectBoxStore(instance, boxStoreHolderProvider.get());
        PrireDorApp_MembersInjector.injectMoshi(instance, moshiProvider.get());
        PrireDorApp_MembersInjector.injectPrefs(instance, createAppPreferences());
        return instance;
    }

    // Android injector factories keyed by the class they inject.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjector() {
        // The capacity of 3 equals the number of puts below, and these keys are the only classes
        // this map can dispatch.
        MapBuilder<Class<?>, Provider<AndroidInjector.Factory<?>>> mapBuilder = MapBuilder.newMapBuilder(3);
        // The raw casts widen each typed subcomponent-factory provider to the map's value type.
        mapBuilder.put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider);
        mapBuilder.put(RadioService.class, (Provider) radioServiceSubcomponentFactoryProvider);
        mapBuilder.put(PrireDorMessagingService.class, (Provider) messagingServiceSubcomponentFactoryProvider);
        return mapBuilder.build();
    }

    /**
     * A new NavigationItemDao over the store from boxStoreProvider on every call. Callers never
     * share one.
     */
    private NavigationItemDao createNavigationItemDao() {
        return new NavigationItemDao(boxStoreProvider.get());
    }

    /**
     * Builds a new AppPreferences on every call, with its own new TagQueries and
     * PublicationQueries over the store from boxStoreProvider. Each member injected through this
     * method gets a separate object. None of them is the value settingsProvider supplies to the
     * token and publication source wiring.
     */
    private AppPreferences createAppPreferences() {
        return new AppPreferences(ContextFactory.provideContext(appModule), createTagQueries(),
                createPublicationQueries());
    }

    /**
     * A new PublicationQueries per call, over the store from boxStoreProvider.
     */
    private PublicationQueries createPublicationQueries() {
        return new PublicationQueries(boxStoreProvider.get());
    }

    /**
     * A new StreamResultRepository per call. HomeFragment calls this twice during one injection.
     */
    private StreamResultRepository createStreamResultRepository() {
        return new StreamResultRepository(boxStoreProvider.get());
    }

    /**
     * A new TagGroupStore per call. Only HomeFragment's injectTagGroupStore uses this helper.
     */
    private TagGroupStore createTagGroupStore() {
        return new TagGroupStore(boxStoreProvider.get());
    }

    /**
     * A new TagQueries per call. createAppPreferences is its only caller.
     */
    private TagQueries createTagQueries() {
        return new TagQueries(boxStoreProvider.get());
    }

    /**
     * Subcomponent for the messaging service. It keeps no state and reads the outer component's
     * providers and helpers.
     */
    private final class MessagingServiceSubcomponentImpl
            implements MessagingServiceSubcomponent {
        /**
         * The instance is not kept. The injected object is passed again to inject(...) below.
         */
        private MessagingServiceSubcomponentImpl(PrireDorMessagingService instance) {
        }

        /**
         * Two members are set: the publication network source from its provider field, and an
         * AppPreferences built new on each injection.
         */
        private PrireDorMessagingService injectPrireDorMessagingService(
                PrireDorMessagingService instance) {
            // The network source is the shared scoped one, while the AppPreferences on the next
            // line is built for this service alone.
            PrireDorMessagingService_MembersInjector.injectNetwork(instance,
                    DaggerAppComponent.this.publicationNetworkSourceProvider.get());
            PrireDorMessagingService_MembersInjector.injectPrefs(instance,
                    DaggerAppComponent.this.createAppPreferences());
            return instance;
        }

        /**
         * Called by the dispatching injector after create has built this subcomponent for the same
         * service.
         */
        @Override
        public void inject(PrireDorMessagingService service) {
            injectPrireDorMessagingService(service);
        }
    }

    /**
     * Stateless factory, created anew by messagingServiceSubcomponentFactoryProvider on every
     * get().
     */
    private final class MessagingServiceSubcomponentFactory
            implements MessagingServiceSubcomponent.Factory {
        @Override
        public MessagingServiceSubcomponent create(PrireDorMessagingService service) {
            // Throws NullPointerException for a null service. The subcomponent it returns keeps no
            // reference to the service.
            Preconditions.checkNotNull(service);
            return new MessagingServiceSubcomponentImpl(service);
        }
    }

    /**
     * Subcomponent for the radio service. It keeps no state, and its one injection is the
     * preferences.
     */
    private final class RadioServiceSubcomponentImpl implements RadioServiceSubcomponent {
        private RadioServiceSubcomponentImpl(RadioService instance) {
        }

        /**
         * injectPreferences receives a new AppPreferences from createAppPreferences on each
         * injection.
         */
        private RadioService injectRadioService(RadioService instance) {
            // The radio service receives no network source and no executors, only this
            // per-injection AppPreferences.
            RadioService_MembersInjector.injectPreferences(instance,
                    DaggerAppComponent.this.createAppPreferences());
            return instance;
        }

        /**
         * Called after RadioServiceSubcomponentFactory.create, with the same service instance.
         */
        @Override
        public void inject(RadioService service) {
            injectRadioService(service);
        }
    }

    /**
     * Stateless factory that rejects a null service before building the subcomponent.
     */
    private final class RadioServiceSubcomponentFactory implements RadioServiceSubcomponent.Factory {
        @Override
        public RadioServiceSubcomponent create(RadioService service) {
            // Throws NullPointerException for a null service.
            Preconditions.checkNotNull(service);
            return new RadioServiceSubcomponentImpl(service);
        }
    }

    /**
     * Holds the thirteen fragment-factory providers. Fragments are dispatched through this
     * subcomponent's sixteen-entry map, and their injectors reach the application-level providers
     * through DaggerAppComponent.this.
     */
    private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
        /**
         * Each of the thirteen fields below is set once in initialize and is unscoped, so every
         * get() returns a new stateless fragment factory.
         */
        private Provider<LiveTvFragmentSubcomponent.Factory> liveTvFragmentSubcomponentFactoryProvider;

        private Provider<NewsListFragmentSubcomponent.Factory> newsListFragmentSubcomponentFactoryProvider;

        private Provider<ProgramListFragmentSubcomponent.Factory> programListFragmentSubcomponentFactoryProvider;

        private Provider<ProgramDetailFragmentSubcomponent.Factory> programDetailFragmentSubcomponentFactoryProvider;

        private Provider<WebArticleDetailFragmentSubcomponent.Factory> webArticleDetailFragmentSubcomponentFactoryProvider;

        private Provider<SettingsFragmentSubcomponent.Factory> settingsFragmentSubcomponentFactoryProvider;

        private Provider<VideoDetailFragmentSubcomponent.Factory> videoDetailFragmentSubcomponentFactoryProvider;

        private Provider<DossierDetailFragmentSubcomponent.Factory> dossierDetailFragmentSubcomponentFactoryProvider;

        private Provider<MediaGalleryFragmentSubcomponent.Factory> mediaGalleryFragmentSubcomponentFactoryProvider;

        private Provider<SlugLoaderFragmentSubcomponent.Factory> slugLoaderFragmentSubcomponentFactoryProvider;

        private Provider<HomeFragmentSubcomponent.Factory> homeFragmentSubcomponentFactoryProvider;

        private Provider<EventStreamFragmentSubcomponent.Factory> eventStreamFragmentSubcomponentFactoryProvider;

        private Provider<WebViewFragmentSubcomponent.Factory> webViewFragmentSubcomponentFactoryProvider;

        /**
         * The fragment factory providers are assigned here and read later by
         * getMapOfClassOfAndProviderOfAndroidInjector. The map must only be built after this
         * constructor has finished.
         */
        private MainActivitySubcomponentImpl(MainActivity activity) {

            initialize(activity);

        }

        /**
         * Shadows the outer injectorMap. It uses the 16-entry map below, so MainActivity receives
         * one that includes the fragment entries.
         */
        private DispatchingAndroidInjector<Object> injectorMap() {
            // Rebuilt on every call. injectMainActivity calls it once per activity injection.
            return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjector(), Collections.emptyMap());
        }

        /**
         * The order of these assignments does not matter. Each provider only creates a no-argument
         * factory when get() is called later, and it reads no other field while it is being
         * assigned.
         */
        private void initialize(MainActivity activity) {
            this.liveTvFragmentSubcomponentFactoryProvider =
                    new Provider<LiveTvFragmentSubcomponent.Factory>() {
                        @Override
                        public LiveTvFragmentSubcomponent.Factory get() {
                            return new LiveTvFragmentSubcomponentFactory();
                        }
                    };

            this.newsListFragmentSubcomponentFactoryProvider = new Provider<NewsListFragmentSubcomponent.Factory>() {
                @Override
                public NewsListFragmentSubcomponent.Factory get() {
                    return new NewsListFragmentSubcomponentFactory();
                }
            };

            this.programListFragmentSubcomponentFactoryProvider =
                    new Provider<ProgramListFragmentSubcomponent.Factory>() {
                        @Override
                        public ProgramListFragmentSubcomponent.Factory get() {
                            return new ProgramListFragmentSubcomponentFactory();
                        }
                    };

            this.programDetailFragmentSubcomponentFactoryProvider =
                    new Provider<ProgramDetailFragmentSubcomponent.Factory>() {
                        @Override
                        public ProgramDetailFragmentSubcomponent.Factory get() {
                            return new ProgramDetailFragmentSubcomponentFactory();
                        }
                    };

            this.webArticleDetailFragmentSubcomponentFactoryProvider =
                    new Provider<WebArticleDetailFragmentSubcomponent.Factory>() {
                        @Override
                        public WebArticleDetailFragmentSubcomponent.Factory get() {
                            return new WebArticleDetailFragmentSubcomponentFactory();
                        }
                    };

            this.settingsFragmentSubcomponentFactoryProvider =
                    new Provider<SettingsFragmentSubcomponent.Factory>() {
                        @Override
                        public SettingsFragmentSubcomponent.Factory get() {
                            return new SettingsFragmentSubcomponentFactory();
                        }
                    };

            this.videoDetailFragmentSubcomponentFactoryProvider =
                    new Provider<VideoDetailFragmentSubcomponent.Factory>() {
                        @Override
                        public VideoDetailFragmentSubcomponent.Factory get() {
                            return new VideoDetailFragmentSubcomponentFactory();
                        }
                    };

            this.dossierDetailFragmentSubcomponentFactoryProvider =
                    new Provider<DossierDetailFragmentSubcomponent.Factory>() {
                        @Override
                        public DossierDetailFragmentSubcomponent.Factory get() {
                            return new DossierDetailFragmentSubcomponentFactory();
                        }
                    };

            this.mediaGalleryFragmentSubcomponentFactoryProvider =
                    new Provider<MediaGalleryFragmentSubcomponent.Factory>() {
                        @Override
                        public MediaGalleryFragmentSubcomponent.Factory get() {
                            return new MediaGalleryFragmentSubcomponentFactory();
                        }
                    };

            this.slugLoaderFragmentSubcomponentFactoryProvider =
                    new Provider<SlugLoaderFragmentSubcomponent.Factory>() {
                        @Override
                        public SlugLoaderFragmentSubcomponent.Factory get() {
                            return new SlugLoaderFragmentSubcomponentFactory();
                        }
                    };

            this.homeFragmentSubcomponentFactoryProvider =
                    new Provider<HomeFragmentSubcomponent.Factory>() {
                        @Override
                        public HomeFragmentSubcomponent.Factory get() {
                            return new HomeFragmentSubcomponentFactory();
                        }
                    };

            this.eventStreamFragmentSubcomponentFactoryProvider =
                    new Provider<EventStreamFragmentSubcomponent.Factory>() {
                        @Override
                        public EventStreamFragmentSubcomponent.Factory get() {
                            return new EventStreamFragmentSubcomponentFactory();
                        }
                    };

            // The thirteenth and last fragment provider. The sixteen-entry map below relies on all
            // thirteen being set here.
            this.webViewFragmentSubcomponentFactoryProvider =
                    new Provider<WebViewFragmentSubcomponent.Factory>() {
                        @Override
                        public WebViewFragmentSubcomponent.Factory get() {
                            return new WebViewFragmentSubcomponentFactory();
                        }
                    };

        }

        /**
         * The AppPreferences, the StreamResultRepository and the NavigationItemDao are all new
         * objects built during this call. Only the publication network source comes from a
         * provider field.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            // Passes the inner, sixteen-entry injector, so fragments attached to this activity can
            // be dispatched.
            MainActivity_MembersInjector.injectDispatchingAndroidInjector(instance, injectorMap());
            // The only member here that comes from a scoped provider. The three lines after it
            // each build a new object over the shared BoxStore.
            MainActivity_MembersInjector.injectNetworkClient(instance,
                    DaggerAppComponent.this.publicationNetworkSourceProvider.get());
            MainActivity_MembersInjector.injectPrefs(instance,
                    DaggerAppComponent.this.createAppPreferences());
            MainActivity_MembersInjector.injectStreamResultRepository(instance,
                    DaggerAppComponent.this.createStreamResultRepository());
            // createNavigationItemDao gives the activity its own dao, separate from the one
            // HomeFragment receives.
            MainActivity_MembersInjector.injectNavigationItemDao(instance,
                    DaggerAppComponent.this.createNavigationItemDao());
            return instance;
        }

        /**
         * This map repeats the three application-level entries and adds the thirteen fragments, so
         * 3 + 13 = 16 entries. The outer map holds only the first three. A fragment therefore has
         * an entry only if it is listed here.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjector() {
            // A raw MapBuilder, so these puts need no casts, unlike the outer map that casts each
            // provider. The capacity of 16 equals 3 application entries plus 13 fragment entries.
            MapBuilder mapBuilder = MapBuilder.newMapBuilder(16);
            // The outer fields are read at call time. The outer initialize has finished by then,
            // so they are non-null.
            mapBuilder.put(MainActivity.class, DaggerAppComponent.this.mainActivitySubcomponentFactoryProvider);
            mapBuilder.put(RadioService.class, DaggerAppComponent.this.radioServiceSubcomponentFactoryProvider);
            mapBuilder.put(PrireDorMessagingService.class,
                    DaggerAppComponent.this.messagingServiceSubcomponentFactoryProvider);
            mapBuilder.put(LiveTvFragment.class, liveTvFragmentSubcomponentFactoryProvider);
            mapBuilder.put(NewsListFragment.class, newsListFragmentSubcomponentFactoryProvider);
            mapBuilder.put(ProgramListFragment.class, programListFragmentSubcomponentFactoryProvider);
            mapBuilder.put(ProgramDetailFragment.class, programDetailFragmentSubcomponentFactoryProvider);
            mapBuilder.put(WebArticleDetailFragment.class, webArticleDetailFragmentSubcomponentFactoryProvider);
            mapBuilder.put(SettingsFragment.class, settingsFragmentSubcomponentFactoryProvider);
            mapBuilder.put(VideoDetailFragment.class, videoDetailFragmentSubcomponentFactoryProvider);
            mapBuilder.put(DossierDetailFragment.class, dossierDetailFragmentSubcomponentFactoryProvider);
            mapBuilder.put(MediaGalleryFragment.class, mediaGalleryFragmentSubcomponentFactoryProvider);
            mapBuilder.put(SlugLoaderFragment.class, slugLoaderFragmentSubcomponentFactoryProvider);
            mapBuilder.put(HomeFragment.class, homeFragmentSubcomponentFactoryProvider);
            mapBuilder.put(EventStreamFragment.class, eventStreamFragmentSubcomponentFactoryProvider);
            mapBuilder.put(WebViewFragment.class, webViewFragmentSubcomponentFactoryProvider);
            return mapBuilder.build();
        }

        /**
         * Called after MainActivitySubcomponentFactory.create, which has already run this
         * subcomponent's initialize.
         */
        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        /**
         * Subcomponent for WebViewFragment. It injects only the two common base members.
         */
        private final class WebViewFragmentSubcomponentImpl
                implements WebViewFragmentSubcomponent {
            private WebViewFragmentSubcomponentImpl(WebViewFragment instance) {
            }

            /**
             * Every fragment injector in this class starts with these two steps: the view model
             * factory, then AppExecutors passed through injectExecutors. Fragments with more fields
             * add them after these two.
             */
            private WebViewFragment injectWebViewFragment(WebViewFragment instance) {
                BaseFragment_MembersInjector.injectViewModelFactory(instance,
                        DaggerAppComponent.this.viewModelFactoryProvider.get());
                BaseFragment_MembersInjector.injectExecutors(instance,
                        DaggerAppComponent.this.appExecutorsProvider.get());
                return instance;
            }

            /**
             * Called by the activity's dispatching injector after create has built this
             * subcomponent.
             */
            @Override
            public void inject(WebViewFragment fragment) {
                injectWebViewFragment(fragment);
            }
        }

        /**
         * Same create pattern as every fragment factory in this class: reject a null fragment,
         * then build a stateless subcomponent.
         */
        private final class WebViewFragmentSubcomponentFactory
                implements WebViewFragmentSubcomponent.Factory {
            @Override
            public WebViewFragmentSubcomponent create(WebViewFragment fragment) {
                // Throws NullPointerException for a null fragment.
                Preconditions.checkNotNull(fragment);
                return new WebViewFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for EventStreamFragment. It adds one repository to the two common members.
         */
        private final class EventStreamFragmentSubcomponentImpl
                implements EventStreamFragmentSubcomponent {
            private EventStreamFragmentSubcomponentImpl(EventStreamFragment instance) {
            }

            /**
             * On top of the two common steps, this fragment gets a new StreamResultRepository
             * built during this call.
             */
            private EventStreamFragment injectEventStreamFragment(EventStreamFragment instance) {
                BaseFragment_MembersInjector.injectViewModelFactory(instance,
                        DaggerAppComponent.this.viewModelFactoryProvider.get());
                BaseFragment_MembersInjector.injectExecutors(instance,
                        DaggerAppComponent.this.appExecutorsProvider.get());
                // A new repository over the shared BoxStore, separate from the one the activity
                // receives.
                EventStreamFragment_MembersInjector.injectStreamResultRepository(instance,
                        DaggerAppComponent.this.createStreamResultRepository());
                return instance;
            }

            @Override
            public void inject(EventStreamFragment fragment) {
                injectEventStreamFragment(fragment);
            }
        }

        /**
         * Stateless; it rejects a null fragment before building the subcomponent.
         */
        private final class EventStreamFragmentSubcomponentFactory
                implements EventStreamFragmentSubcomponent.Factory {
            @Override
            public EventStreamFragmentSubcomponent create(EventStreamFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new EventStreamFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for HomeFragment, which receives more members than any other fragment here:
         * two common ones and six of its own.
         */
        private final class HomeFragmentSubcomponentImpl implements HomeFragmentSubcomponent {
            private HomeFragmentSubcomponentImpl(HomeFragment instance) {
            }

            /**
             * injectStreamResultRepository and injectDisplayStreamResultRepository each call
             * createStreamResultRepository, so the fragment holds two separate StreamResultRepository
             * objects. injectPrefs receives a new AppPreferences, and injectTagGroupStore receives a
             * new TagGroupStore.
             */
            private HomeFragment injectHomeFragment(HomeFragment instance) {
                BaseFragment_MembersInjector.injectViewModelFactory(instance,
                        DaggerAppComponent.this.viewModelFactoryProvider.get());
                BaseFragment_MembersInjector.injectExecutors(instance,
                        DaggerAppComponent.this.appExecutorsProvider.get());
                HomeFragment_MembersInjector.injectStreamResultRepository(instance,
                        DaggerAppComponent.this.createStreamResultRepository());
                // A new dao per injection. The activity gets a different one through the same
                // helper.
                HomeFragment_MembersInjector.injectNavigationItemRepository(instance,
                        DaggerAppComponent.this.createNavigationItemDao());
                // Apart from the base pair, this is the only member that comes from a scoped
                // provider.
                HomeFragment_MembersInjector.injectNetwork(instance,
                        DaggerAppComponent.this.publicationNetworkSourceProvider.get());
                HomeFragment_MembersInjector.injectPrefs(instance,
                        DaggerAppComponent.this.createAppPreferences());
                HomeFragment_MembersInjector.injectDisplayStreamResultRepository(instance,
                        DaggerAppComponent.this.createStreamResultRepository());
                HomeFragment_MembersInjector.injectTagGroupStore(instance,
                        DaggerAppComponent.this.createTagGroupStore());
                return instance;
            }

            @Override
            public void inject(HomeFragment fragment) {
                injectHomeFragment(fragment);
            }
        }

        /**
         * Stateless; it rejects a null fragment before building the subcomponent.
         */
        private final class HomeFragmentSubcomponentFactory
                implements HomeFragmentSubcomponent.Factory {
            @Override
            public HomeFragmentSubcomponent create(HomeFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new HomeFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for SlugLoaderFragment. It adds the network source and a PublicationQueries
         * to the base pair.
         */
        private final class SlugLoaderFragmentSubcomponentImpl
                implements SlugLoaderFragmentSubcomponent {
            private SlugLoaderFragmentSubcomponentImpl(SlugLoaderFragment instance) {
            }

            /**
             * On top of the two common steps, this fragment gets the publication network source
             * and a new PublicationQueries built during this call.
             */
            private SlugLoaderFragment injectSlugLoaderFragment(SlugLoaderFragment instance) {
                BaseFragment_MembersInjector.injectViewModelFactory(instance,
                        DaggerAppComponent.this.viewModelFactoryProvider.get());
                BaseFragment_MembersInjector.injectExecutors(instance,
                        DaggerAppComponent.this.appExecutorsProvider.get());
                SlugLoaderFragment_MembersInjector.injectNetwork(instance,
                        DaggerAppComponent.this.publicationNetworkSourceProvider.get());
                // Built by createPublicationQueries, not taken from publicationQueriesProvider.
                SlugLoaderFragment_MembersInjector.injectPublicationRepository(instance,
                        DaggerAppComponent.this.createPublicationQueries());
                return instance;
            }

            @Override
            public void inject(SlugLoaderFragment fragment) {
                injectSlugLoaderFragment(fragment);
            }
        }

        /**
         * Stateless; it rejects a null fragment before building the subcomponent.
         */
        private final class SlugLoaderFragmentSubcomponentFactory
                implements SlugLoaderFragmentSubcomponent.Factory {
            @Override
            public SlugLoaderFragmentSubcomponent create(SlugLoaderFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new SlugLoaderFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for MediaGalleryFragment.
         */
        private final class MediaGalleryFragmentSubcomponentImpl
                implements MediaGalleryFragmentSubcomponent {
            private MediaGalleryFragmentSubcomponentImpl(MediaGalleryFragment instance) {
            }

            /**
             * Only the base pair; nothing specific to this fragment is injected.
             */
            private MediaGalleryFragment injectMediaGalleryFragment(MediaGalleryFragment instance) {
                BaseFragment_MembersInjector.injectViewModelFactory(instance,
                        DaggerAppComponent.this.viewModelFactoryProvider.get());
                BaseFragment_MembersInjector.injectExecutors(instance,
                        DaggerAppComponent.this.appExecutorsProvider.get());
                return instance;
            }

            @Override
            public void inject(MediaGalleryFragment fragment) {
                injectMediaGalleryFragment(fragment);
            }
        }

        /**
         * Stateless; it rejects a null fragment before building the subcomponent.
         */
        private final class MediaGalleryFragmentSubcomponentFactory
                implements MediaGalleryFragmentSubcomponent.Factory {
            @Override
            public MediaGalleryFragmentSubcomponent create(MediaGalleryFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new MediaGalleryFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for DossierDetailFragment.
         */
        private final class DossierDetailFragmentSubcomponentImpl implements
                DossierDetailFragmentSubcomponent {
            private DossierDetailFragmentSubcomponentImpl(
                    DossierDetailFragment instance) {
            }

            private DossierDetailFragment injectDossierDetailFragment(DossierDetailFragment instance) {
                BaseFragment_MembersInjector.injectViewModelFactory(instance,
                        DaggerAppComponent.this.viewModelFactoryProvider.get());
                BaseFragment_MembersInjector.injectExecutors(instance,
                        DaggerAppComponent.this.appExecutorsProvider.get());
                // The network source is this fragment's only extra member.
                DossierDetailFragment_MembersInjector.injectNetwork(instance,
                        DaggerAppComponent.this.publicationNetworkSourceProvider.get());
                return instance;
            }

            @Override
            public void inject(DossierDetailFragment fragment) {
                injectDossierDetailFragment(fragment);
            }
        }

        /**
         * Stateless; it rejects a null fragment before building the subcomponent.
         */
        private final class DossierDetailFragmentSubcomponentFactory
                implements DossierDetailFragmentSubcomponent.Factory {
            @Override
            public DossierDetailFragmentSubcomponent create(DossierDetailFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new DossierDetailFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for VideoDetailFragment.
         */
        private final class VideoDetailFragmentSubcomponentImpl
                implements VideoDetailFragmentSubcomponent {
            private VideoDetailFragmentSubcomponentImpl(VideoDetailFragment instance) {
            }

            /**
             * Besides the network source, this fragment gets a new AppPreferences and a new
             * PublicationQueries from this call. Neither is shared with other fragments.
             */
            private VideoDetailFragment injectVideoDetailFragment(VideoDetailFragment instance) {
                BaseFragment_MembersInjector.injectViewModelFactory(instance,
                        DaggerAppComponent.this.viewModelFactoryProvider.get());
                BaseFragment_MembersInjector.injectExecutors(instance,
                        DaggerAppComponent.this.appExecutorsProvider.get());
                VideoDetailFragment_MembersInjector.injectNetwork(instance,
                        DaggerAppComponent.this.publicationNetworkSourceProvider.get());
                VideoDetailFragment_MembersInjector.injectPrefs(instance,
                        DaggerAppComponent.this.createAppPreferences());
                // This PublicationQueries is a separate object from the one inside the
                // AppPreferences injected just above, because each helper call builds its own.
                VideoDetailFragment_MembersInjector.injectPublicationRepository(instance,
                        DaggerAppComponent.this.createPublicationQueries());
                return instance;
            }

            @Override
            public void inject(VideoDetailFragment fragment) {
                injectVideoDetailFragment(fragment);
            }
        }

        /**
         * Stateless; it rejects a null fragment before building the subcomponent.
         */
        private final class VideoDetailFragmentSubcomponentFactory
                implements VideoDetailFragmentSubcomponent.Factory {
            @Override
            public VideoDetailFragmentSubcomponent create(VideoDetailFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new VideoDetailFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for SettingsFragment.
         */
        private final class SettingsFragmentSubcomponentImpl
                implements SettingsFragmentSubcomponent {
            private SettingsFragmentSubcomponentImpl(SettingsFragment instance) {
            }

            /**
             * SettingsFragment_MembersInjector.injectPrefs receives a new AppPreferences. It
             * is a different object from any other fragment's.
             */
            private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
                BaseFragment_MembersInjector.injectViewModelFactory(instance,
                        DaggerAppComponent.this.viewModelFactoryProvider.get());
                BaseFragment_MembersInjector.injectExecutors(instance,
                        DaggerAppComponent.this.appExecutorsProvider.get());
                SettingsFragment_MembersInjector.injectPrefs(instance,
                        DaggerAppComponent.this.createAppPreferences());
                // Here the network source follows prefs, while other fragments inject it before
                // prefs. Each argument is computed separately, so the values do not depend on this
                // order.
                SettingsFragment_MembersInjector.injectNetwork(instance,
                        DaggerAppComponent.this.publicationNetworkSourceProvider.get());
                return instance;
            }

            @Override
            public void inject(SettingsFragment fragment) {
                injectSettingsFragment(fragment);
            }
        }

        /**
         * Stateless; it rejects a null fragment before building the subcomponent.
         */
        private final class SettingsFragmentSubcomponentFactory
                implements SettingsFragmentSubcomponent.Factory {
            @Override
            public SettingsFragmentSubcomponent create(SettingsFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new SettingsFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for WebArticleDetailFragment.
         */
        private final class WebArticleDetailFragmentSubcomponentImpl
                implements WebArticleDetailFragmentSubcomponent {
            private WebArticleDetailFragmentSubcomponentImpl(WebArticleDetailFragment instance) {
            }

            private WebArticleDetailFragment injectWebArticleDetailFragment(
                    WebArticleDetailFragment instance) {
                BaseFragment_MembersInjector.injectViewModelFactory(instance,
                        DaggerAppComponent.this.viewModelFactoryProvider.get());
                BaseFragment_MembersInjector.injectExecutors(instance,
                        DaggerAppComponent.this.appExecutorsProvider.get());
                // Shares the scoped network source with every other injected member.
                WebArticleDetailFragment_MembersInjector.injectNetwork(instance,
                        DaggerAppComponent.this.publicationNetworkSourceProvider.get());
                return instance;
            }

            @Override
            public void inject(WebArticleDetailFragment fragment) {
                injectWebArticleDetailFragment(fragment);
            }
        }

        /**
         * Stateless; it rejects a null fragment before building the subcomponent.
         */
        private final class WebArticleDetailFragmentSubcomponentFactory
                implements WebArticleDetailFragmentSubcomponent.Factory {
            @Override
            public WebArticleDetailFragmentSubcomponent create(WebArticleDetailFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new WebArticleDetailFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for ProgramDetailFragment.
         */
        private final class ProgramDetailFragmentSubcomponentImpl
                implements ProgramDetailFragmentSubcomponent {
            private ProgramDetailFragmentSubcomponentImpl(ProgramDetailFragment instance) {
            }

            private ProgramDetailFragment injectProgramDetailFragment(
                    ProgramDetailFragment instance) {
                BaseFragment_MembersInjector.injectViewModelFactory(instance,
                        DaggerAppComponent.this.viewModelFactoryProvider.get());
                BaseFragment_MembersInjector.injectExecutors(instance,
                        DaggerAppComponent.this.appExecutorsProvider.get());
                // The shared scoped network source is this fragment's only extra member.
                ProgramDetailFragment_MembersInjector.injectNetwork(instance,
                        DaggerAppComponent.this.publicationNetworkSourceProvider.get());
                return instance;
            }

            @Override
            public void inject(ProgramDetailFragment fragment) {
                injectProgramDetailFragment(fragment);
            }
        }

        /**
         * Stateless; it rejects a null fragment before building the subcomponent.
         */
        private final class ProgramDetailFragmentSubcomponentFactory
                implements ProgramDetailFragmentSubcomponent.Factory {
            @Override
            public ProgramDetailFragmentSubcomponent create(ProgramDetailFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new ProgramDetailFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for ProgramListFragment.
         */
        private final class ProgramListFragmentSubcomponentImpl
                implements ProgramListFragmentSubcomponent {
            private ProgramListFragmentSubcomponentImpl(ProgramListFragment instance) {
            }

            /**
             * Only the base pair. Unlike the program detail fragment, this one receives no network
             * source.
             */
            private ProgramListFragment injectProgramListFragment(ProgramListFragment instance) {
                BaseFragment_MembersInjector.injectViewModelFactory(instance,
                        DaggerAppComponent.this.viewModelFactoryProvider.get());
                BaseFragment_MembersInjector.injectExecutors(instance,
                        DaggerAppComponent.this.appExecutorsProvider.get());
                return instance;
            }

            @Override
            public void inject(ProgramListFragment fragment) {
                injectProgramListFragment(fragment);
            }
        }

        /**
         * Stateless; it rejects a null fragment before building the subcomponent.
         */
        private final class ProgramListFragmentSubcomponentFactory
                implements ProgramListFragmentSubcomponent.Factory {
            @Override
            public ProgramListFragmentSubcomponent create(ProgramListFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new ProgramListFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for NewsListFragment.
         */
        private final class NewsListFragmentSubcomponentImpl implements NewsListFragmentSubcomponent {
            private NewsListFragmentSubcomponentImpl(NewsListFragment instance) {
            }

            /**
             * The network source comes from the provider field. The AppPreferences is built new
             * for this fragment.
             */
            private NewsListFragment injectNewsListFragment(NewsListFragment instance) {
                BaseFragment_MembersInjector.injectViewModelFactory(instance,
                        DaggerAppComponent.this.viewModelFactoryProvider.get());
                BaseFragment_MembersInjector.injectExecutors(instance,
                        DaggerAppComponent.this.appExecutorsProvider.get());
                NewsListFragment_MembersInjector.injectNetwork(instance,
                        DaggerAppComponent.this.publicationNetworkSourceProvider.get());
                NewsListFragment_MembersInjector.injectPrefs(instance,
                        DaggerAppComponent.this.createAppPreferences());
                return instance;
            }

            @Override
            public void inject(NewsListFragment fragment) {
                injectNewsListFragment(fragment);
            }
        }

        /**
         * Stateless; it rejects a null fragment before building the subcomponent.
         */
        private final class NewsListFragmentSubcomponentFactory implements NewsListFragmentSubcomponent.Factory {
            @Override
            public NewsListFragmentSubcomponent create(NewsListFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new NewsListFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Subcomponent for LiveTvFragment.
         */
        private final class LiveTvFragmentSubcomponentImpl implements LiveTvFragmentSubcomponent {
            private LiveTvFragmentSubcomponentImpl(LiveTvFragment instance) {
            }

            /**
             * The AppPreferences passed to LiveTvFragment_MembersInjector.injectPrefs is new
             * for each injection. The AppExecutors passed to
             * BaseFragment_MembersInjector.injectExecutors comes from appExecutorsProvider.
             */
            private LiveTvFragment injectLiveTvFragment(LiveTvFragment instance) {
                BaseFragment_MembersInjector.injectViewModelFactory(instance,
                        DaggerAppComponent.this.viewModelFactoryProvider.get());
                BaseFragment_MembersInjector.injectExecutors(instance,
                        DaggerAppComponent.this.appExecutorsProvider.get());
                LiveTvFragment_MembersInjector.injectPrefs(instance,
                        DaggerAppComponent.this.createAppPreferences());
                return instance;
            }

            @Override
            public void inject(LiveTvFragment fragment) {
                injectLiveTvFragment(fragment);
            }
        }

        /**
         * Stateless; it rejects a null fragment before building the subcomponent.
         */
        private final class LiveTvFragmentSubcomponentFactory
                implements LiveTvFragmentSubcomponent.Factory {
            @Override
            public LiveTvFragmentSubcomponent create(LiveTvFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new LiveTvFragmentSubcomponentImpl(fragment);
            }
        }
    }

    /**
     * Reached through mainActivitySubcomponentFactoryProvider from both injector maps. Each create
     * builds a new MainActivitySubcomponentImpl, which sets up its own thirteen fragment
     * providers.
     */
    private final class MainActivitySubcomponentFactory implements MainActivitySubcomponent.Factory {
        @Override
        public MainActivitySubcomponent create(MainActivity activity) {
            // Throws NullPointerException for a null activity.
            Preconditions.checkNotNull(activity);
            return new MainActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Each build call constructs five new module objects and a new DaggerAppComponent from them.
     */
    private static final class Builder implements AppComponent.Builder {
        /**
         * Null until application or bindApplication is called; build checks it.
         */
        private Application application;

        @Override
        public AppComponent.Builder application(Application application) {
            // Returns the same Builder, so calls can be chained before build.
            bindApplication(application);
            return this;
        }

        /**
         * application(...) delegates here, so both entry points store the value the same way. A
         * second call replaces the first value.
         */
        public Builder bindApplication(Application application) {
            Preconditions.checkNotNull(application);
            this.application = application;
            return this;
        }

        @Override
        public AppComponent build() {
            // Throws if neither setter has run. Once either one has stored a value, the check
            // passes.
            Preconditions.checkBuilderRequirement(application, Application.class);
            // Every build creates new modules and a new component, so two components never share a
            // module or any DoubleCheck-held instance.
            return new DaggerAppComponent(new AppModule(), new DatabaseModule(),
                    new NetworkModule(), new MediaNetworkModule(), new AuthNetworkModule(),
                    application);
        }
    }
}
