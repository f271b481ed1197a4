/*
 * Writes each dependency straight into the matching field of a PrireDorApp, one static setter per
 * field, with no checks and no return value. A field keeps its default until its setter runs, and
 * a second call replaces it.
 */
package com.priredor.app;

import com.priredor.app.data.local.entity.BoxStoreHolder;
import com.priredor.app.util.AppPreferences;

import com.squareup.moshi.Moshi;

import dagger.android.DispatchingAndroidInjector;

/**
 * Sets the injected members of {@link PrireDorApp}.
 */
public final class PrireDorApp_MembersInjector {
    /**
     * Each method sets one field of the application instance and does nothing else. The methods
     * can be called in any order.
     */
    public static void injectAppExecutors(PrireDorApp instance,
        AppExecutors appExecutors) {
      instance.appExecutors = appExecutors;
    }

    public static void injectBoxStore(PrireDorApp instance, BoxStoreHolder boxStore) {
      // The application receives the BoxStoreHolder wrapper, not a BoxStore.
      instance.boxStore = boxStore;
    }

    public static void injectDispatchingAndroidInjector(PrireDorApp instance,
        DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
      instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
    }

    /**
     * The field receives whatever Moshi instance is passed, null included.
     */
    public static void injectMoshi(PrireDorApp instance, Moshi moshi) {
      instance.moshi = moshi;
    }

    public static void injectPrefs(PrireDorApp instance,
        AppPreferences prefs) {
      instance.prefs = prefs;
    }
}
