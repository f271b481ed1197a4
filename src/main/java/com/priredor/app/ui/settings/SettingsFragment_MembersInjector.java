package com.priredor.app.ui.settings;

import com.priredor.app.util.AppPreferences;

public final class SettingsFragment_MembersInjector {

  /**
   * Despite the method name, this assigns the prefs field.
   */
  public static void injectRepository(SettingsFragment instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
