/*
 * Fixes AndroidInjector and its Factory to NewsListFragment, so any type extending these two can
 * only inject that fragment type.
 */
package com.priredor.app.di;

import com.priredor.app.ui.newlist.NewsListFragment;

import dagger.android.AndroidInjector;

/**
 * Injects members into NewsListFragment; the nested Factory creates an injector for each fragment.
 */
public interface NewsListFragmentInjector extends AndroidInjector<NewsListFragment> {
    interface NewsListFragmentInjectorBuilder extends AndroidInjector.Factory<NewsListFragment> {}
}
