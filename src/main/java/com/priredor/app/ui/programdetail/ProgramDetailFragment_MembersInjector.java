package com.priredor.app.ui.programdetail;

import com.priredor.app.data.remote.network.PublicationNetworkSource;

public final class ProgramDetailFragment_MembersInjector {
    public static void injectNetwork(ProgramDetailFragment fragment, PublicationNetworkSource network) {
        fragment.network = network;
    }
}
