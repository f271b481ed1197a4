package com.priredor.app.di;

import com.priredor.app.ui.mediagallery.MediaGalleryFragment;

import dagger.android.AndroidInjector;

/**
 * Injects members into MediaGalleryFragment; the nested Factory creates an injector for each
 * fragment.
 */
public interface MediaGalleryFragmentSubcomponent extends AndroidInjector<MediaGalleryFragment> {
    interface Factory extends AndroidInjector.Factory<MediaGalleryFragment> {}
}
