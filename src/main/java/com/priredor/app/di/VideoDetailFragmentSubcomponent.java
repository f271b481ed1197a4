/*
 * VideoDetailFragmentInjector and its builder are extended here as they are, without any member
 * added.
 */
package com.priredor.app.di;

/**
 * VideoDetailFragmentInjector under the name DaggerAppComponent gives it; Factory is its
 * VideoDetailFragmentInjectorBuilder.
 */
public interface VideoDetailFragmentSubcomponent extends VideoDetailFragmentInjector {
    interface Factory extends VideoDetailFragmentInjector.VideoDetailFragmentInjectorBuilder {}
}
