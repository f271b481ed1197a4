/*
 * Reports wall-clock times in epoch milliseconds through a single shared instance.
 */
package com.priredor.app.data.remote.network;

import java.util.concurrent.TimeUnit;

public final class CacheClock {

    public static final CacheClock INSTANCE = new CacheClock();

    private CacheClock() {
    }

    public final long weekAgoMillis() {
        // Subtracts exactly 7 × 86,400,000 = 604,800,000 ms, ignoring daylight-saving shifts.
        return System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);
    }

    public final long nowMillis() {
        return System.currentTimeMillis();
    }
}
