package com.priredor.app.di;

import com.priredor.app.ui.settings.SettingsFragment;

import dagger.android.AndroidInjector;

/**
 * Injects members into SettingsFragment; the nested Factory creates an injector for each fragment.
 */
public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    interface Factory extends AndroidInjector.Factory<SettingsFragment> {}
}
