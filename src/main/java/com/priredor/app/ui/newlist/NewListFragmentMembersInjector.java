package com.priredor.app.ui.newlist;

import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.util.AppPreferences;

public final class NewListFragmentMembersInjector {
    public static void injectNetwork(NewsListFragment fragment, PublicationNetworkSource network) {
        fragment.network = network;
    }

    /**
     * Sets the fragment's prefs field.
     */
    public static void injectSettings(NewsListFragment fragment, AppPreferences prefs) {
        fragment.prefs = prefs;
    }
}
