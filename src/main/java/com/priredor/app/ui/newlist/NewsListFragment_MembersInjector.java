/*
 * Writes a network source and app preferences into a NewsListFragment, each through its own static
 * method; neither checks for null, and the two can run in either order.
 */
package com.priredor.app.ui.newlist;

import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.util.AppPreferences;

public final class NewsListFragment_MembersInjector {

  /**
   * Assigns the field directly, so the field must stay visible from this package.
   */
  public static void injectNetwork(NewsListFragment instance, PublicationNetworkSource network) {
    instance.network = network;
  }

  public static void injectPrefs(NewsListFragment instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
