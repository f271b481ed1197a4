/*
 * Dagger factory for SettingsViewModel, which needs no dependencies. create returns one shared
 * factory held lazily in a nested holder class, while get and newInstance build a fresh view model
 * on every call.
 */
package com.priredor.app.ui.settings;

import dagger.internal.Factory;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  @Override
  public SettingsViewModel get() {
    return newInstance();
  }

  public static SettingsViewModel_Factory create() {
    return SettingsViewModel_Factory.InstanceHolder.INSTANCE;
  }

  public static SettingsViewModel newInstance() {
    return new SettingsViewModel();
  }

  private static final class InstanceHolder {
    private static final SettingsViewModel_Factory INSTANCE = new SettingsViewModel_Factory();
  }
}
