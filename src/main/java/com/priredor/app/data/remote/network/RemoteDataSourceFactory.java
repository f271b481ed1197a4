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
public final class RemoteDataSourceFactory
        implements dagger.internal.Factory<PublicationNetworkSource> {
    private final javax.inject.Provider<MediaConnectService> mediaConnectServiceProvider;
    private final javax.inject.Provider<PushApiService> pushApiServiceProvider;
    private final javax.inject.Provider<BoxStore> boxStoreProvider;

    private final javax.inject.Provider<BoxStoreHolder> entityProvider;
    private final javax.inject.Provider<AppExecutors> appProvider;
    private final javax.inject.Provider<StreamResultRepository> queryProvider;
    private final javax.inject.Provider<AppPreferences> settingsProvider;
    private final javax.inject.Provider<EntityMapper> repositoryProvider;
    private final javax.inject.Provider<PublicationQueries> listProvider;
    private final javax.inject.Provider<TagGroupStore> subscriptionProvider;
    private final javax.inject.Provider<NavigationItemDao> listenerProvider;

    /**
     * The argument order here must match create, get and newInstance; each argument has its own
     * type, so a swapped pair fails to compile.
     */
    public RemoteDataSourceFactory(
            javax.inject.Provider<MediaConnectService> mediaConnectServiceProvider,
            javax.inject.Provider<PushApiService> pushApiServiceProvider,
            javax.inject.Provider<BoxStore> objectBoxProvider,

            javax.inject.Provider<BoxStoreHolder> entityProvider,
            javax.inject.Provider<AppExecutors> appProvider,
            javax.inject.Provider<StreamResultRepository> queryProvider,
            javax.inject.Provider<AppPreferences> settingsProvider,
            javax.inject.Provider<EntityMapper> repositoryProvider,
            javax.inject.Provider<PublicationQueries> listProvider,
            javax.inject.Provider<TagGroupStore> subscriptionProvider,
            javax.inject.Provider<NavigationItemDao> listenerProvider) {
        this.mediaConnectServiceProvider = mediaConnectServiceProvider;
        this.pushApiServiceProvider = pushApiServiceProvider;
        // The parameter objectBoxProvider is kept in the field boxStoreProvider.
        this.boxStoreProvider = objectBoxProvider;

        this.entityProvider = entityProvider;
        this.appProvider = appProvider;
        this.queryProvider = queryProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.listProvider = listProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public PublicationNetworkSource get() {
        // Java evaluates these arguments left to right, so the providers are resolved in exactly
        // this order on every call.
        return newInstance(
                mediaConnectServiceProvider.get(),
                pushApiServiceProvider.get(),
                boxStoreProvider.get(),

                entityProvider.get(),
                appProvider.get(),
                queryProvider.get(),
                settingsProvider.get(),
                repositoryProvider.get(),
                listProvider.get(),
                subscriptionProvider.get(),
                listenerProvider.get());
    }

    /**
     * Static factory that only stores the providers; no provider is resolved until get is called.
     */
    public static RemoteDataSourceFactory create(
            javax.inject.Provider<MediaConnectService> mediaConnectServiceProvider,
            javax.inject.Provider<PushApiService> pushApiServiceProvider,
            javax.inject.Provider<BoxStore> objectBoxProvider,
            javax.inject.Provider<BoxStoreHolder> entityProvider,
            javax.inject.Provider<AppExecutors> appProvider,
            javax.inject.Provider<StreamResultRepository> queryProvider,
            javax.inject.Provider<AppPreferences> settingsProvider,
            javax.inject.Provider<EntityMapper> repositoryProvider,
            javax.inject.Provider<PublicationQueries> listProvider,
            javax.inject.Provider<TagGroupStore> subscriptionProvider,
            javax.inject.Provider<NavigationItemDao> listenerProvider) {
        return new RemoteDataSourceFactory(
                mediaConnectServiceProvider,
                pushApiServiceProvider,
                objectBoxProvider,

                entityProvider,
                appProvider,
                queryProvider,
                settingsProvider,
                repositoryProvider,
                listProvider,
                subscriptionProvider,
                listenerProvider);
    }

    /**
     * Builds the source from already resolved instances without touching any provider. The
     * argument order is the order the PublicationNetworkSource constructor takes.
     */
    public static PublicationNetworkSource newInstance(
            MediaConnectService mediaConnectService, PushApiService pushApiService, BoxStore objectBox,

            BoxStoreHolder entity, AppExecutors app, StreamResultRepository query, AppPreferences settings, EntityMapper repository,
            PublicationQueries list, TagGroupStore subscription, NavigationItemDao listener) {
        return new PublicationNetworkSource(
                mediaConnectService,
                pushApiService,
                objectBox,

                entity,
                app,
                query,
                settings,
                repository,
                list,
                subscription,
                listener);
    }
}
