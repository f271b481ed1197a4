/*
 * Empty extensions: every method reachable here comes from LiveTvFragmentInjector and its builder
 * interface.
 */
package com.priredor.app.di;

/**
 * LiveTvFragmentInjector under the name DaggerAppComponent gives it; Factory is its
 * LiveTvFragmentInjectorBuilder.
 */
public interface LiveTvFragmentSubcomponent extends LiveTvFragmentInjector {
    interface Factory extends LiveTvFragmentInjector.LiveTvFragmentInjectorBuilder {}
}
