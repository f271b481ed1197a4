package com.priredor.app.ui.livetv;

import com.priredor.app.util.AppPreferences;

public final class LiveTvFragment_MembersInjector {
    /**
     * Sets the fragment's prefs field.
     */
    public static void injectSettings(LiveTvFragment fragment, AppPreferences prefs) {
        fragment.prefs = prefs;
    }
}
