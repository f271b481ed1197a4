/*
 * Static setters, each storing one dependency in the matching MainActivity field. They run no
 * other code and keep no reference of their own, so a field is set only once its setter has run.
 * Because the fields are lateinit, a field that no setter reached throws on first read.
 */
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
    public static void injectDispatchingAndroidInjector(MainActivity instance, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
      // The Object type argument matches the activity's Kotlin DispatchingAndroidInjector<Any>.
      instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
    }

    public static void injectNavigationItemDao(MainActivity instance,
        NavigationItemDao navigationItemDao) {
      instance.navigationItemDao = navigationItemDao;
    }

    public static void injectNetworkClient(MainActivity instance,
        PublicationNetworkSource networkClient) {
      instance.networkClient = networkClient;
    }

    public static void injectPrefs(MainActivity instance,
        AppPreferences prefs) {
      instance.prefs = prefs;
    }

    public static void injectStreamResultRepository(MainActivity instance,
        StreamResultRepository streamResultRepository) {
      instance.streamResultRepository = streamResultRepository;
    }
}
