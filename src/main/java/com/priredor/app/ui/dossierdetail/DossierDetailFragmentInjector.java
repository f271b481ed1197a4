package com.priredor.app.ui.dossierdetail;

import com.priredor.app.data.remote.network.PublicationNetworkSource;

public final class DossierDetailFragmentInjector {
    /**
     * Sets the network field, although the method name says repository.
     */
    public static void injectRepository(DossierDetailFragment fragment, PublicationNetworkSource network) {
        fragment.network = network;
    }
}
