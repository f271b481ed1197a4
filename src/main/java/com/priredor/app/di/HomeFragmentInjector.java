/*
 * Member injector for HomeFragment, with a nested AndroidInjector.Factory that builds one per
 * fragment instance.
 */
package com.priredor.app.di;

import com.priredor.app.ui.home.HomeFragment;

import dagger.android.AndroidInjector;

public interface HomeFragmentInjector extends AndroidInjector<HomeFragment> {
    interface HomeFragmentInjectorBuilder extends AndroidInjector.Factory<HomeFragment> {}
}
