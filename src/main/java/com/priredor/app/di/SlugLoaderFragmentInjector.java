/*
 * Supplies member injection for SlugLoaderFragment, with a nested Factory that builds an injector
 * per fragment instance.
 */
package com.priredor.app.di;

import com.priredor.app.ui.slugloader.SlugLoaderFragment;

import dagger.android.AndroidInjector;

public interface SlugLoaderFragmentInjector extends AndroidInjector<SlugLoaderFragment> {
    interface SlugLoaderFragmentInjectorBuilder extends AndroidInjector.Factory<SlugLoaderFragment> {}
}
