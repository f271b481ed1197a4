/*
 * Sets RadioService's preferences field by direct assignment, replacing any earlier value and not
 * rejecting null.
 */
package com.priredor.app.service;

import com.priredor.app.util.AppPreferences;

public final class RadioService_MembersInjector {
    public static void injectPreferences(RadioService service, AppPreferences preferences) {
        service.preferences = preferences;
    }
}
