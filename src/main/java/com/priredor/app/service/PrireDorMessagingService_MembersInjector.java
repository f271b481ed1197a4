/*
 * Writes a network source and app preferences into a PrireDorMessagingService, one static method
 * per field; the two methods touch different fields, so calling them in either order gives the
 * same result.
 */
package com.priredor.app.service;

import com.priredor.app.data.remote.network.PublicationNetworkSource;
import com.priredor.app.util.AppPreferences;

/**
 * Plain field setters: each overwrites the service's field and accepts null unchecked.
 */
public final class PrireDorMessagingService_MembersInjector {
    public static void injectNetwork(PrireDorMessagingService service, PublicationNetworkSource network) {
        service.network = network;
    }

    public static void injectPrefs(PrireDorMessagingService service, AppPreferences prefs) {
        service.prefs = prefs;
    }
}
