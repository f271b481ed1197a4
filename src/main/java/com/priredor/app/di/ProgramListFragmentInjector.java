/*
 * Injector contract for ProgramListFragment; the nested builder, an AndroidInjector.Factory,
 * yields one injector per fragment.
 */
package com.priredor.app.di;

import com.priredor.app.ui.programlist.ProgramListFragment;

import dagger.android.AndroidInjector;

public interface ProgramListFragmentInjector extends AndroidInjector<ProgramListFragment> {
    interface ProgramListFragmentInjectorBuilder extends AndroidInjector.Factory<ProgramListFragment> {}
}
