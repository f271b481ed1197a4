/*
 * Static helpers that write a SettingsFragment's prefs and network fields directly from the values
 * passed in, one field per method.
 */
package com.priredor.app.ui.settings;

import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.util.AppPreferences;

public final class SettingsFragment_MembersInjector {

  public static void injectPrefs(SettingsFragment instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectNetwork(SettingsFragment instance, PublicationNetworkSource network) {
    instance.network = network;
  }
}
