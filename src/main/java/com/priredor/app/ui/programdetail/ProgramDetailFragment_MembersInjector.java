/*
 * Sets the network source field of a ProgramDetailFragment from outside the fragment, writing the
 * value passed in.
 */
package com.priredor.app.ui.programdetail;

import com.priredor.app.data.remote.network.PublicationNetworkSource;

public final class ProgramDetailFragment_MembersInjector {

  /**
   * Assigns the field directly, so the field must stay visible from this package.
   */
  public static void injectNetwork(ProgramDetailFragment instance,
      PublicationNetworkSource network) {
    instance.network = network;
  }
}
