/*
 * Injects members into LiveTvFragment; the nested Factory creates the injector from each fragment
 * instance.
 */
package com.priredor.app.di;

import com.priredor.app.ui.livetv.LiveTvFragment;

import dagger.android.AndroidInjector;

public interface LiveTvFragmentInjector extends AndroidInjector<LiveTvFragment> {
    interface LiveTvFragmentInjectorBuilder extends AndroidInjector.Factory<LiveTvFragment> {}
}
