package com.priredor.app.ui.livetv;

import com.priredor.app.util.AppPreferences;

public final class LiveTvFragment_MembersInjector {

  /**
   * Despite the method name, this sets prefs.
   */
  public static void injectSettings(LiveTvFragment instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
