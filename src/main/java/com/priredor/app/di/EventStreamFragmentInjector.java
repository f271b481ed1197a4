/*
 * Injects EventStreamFragment members; its builder extends AndroidInjector.Factory, whose create
 * takes the fragment instance to inject.
 */
package com.priredor.app.di;

import com.priredor.app.ui.eventstream.EventStreamFragment;

import dagger.android.AndroidInjector;

public interface EventStreamFragmentInjector extends AndroidInjector<EventStreamFragment> {
    interface EventStreamFragmentInjectorBuilder extends AndroidInjector.Factory<EventStreamFragment> {}
}
