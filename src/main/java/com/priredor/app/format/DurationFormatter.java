package com.priredor.app.format;

import kotlin.text.StringsKt;

public final class DurationFormatter {
    // Formats a duration in milliseconds as minutes:seconds, seconds padded to two digits.
    public static final String formatDuration(long milliseconds) {
        // Division truncates: 125999 ms is 125 s, so 2 minutes and 5 seconds; minutes never roll
        // over into hours.
        long totalSeconds = milliseconds / 1000;
        long secondsPerMinute = 60;
        String seconds = StringsKt.padStart(String.valueOf(totalSeconds % secondsPerMinute), 2, '0');
        return totalSeconds / secondsPerMinute + ":" + seconds;
    }
}
