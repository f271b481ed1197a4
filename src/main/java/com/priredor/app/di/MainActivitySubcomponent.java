/*
 * Extends MainActivityInjector and its Builder, adding no member to either type.
 */
package com.priredor.app.di;

/**
 * MainActivityInjector under the name DaggerAppComponent gives it; Factory is its
 * Builder.
 */
public interface MainActivitySubcomponent extends MainActivityInjector {
    interface Factory extends MainActivityInjector.Builder {}
}
