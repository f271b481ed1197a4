package com.priredor.app.di;

/**
 * MainActivityInjector under the name ApplicationComponent gives it; Factory is its
 * Builder.
 */
public interface MainActivitySubcomponent extends MainActivityInjector {
    interface Factory extends MainActivityInjector.Builder {}
}
