/*
 * Member injection for WebArticleDetailFragment; its nested Factory extends
 * AndroidInjector.Factory and builds one injector per fragment instance.
 */
package com.priredor.app.di;

import com.priredor.app.ui.webarticledetail.WebArticleDetailFragment;

import dagger.android.AndroidInjector;

public interface WebArticleDetailFragmentInjector extends AndroidInjector<WebArticleDetailFragment> {
    interface WebArticleDetailFragmentInjectorBuilder extends AndroidInjector.Factory<WebArticleDetailFragment> {}
}
