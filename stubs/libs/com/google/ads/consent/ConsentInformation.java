/*
 * Stand-in for the Google ads consent library (com.google.android.ads.consent:consent-library),
 * which the Maven registry does not serve. It answers "not in the EEA, no consent needed": the
 * request location is never in the EEA (or unknown), and no consent decision is stored, so the app
 * requests ordinary ads. Only what AdMobView and NewsListItemController call.
 */
package com.google.ads.consent;

import android.content.Context;

public final class ConsentInformation {

    private static final ConsentInformation INSTANCE = new ConsentInformation();

    private ConsentInformation() {
    }

    /** The same instance for every context; nothing is read from the context. */
    public static ConsentInformation getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        // Always false here; the library reads the answer from its stored consent data.
        return false;
    }

    /** Outside the EEA no decision is asked for, so none is ever stored. */
    public ConsentStatus getConsentStatus() {
        return ConsentStatus.UNKNOWN;
    }
}
