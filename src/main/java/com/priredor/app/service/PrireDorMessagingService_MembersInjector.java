package com.priredor.app.service;

import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.util.AppPreferences;

/**
 * Plain field setters: each overwrites the service's field and accepts null unchecked.
 */
public final class PrireDorMessagingService_MembersInjector {
    public static void injectNetworkClient(PrireDorMessagingService service, PublicationNetworkSource networkClient) {
        service.network = networkClient;
    }

    public static void injectSettings(PrireDorMessagingService service, AppPreferences preferences) {
        service.prefs = preferences;
    }
}
