package com.priredor.app;

import com.priredor.app.content.db.NavigationItemDao;
import com.priredor.app.content.db.StreamResultRepository;
import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.util.AppPreferences;

import dagger.android.DispatchingAndroidInjector;

/**
 * Sets the injected members of {@link MainActivity}.
 */
public final class MainActivity_MembersInjector {
    /**
     * Each method only assigns one field, with no null check. Calling a method again replaces the
     * earlier value.
     */
    public static void injectRxBus(MainActivity instance, DispatchingAndroidInjector<Object> rxBus) {
      instance.rxBus = rxBus;
    }

    /**
     * Parameter names follow the field names, not the types: articleRepository takes a
     * NavigationItemDao and appDispatcher takes an AppPreferences.
     */
    public static void injectArticleRepository(MainActivity instance,
        NavigationItemDao articleRepository) {
      instance.articleRepository = articleRepository;
    }

    public static void injectNetworkClient(MainActivity instance,
        PublicationNetworkSource networkClient) {
      instance.networkClient = networkClient;
    }

    public static void injectAppDispatcher(MainActivity instance,
        AppPreferences appDispatcher) {
      instance.appDispatcher = appDispatcher;
    }

    public static void injectProgramRepository(MainActivity instance,
        StreamResultRepository programRepository) {
      instance.programRepository = programRepository;
    }
}
