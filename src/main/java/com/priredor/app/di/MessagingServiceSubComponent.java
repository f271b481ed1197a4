package com.priredor.app.di;

import com.priredor.app.service.PrireDorMessagingService;

import dagger.android.AndroidInjector;

/**
 * Injects members into PrireDorMessagingService; the nested Factory creates an injector for
 * each service instance.
 */
public interface MessagingServiceSubComponent extends AndroidInjector<PrireDorMessagingService> {
    interface Factory extends AndroidInjector.Factory<PrireDorMessagingService> {}
}
