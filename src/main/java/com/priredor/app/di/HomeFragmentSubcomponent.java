/*
 * Subtypes of HomeFragmentInjector and its builder that add no methods, fields or default
 * behavior.
 */
package com.priredor.app.di;

/**
 * HomeFragmentInjector under the name DaggerAppComponent gives it; Factory is its
 * HomeFragmentInjectorBuilder.
 */
public interface HomeFragmentSubcomponent extends HomeFragmentInjector {
    interface Factory extends HomeFragmentInjector.HomeFragmentInjectorBuilder {}
}
