package com.priredor.app;

import com.priredor.app.data.local.entity.BoxStoreHolder;
import com.priredor.app.util.AppPreferences;

import com.squareup.moshi.Moshi;

import dagger.android.DispatchingAndroidInjector;

/**
 * Sets the injected members of {@link PrireDorApp}.
 */
public final class PrireDorAppInjector {
    /**
     * Each method sets one field of the application instance and does nothing else. The methods
     * can be called in any order.
     */
    public static void injectViewModelHolder(PrireDorApp instance,
        AppExecutors viewModelHolder) {
      instance.appExecutors = viewModelHolder;
    }

    public static void injectCachedEntity(PrireDorApp instance, BoxStoreHolder cachedEntity) {
      instance.boxStore = cachedEntity;
    }

    public static void injectRxBusHolder(PrireDorApp instance,
        DispatchingAndroidInjector<Object> rxBusHolder) {
      instance.dispatchingAndroidInjector = rxBusHolder;
    }

    /**
     * The field receives whatever v instance is passed, null included.
     */
    public static void injectVolleyQueue(PrireDorApp instance, Moshi volleyQueue) {
      instance.moshi = volleyQueue;
    }

    public static void injectDispatcherField(PrireDorApp instance,
        AppPreferences dispatcherField) {
      instance.prefs = dispatcherField;
    }
}
