/*
 * Adds no members, so either type here can stand wherever the extended injector or its builder is
 * expected.
 */
package com.priredor.app.di;

/**
 * EventStreamFragmentInjector under the name DaggerAppComponent gives it; Factory is its
 * EventStreamFragmentInjectorBuilder.
 */
public interface EventStreamFragmentSubcomponent extends EventStreamFragmentInjector {
    interface Factory extends EventStreamFragmentInjector.EventStreamFragmentInjectorBuilder {}
}
