/*
 * Both interfaces inherit their whole contract from NewsListFragmentInjector and its builder,
 * defining nothing further.
 */
package com.priredor.app.di;

/**
 * NewsListFragmentInjector under the name DaggerAppComponent gives it; Factory is its
 * NewsListFragmentInjectorBuilder.
 */
public interface NewsListFragmentSubcomponent extends NewsListFragmentInjector {
    interface Factory extends NewsListFragmentInjector.NewsListFragmentInjectorBuilder {}
}
