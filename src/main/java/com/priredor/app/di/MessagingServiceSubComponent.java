package com.priredor.app.di;

/**
 * MessagingServiceInjector under the name ApplicationComponent gives it; Factory is its
 * MessagingServiceInjectorBuilder.
 */
public interface MessagingServiceSubComponent extends MessagingServiceInjector {
    interface Factory extends MessagingServiceInjector.MessagingServiceInjectorBuilder {}
}
