package com.priredor.app.ui.home;

import com.priredor.app.content.db.NavigationItemDao;
import com.priredor.app.content.db.StreamResultRepository;
import com.priredor.app.content.db.TagGroupStore;
import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.util.AppPreferences;

public final class HomeFragment_MembersInjector {
    /**
     * Sets navigationItemRepository; injectRadioService likewise sets prefs, whatever the method
     * names say.
     */
    public static void injectPlayerController(HomeFragment fragment, NavigationItemDao navigationItemRepository) {
        fragment.navigationItemRepository = navigationItemRepository;
    }

    public static void injectRemoteRepository(HomeFragment fragment, PublicationNetworkSource remoteRepository) {
        fragment.remoteRepository = remoteRepository;
    }

    public static void injectRadioService(HomeFragment fragment, AppPreferences radioService) {
        fragment.prefs = radioService;
    }

    /**
     * This and injectDefaultMode take the same type, so swapping the calls silently swaps
     * displayStreamResultRepository and streamResultRepository.
     */
    public static void injectDisplayMode(HomeFragment fragment, StreamResultRepository displayStreamResultRepository) {
        fragment.displayStreamResultRepository = displayStreamResultRepository;
    }

    public static void injectDefaultMode(HomeFragment fragment, StreamResultRepository streamResultRepository) {
        fragment.streamResultRepository = streamResultRepository;
    }

    public static void injectNavigation(HomeFragment fragment, TagGroupStore tagGroupStore) {
        fragment.tagGroupStore = tagGroupStore;
    }
}
