/*
 * Sets a DossierDetailFragment's network field by direct assignment, overwriting any earlier value
 * and accepting null.
 */
package com.priredor.app.ui.dossierdetail;

import com.priredor.app.data.remote.network.PublicationNetworkSource;

public final class DossierDetailFragment_MembersInjector {
    public static void injectNetwork(DossierDetailFragment fragment, PublicationNetworkSource network) {
        fragment.network = network;
    }
}
