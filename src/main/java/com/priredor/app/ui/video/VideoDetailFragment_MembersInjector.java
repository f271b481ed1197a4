/*
 * Static helpers that each assign one dependency of a VideoDetailFragment (network source,
 * preferences or publication queries) straight into the matching field of the given instance. They
 * perform no null checks and do not depend on each other's order.
 */
package com.priredor.app.ui.video;

import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.content.db.PublicationQueries;
import com.priredor.app.util.AppPreferences;

public final class VideoDetailFragment_MembersInjector {

  public static void injectNetwork(VideoDetailFragment instance,
      PublicationNetworkSource network) {
    instance.network = network;
  }

  public static void injectPrefs(VideoDetailFragment instance,
      AppPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectPublicationRepository(VideoDetailFragment instance,
      PublicationQueries publicationRepository) {
    instance.publicationRepository = publicationRepository;
  }
}
