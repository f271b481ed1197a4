package com.priredor.app.di;

import com.priredor.app.ui.programlist.ProgramListFragment;

import dagger.android.AndroidInjector;

/**
 * Injects members into ProgramListFragment; the nested Factory creates an injector for each
 * fragment.
 */
public interface ProgramListFragmentSubcomponent extends AndroidInjector<ProgramListFragment> {
    interface Factory extends AndroidInjector.Factory<ProgramListFragment> {}
}
