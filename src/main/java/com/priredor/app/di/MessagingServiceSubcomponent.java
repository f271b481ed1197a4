/*
 * Adds nothing to MessagingServiceInjector or its builder; both the outer and nested types are
 * pure extensions.
 */
package com.priredor.app.di;

/**
 * MessagingServiceInjector under the name DaggerAppComponent gives it; Factory is its
 * MessagingServiceInjectorBuilder.
 */
public interface MessagingServiceSubcomponent extends MessagingServiceInjector {
    interface Factory extends MessagingServiceInjector.MessagingServiceInjectorBuilder {}
}
