/*
 * Carries RadioServiceInjector and its builder under new names, with no added members.
 */
package com.priredor.app.di;

/**
 * RadioServiceInjector under the name DaggerAppComponent gives it; Factory is its
 * RadioServiceInjectorBuilder.
 */
public interface RadioServiceSubcomponent extends RadioServiceInjector {
    interface Factory extends RadioServiceInjector.RadioServiceInjectorBuilder {}
}
