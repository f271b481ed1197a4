/*
 * Fills ProgramDetailFragment's injected members through an injector that the nested Factory makes
 * per fragment instance.
 */
package com.priredor.app.di;

import com.priredor.app.ui.programdetail.ProgramDetailFragment;

import dagger.android.AndroidInjector;

public interface ProgramDetailFragmentInjector extends AndroidInjector<ProgramDetailFragment> {
    interface ProgramDetailFragmentInjectorBuilder extends AndroidInjector.Factory<ProgramDetailFragment> {}
}
