package com.priredor.app.di;

import com.priredor.app.ui.home.HomeFragment;

import dagger.android.AndroidInjector;

/**
 * Injects members into HomeFragment; the nested Factory creates an injector for each fragment.
 */
public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
    interface Factory extends AndroidInjector.Factory<HomeFragment> {}
}
