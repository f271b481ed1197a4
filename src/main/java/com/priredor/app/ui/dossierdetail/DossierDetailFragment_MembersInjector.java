package com.priredor.app.ui.dossierdetail;

import com.priredor.app.data.remote.network.PublicationNetworkSource;

public final class DossierDetailFragment_MembersInjector {
    /**
     * Sets the network field, although the method name says repository.
     */
    public static void injectRepository(DossierDetailFragment fragment, PublicationNetworkSource network) {
        fragment.network = network;
    }
}
