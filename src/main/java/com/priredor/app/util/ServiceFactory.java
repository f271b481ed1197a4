package com.priredor.app.util;

import android.content.Context;

import com.priredor.app.content.db.PublicationQueries;
import com.priredor.app.content.db.TagQueries;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() call builds a new AppPreferences from the current provider values; nothing is cached
 * here.
 */
public final class ServiceFactory implements Factory<AppPreferences> {
    private final Provider<Context> contextProvider;
    /**
     * This field supplies TagQueries and the next one PublicationQueries, whatever their names
     * say; the argument order must match the AppPreferences constructor.
     */
    private final Provider<TagQueries> repositoryProvider;
    private final Provider<PublicationQueries> preferencesProvider;

    public ServiceFactory(Provider<Context> context, Provider<TagQueries> repository, Provider<PublicationQueries> preferences) {
        this.contextProvider = context;
        this.repositoryProvider = repository;
        this.preferencesProvider = preferences;
    }

    public static ServiceFactory create(Provider<Context> contextProvider, Provider<TagQueries> repositoryProvider, Provider<PublicationQueries> publicationQueries) {
        return new ServiceFactory(contextProvider, repositoryProvider, publicationQueries);
    }

    public static AppPreferences newInstance(Context context, TagQueries repository, PublicationQueries preferences) {
        return new AppPreferences(context, repository, preferences);
    }

    @Override
    public AppPreferences get() {
        return newInstance(this.contextProvider.get(), this.repositoryProvider.get(), this.preferencesProvider.get());
    }
}
