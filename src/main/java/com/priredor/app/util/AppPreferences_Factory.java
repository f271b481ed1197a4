/*
 * Builds AppPreferences for injection from providers of a Context, TagQueries and
 * PublicationQueries. create and the constructor only store the providers. get resolves all three
 * in field order and passes them to newInstance, which calls the AppPreferences constructor with
 * the values in that same order.
 */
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
public final class AppPreferences_Factory implements Factory<AppPreferences> {
    /**
     * Resolved again on every get, so AppPreferences receives whatever context this provider
     * returns at that moment.
     */
    private final Provider<Context> contextProvider;
    /**
     * Handed to the AppPreferences constructor in this order: context, TagQueries,
     * PublicationQueries.
     */
    private final Provider<TagQueries> tagQueriesProvider;
    private final Provider<PublicationQueries> publicationQueriesProvider;

    public AppPreferences_Factory(Provider<Context> context, Provider<TagQueries> tagQueries, Provider<PublicationQueries> publicationQueries) {
        this.contextProvider = context;
        this.tagQueriesProvider = tagQueries;
        this.publicationQueriesProvider = publicationQueries;
    }

    public static AppPreferences_Factory create(Provider<Context> contextProvider, Provider<TagQueries> tagQueriesProvider, Provider<PublicationQueries> publicationQueriesProvider) {
        return new AppPreferences_Factory(contextProvider, tagQueriesProvider, publicationQueriesProvider);
    }

    /**
     * Needs no providers. A caller holding the three values gets the same kind of object that get
     * builds.
     */
    public static AppPreferences newInstance(Context context, TagQueries tagQueries, PublicationQueries publicationQueries) {
        return new AppPreferences(context, tagQueries, publicationQueries);
    }

    @Override
    public AppPreferences get() {
        return newInstance(this.contextProvider.get(), this.tagQueriesProvider.get(), this.publicationQueriesProvider.get());
    }
}
