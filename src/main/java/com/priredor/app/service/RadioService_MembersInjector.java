package com.priredor.app.service;

import com.priredor.app.util.AppPreferences;

public final class RadioService_MembersInjector {
    /**
     * Despite the method name, this sets the preferences field, not a player.
     */
    public static void injectAudioPlayer(RadioService service, AppPreferences player) {
        service.preferences = player;
    }
}
