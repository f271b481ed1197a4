package com.priredor.app.di;

import com.priredor.app.service.PrireDorMessagingService;

import dagger.android.AndroidInjector;

/**
 * Injects members into PrireDorMessagingService; the nested Factory creates an injector for
 * each service instance.
 */
public interface MessagingServiceInjector extends AndroidInjector<PrireDorMessagingService> {
    interface MessagingServiceInjectorBuilder extends AndroidInjector.Factory<PrireDorMessagingService> {}
}
