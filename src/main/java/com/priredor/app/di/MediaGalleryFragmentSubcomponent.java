/*
 * Gives MediaGalleryFragmentInjector and its builder new type names while inheriting all their
 * methods unchanged.
 */
package com.priredor.app.di;

/**
 * MediaGalleryFragmentInjector under the name DaggerAppComponent gives it; Factory is its
 * MediaGalleryFragmentInjectorBuilder.
 */
public interface MediaGalleryFragmentSubcomponent extends MediaGalleryFragmentInjector {
    interface Factory extends MediaGalleryFragmentInjector.MediaGalleryFragmentInjectorBuilder {}
}
