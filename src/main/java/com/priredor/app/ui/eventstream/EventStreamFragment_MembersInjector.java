/*
 * Hands a StreamResultRepository to an EventStreamFragment through a single static setter that
 * writes the field directly, so that field must remain visible from this package.
 */
package com.priredor.app.ui.eventstream;

import com.priredor.app.content.db.StreamResultRepository;

public final class EventStreamFragment_MembersInjector {
    /**
     * Overwrites the fragment's repository field; no null check is made.
     */
    public static void injectStreamResultRepository(EventStreamFragment fragment, StreamResultRepository streamResultRepository) {
        fragment.streamResultRepository = streamResultRepository;
    }
}
