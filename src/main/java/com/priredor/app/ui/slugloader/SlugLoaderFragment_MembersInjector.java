/*
 * Static helpers that store the given network source and PublicationQueries value into a
 * SlugLoaderFragment's network and publicationRepository fields, one field per method.
 */
package com.priredor.app.ui.slugloader;

import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.content.db.PublicationQueries;

public final class SlugLoaderFragment_MembersInjector {

  public static void injectNetwork(SlugLoaderFragment instance,
      PublicationNetworkSource network) {
    instance.network = network;
  }

  public static void injectPublicationRepository(SlugLoaderFragment instance,
      PublicationQueries publicationRepository) {
    instance.publicationRepository = publicationRepository;
  }
}
