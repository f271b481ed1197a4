/*
 * Sets a LiveTvFragment's prefs field by direct assignment, replacing any prior value.
 */
package com.priredor.app.ui.livetv;

import com.priredor.app.util.AppPreferences;

public final class LiveTvFragment_MembersInjector {

  public static void injectPrefs(LiveTvFragment instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
