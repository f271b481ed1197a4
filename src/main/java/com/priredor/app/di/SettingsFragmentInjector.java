/*
 * SettingsFragment's member injector; the nested Factory takes a fragment instance and returns its
 * injector.
 */
package com.priredor.app.di;

import com.priredor.app.ui.settings.SettingsFragment;

import dagger.android.AndroidInjector;

public interface SettingsFragmentInjector extends AndroidInjector<SettingsFragment> {
    interface SettingsFragmentInjectorBuilder extends AndroidInjector.Factory<SettingsFragment> {}
}
