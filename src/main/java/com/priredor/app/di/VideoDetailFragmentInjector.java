/*
 * Injects VideoDetailFragment members; the nested AndroidInjector.Factory creates the injector
 * from the fragment it is given.
 */
package com.priredor.app.di;

import com.priredor.app.ui.video.VideoDetailFragment;

import dagger.android.AndroidInjector;

public interface VideoDetailFragmentInjector extends AndroidInjector<VideoDetailFragment> {
    interface VideoDetailFragmentInjectorBuilder extends AndroidInjector.Factory<VideoDetailFragment> {}
}
