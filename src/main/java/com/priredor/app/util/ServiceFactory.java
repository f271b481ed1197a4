package com.priredor.app.util;

import android.content.Context;

import com.priredor.app.content.db.PublicationQueries;
import com.priredor.app.content.db.TagQueries;

import h.b.d;
import j.a.a;

/**
 * Each get() call builds a new AppPreferences from the current provider values; nothing is cached
 * here.
 */
public final class ServiceFactory implements d<AppPreferences> {
    private final a<Context> contextProvider;
    /**
     * This field supplies TagQueries and the next one PublicationQueries, whatever their names
     * say; the argument order must match the AppPreferences constructor.
     */
    private final a<TagQueries> repositoryProvider;
    private final a<PublicationQueries> preferencesProvider;

    public ServiceFactory(a<Context> context, a<TagQueries> repository, a<PublicationQueries> preferences) {
        this.contextProvider = context;
        this.repositoryProvider = repository;
        this.preferencesProvider = preferences;
    }

    public static ServiceFactory create(a<Context> contextProvider, a<TagQueries> repositoryProvider, a<PublicationQueries> publicationQueries) {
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
