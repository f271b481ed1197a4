/*
 * AndroidInjector for MediaGalleryFragment; its nested Factory receives the fragment and returns
 * an injector for it.
 */
package com.priredor.app.di;

import com.priredor.app.ui.mediagallery.MediaGalleryFragment;

import dagger.android.AndroidInjector;

public interface MediaGalleryFragmentInjector extends AndroidInjector<MediaGalleryFragment> {
    interface MediaGalleryFragmentInjectorBuilder extends AndroidInjector.Factory<MediaGalleryFragment> {}
}
