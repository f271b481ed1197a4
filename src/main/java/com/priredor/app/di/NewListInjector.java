package com.priredor.app.di;

import com.priredor.app.ui.newlist.NewsListFragment;

import dagger.android.AndroidInjector;

/**
 * Injects members into NewsListFragment; the nested Factory creates an injector for each fragment.
 */
public interface NewListInjector extends AndroidInjector<NewsListFragment> {
    interface NewListInjectorBuilder extends AndroidInjector.Factory<NewsListFragment> {}
}
