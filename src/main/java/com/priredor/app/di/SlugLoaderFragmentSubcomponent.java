package com.priredor.app.di;

import com.priredor.app.ui.slugloader.SlugLoaderFragment;

import dagger.android.AndroidInjector;

/**
 * Injects members into SlugLoaderFragment; the nested Factory creates an injector for each
 * fragment.
 */
public interface SlugLoaderFragmentSubcomponent extends AndroidInjector<SlugLoaderFragment> {
    interface Factory extends AndroidInjector.Factory<SlugLoaderFragment> {}
}
