/*
 * Injects members into WebViewFragment; the nested Factory yields an injector per fragment
 * instance.
 */
package com.priredor.app.di;

import com.priredor.app.ui.WebViewFragment;

import dagger.android.AndroidInjector;

public interface WebViewFragmentInjector extends AndroidInjector<WebViewFragment> {
    interface WebViewFragmentInjectorBuilder extends AndroidInjector.Factory<WebViewFragment> {}
}
