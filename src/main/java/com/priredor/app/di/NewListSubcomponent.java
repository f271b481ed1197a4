package com.priredor.app.di;

/**
 * NewListInjector under the name ApplicationComponent gives it; Factory is its
 * NewListInjectorBuilder.
 */
public interface NewListSubcomponent extends NewListInjector {
    interface Factory extends NewListInjector.NewListInjectorBuilder {}
}
