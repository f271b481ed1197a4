/*
 * Builds PublicationNetworkSource instances for dagger from eleven javax.inject Providers, one per
 * constructor argument. create and the constructor only store the providers. get resolves all of
 * them in a fixed order and passes the results to newInstance, which calls the
 * PublicationNetworkSource constructor. No instance is cached here, so each get yields a new
 * source holding whatever each provider returns at that moment.
 */
package com.priredor.app.data.remote.network;

import com.priredor.app.AppExecutors;
import com.priredor.app.mapper.EntityMapper;
import com.priredor.app.content.db.NavigationItemDao;
import com.priredor.app.content.db.PublicationQueries;
import com.priredor.app.content.db.StreamResultRepository;
import com.priredor.app.content.db.TagGroupStore;
import com.priredor.app.data.local.entity.BoxStoreHolder;
import com.priredor.app.util.AppPreferences;

import io.objectbox.BoxStore;

/**
 * Keeps one provider per constructor argument of PublicationNetworkSource; every get call asks
 * each provider again and builds a new source.
 */
public final class PublicationNetworkSourceFactory
        implements dagger.internal.Factory<PublicationNetworkSource> {
    /**
     * Each provider is stored once and never reassigned; get calls it again on every build, so
     * nothing it returned earlier is reused by this class.
     */
    private final javax.inject.Provider<MediaConnectService> mediaConnectServiceProvider;
    private final javax.inject.Provider<PushApiService> pushApiServiceProvider;
    private final javax.inject.Provider<BoxStore> boxStoreProvider;

    private final javax.inject.Provider<BoxStoreHolder> boxStoreHolderProvider;
    private final javax.inject.Provider<AppExecutors> executorsProvider;
    private final javax.inject.Provider<StreamResultRepository> streamResultRepositoryProvider;
    private final javax.inject.Provider<AppPreferences> prefsProvider;
    private final javax.inject.Provider<EntityMapper> entityMapperProvider;
    private final javax.inject.Provider<PublicationQueries> publicationQueriesProvider;
    private final javax.inject.Provider<TagGroupStore> tagGroupStoreProvider;
    /**
     * Declaration order matches the get argument order, so reading the fields top to bottom shows
     * the order in which the providers are resolved.
     */
    private final javax.inject.Provider<NavigationItemDao> navigationItemDaoProvider;

    /**
     * The argument order here must match create, get and newInstance; each argument has its own
     * type, so a swapped pair fails to compile.
     */
    public PublicationNetworkSourceFactory(
            javax.inject.Provider<MediaConnectService> mediaConnectServiceProvider,
            javax.inject.Provider<PushApiService> pushApiServiceProvider,
            javax.inject.Provider<BoxStore> boxStoreProvider,

            javax.inject.Provider<BoxStoreHolder> boxStoreHolderProvider,
            javax.inject.Provider<AppExecutors> executorsProvider,
            javax.inject.Provider<StreamResultRepository> streamResultRepositoryProvider,
            javax.inject.Provider<AppPreferences> prefsProvider,
            javax.inject.Provider<EntityMapper> entityMapperProvider,
            javax.inject.Provider<PublicationQueries> publicationQueriesProvider,
            javax.inject.Provider<TagGroupStore> tagGroupStoreProvider,
            javax.inject.Provider<NavigationItemDao> navigationItemDaoProvider) {
        // No provider is checked for null; a null one fails only later, with a
        // NullPointerException when get calls it.
        this.mediaConnectServiceProvider = mediaConnectServiceProvider;
        this.pushApiServiceProvider = pushApiServiceProvider;
        this.boxStoreProvider = boxStoreProvider;

        this.boxStoreHolderProvider = boxStoreHolderProvider;
        this.executorsProvider = executorsProvider;
        this.streamResultRepositoryProvider = streamResultRepositoryProvider;
        this.prefsProvider = prefsProvider;
        this.entityMapperProvider = entityMapperProvider;
        this.publicationQueriesProvider = publicationQueriesProvider;
        this.tagGroupStoreProvider = tagGroupStoreProvider;
        // After the constructor finishes, the factory holds these eleven references and nothing
        // else; it keeps no record of the sources it has built.
        this.navigationItemDaoProvider = navigationItemDaoProvider;
    }

    /**
     * If any provider throws, get throws too and no source is built. For example, if
     * entityMapperProvider throws, the seven providers before it have already been called and the
     * three after it have not. A provider that returns null passes null into the constructor
     * unchecked.
     */
    @Override
    public PublicationNetworkSource get() {
        // Java evaluates these arguments left to right, so the providers are resolved in exactly
        // this order on every call.
        return newInstance(
                mediaConnectServiceProvider.get(),
                pushApiServiceProvider.get(),
                boxStoreProvider.get(),

                boxStoreHolderProvider.get(),
                executorsProvider.get(),
                streamResultRepositoryProvider.get(),
                prefsProvider.get(),
                entityMapperProvider.get(),
                publicationQueriesProvider.get(),
                tagGroupStoreProvider.get(),
                navigationItemDaoProvider.get());
    }

    /**
     * Static factory that only stores the providers; no provider is resolved until get is called.
     */
    public static PublicationNetworkSourceFactory create(
            javax.inject.Provider<MediaConnectService> mediaConnectServiceProvider,
            javax.inject.Provider<PushApiService> pushApiServiceProvider,
            javax.inject.Provider<BoxStore> boxStoreProvider,
            javax.inject.Provider<BoxStoreHolder> boxStoreHolderProvider,
            javax.inject.Provider<AppExecutors> executorsProvider,
            javax.inject.Provider<StreamResultRepository> streamResultRepositoryProvider,
            javax.inject.Provider<AppPreferences> prefsProvider,
            javax.inject.Provider<EntityMapper> entityMapperProvider,
            javax.inject.Provider<PublicationQueries> publicationQueriesProvider,
            javax.inject.Provider<TagGroupStore> tagGroupStoreProvider,
            javax.inject.Provider<NavigationItemDao> navigationItemDaoProvider) {
        // Returns a new factory on each call, so two calls with the same providers give two
        // separate factories.
        return new PublicationNetworkSourceFactory(
                mediaConnectServiceProvider,
                pushApiServiceProvider,
                boxStoreProvider,

                boxStoreHolderProvider,
                executorsProvider,
                streamResultRepositoryProvider,
                prefsProvider,
                entityMapperProvider,
                publicationQueriesProvider,
                tagGroupStoreProvider,
                navigationItemDaoProvider);
    }

    /**
     * Builds the source from already resolved instances without touching any provider. The
     * argument order is the order the PublicationNetworkSource constructor takes.
     */
    public static PublicationNetworkSource newInstance(
            MediaConnectService mediaConnectService, PushApiService pushApiService, BoxStore boxStore,

            BoxStoreHolder boxStoreHolder, AppExecutors executors, StreamResultRepository streamResultRepository, AppPreferences prefs, EntityMapper entityMapper,
            PublicationQueries publicationQueries, TagGroupStore tagGroupStore, NavigationItemDao navigationItemDao) {
        // Callable without a factory by code that already holds the eleven dependencies; whatever
        // is passed, null included, reaches the constructor as is.
        return new PublicationNetworkSource(
                mediaConnectService,
                pushApiService,
                boxStore,

                boxStoreHolder,
                executors,
                streamResultRepository,
                prefs,
                entityMapper,
                publicationQueries,
                tagGroupStore,
                navigationItemDao);
    }
}
