/*
 * Wraps a required, non-null "streamResultId" string read from a Bundle. fromBundle is the only
 * way to get an instance; it validates the key and copies the string into a private map, which
 * getStreamResultId, equals, hashCode and toString then read. There is no builder or toBundle, so
 * the class only parses incoming arguments.
 */
package com.priredor.app.ui.eventstream;

import android.os.Bundle;

import java.util.HashMap;

public class EventStreamFragmentArgs {
    private final HashMap arguments = new HashMap();

    private EventStreamFragmentArgs() {
    }

    public static EventStreamFragmentArgs fromBundle(Bundle bundle) {
        EventStreamFragmentArgs args = new EventStreamFragmentArgs();
        bundle.setClassLoader(EventStreamFragmentArgs.class.getClassLoader());
        // A missing key throws, and so does a key mapped to null, so every instance holds a
        // non-null id.
        if (bundle.containsKey("streamResultId")) {
            String streamResultId = bundle.getString("streamResultId");
            if (streamResultId == null) {
                throw new IllegalArgumentException("Argument \"streamResultId\" is marked as non-null but was passed a null value.");
            } else {
                args.arguments.put("streamResultId", streamResultId);
                return args;
            }
        } else {
            throw new IllegalArgumentException("Required argument \"streamResultId\" is missing and does not have an android:defaultValue");
        }
    }

    public String getStreamResultId() {
        return (String)this.arguments.get("streamResultId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            EventStreamFragmentArgs other = (EventStreamFragmentArgs)o;
            if (this.arguments.containsKey("streamResultId") != other.arguments.containsKey("streamResultId")) {
                return false;
            } else {
                // Equality is by value: two instances read from bundles carrying the same id
                // compare equal.
                return this.getStreamResultId() != null ? this.getStreamResultId().equals(other.getStreamResultId()) : other.getStreamResultId() == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The hash is 31 plus the id's hash, consistent with equals.
        return 31 + (this.getStreamResultId() != null ? this.getStreamResultId().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "EventStreamFragmentArgs{streamResultId=" + this.getStreamResultId() + "}";
    }
}
