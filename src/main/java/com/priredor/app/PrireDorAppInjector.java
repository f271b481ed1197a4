package com.priredor.app;

import com.priredor.app.data.local.entity.BoxStoreHolder;
import com.priredor.app.util.AppPreferences;

import g.g.a.v;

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
      instance.viewModelHolder = viewModelHolder;
    }

    public static void injectCachedEntity(PrireDorApp instance, BoxStoreHolder cachedEntity) {
      instance.cachedEntity = cachedEntity;
    }

    public static void injectRxBusHolder(PrireDorApp instance,
        h.a.c<Object> rxBusHolder) {
      instance.rxBusHolder = rxBusHolder;
    }

    /**
     * The field receives whatever v instance is passed, null included.
     */
    public static void injectVolleyQueue(PrireDorApp instance, v volleyQueue) {
      instance.volleyQueue = volleyQueue;
    }

    public static void injectDispatcherField(PrireDorApp instance,
        AppPreferences dispatcherField) {
      instance.dispatcherField = dispatcherField;
    }
}
