/*
 * Empty subtypes of WebArticleDetailFragmentInjector and of its builder; every method either one
 * exposes is inherited from them.
 */
package com.priredor.app.di;

/**
 * WebArticleDetailFragmentInjector under the name DaggerAppComponent gives it; Factory is its
 * WebArticleDetailFragmentInjectorBuilder.
 */
public interface WebArticleDetailFragmentSubcomponent extends WebArticleDetailFragmentInjector {
    interface Factory extends WebArticleDetailFragmentInjector.WebArticleDetailFragmentInjectorBuilder {}
}
