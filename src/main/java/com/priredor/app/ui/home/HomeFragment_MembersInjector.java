/*
 * Fills six fields of a HomeFragment through separate static methods, each a plain assignment that
 * replaces the earlier value and accepts null. The methods keep no state and never call one
 * another, so any of them can be applied alone and in any order.
 */
package com.priredor.app.ui.home;

import com.priredor.app.content.db.NavigationItemDao;
import com.priredor.app.content.db.StreamResultRepository;
import com.priredor.app.content.db.TagGroupStore;
import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.util.AppPreferences;

public final class HomeFragment_MembersInjector {
    public static void injectNavigationItemRepository(HomeFragment fragment, NavigationItemDao navigationItemRepository) {
        fragment.navigationItemRepository = navigationItemRepository;
    }

    public static void injectNetwork(HomeFragment fragment, PublicationNetworkSource network) {
        fragment.network = network;
    }

    public static void injectPrefs(HomeFragment fragment, AppPreferences prefs) {
        fragment.prefs = prefs;
    }

    /**
     * This and injectStreamResultRepository take the same type, so swapping the calls silently
     * swaps displayStreamResultRepository and streamResultRepository.
     */
    public static void injectDisplayStreamResultRepository(HomeFragment fragment, StreamResultRepository displayStreamResultRepository) {
        fragment.displayStreamResultRepository = displayStreamResultRepository;
    }

    /**
     * Writes only streamResultRepository; displayStreamResultRepository keeps what it held, so the
     * two fields may end up holding the same instance or different ones.
     */
    public static void injectStreamResultRepository(HomeFragment fragment, StreamResultRepository streamResultRepository) {
        fragment.streamResultRepository = streamResultRepository;
    }

    public static void injectTagGroupStore(HomeFragment fragment, TagGroupStore tagGroupStore) {
        fragment.tagGroupStore = tagGroupStore;
    }
}
