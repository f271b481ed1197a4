/*
 * Declares no members; the outer and nested interfaces simply extend SlugLoaderFragmentInjector
 * and its builder.
 */
package com.priredor.app.di;

/**
 * SlugLoaderFragmentInjector under the name DaggerAppComponent gives it; Factory is its
 * SlugLoaderFragmentInjectorBuilder.
 */
public interface SlugLoaderFragmentSubcomponent extends SlugLoaderFragmentInjector {
    interface Factory extends SlugLoaderFragmentInjector.SlugLoaderFragmentInjectorBuilder {}
}
