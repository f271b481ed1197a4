/*
 * Holds one required string argument, url, in a raw HashMap under the key "url". fromBundle and
 * Builder are the only ways to get an instance, and both refuse a missing or null url. toBundle
 * writes the key back, while equals, hashCode and toString are computed from that single value.
 */
package com.priredor.app.ui.mediagallery;

import android.os.Bundle;

import java.util.HashMap;

public class MediaGalleryFragmentArgs {
    private final HashMap arguments = new HashMap();

    /**
     * Only fromBundle uses this constructor, and it adds the url before returning, so no instance
     * leaves it without that key.
     */
    private MediaGalleryFragmentArgs() {
    }

    /**
     * Copies the map, so the args never share storage with the Builder that built them.
     */
    private MediaGalleryFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    public static MediaGalleryFragmentArgs fromBundle(Bundle bundle) {
        MediaGalleryFragmentArgs args = new MediaGalleryFragmentArgs();
        // Values in the bundle are resolved with this app's class loader.
        bundle.setClassLoader(MediaGalleryFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("url")) {
            String url = bundle.getString("url");
            // A key present with a null value fails just as a missing key does, with a different
            // message; no other check is made on the url's content.
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            } else {
                args.arguments.put("url", url);
                return args;
            }
        } else {
            throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
        }
    }

    public String getUrl() {
        return (String)this.arguments.get("url");
    }

    /**
     * Every instance holds a non-null url, so the result is always accepted by fromBundle again.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("url")) {
            bundle.putString("url", (String)this.arguments.get("url"));
        }

        return bundle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            MediaGalleryFragmentArgs other = (MediaGalleryFragmentArgs)o;
            // Every instance has the url key, so this check always matches and the result comes
            // from comparing the url strings.
            if (this.arguments.containsKey("url") != other.arguments.containsKey("url")) {
                return false;
            } else {
                return this.getUrl() != null ? this.getUrl().equals(other.getUrl()) : other.getUrl() == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // For url "a" the hash is 31 + 97 = 128, and a null url gives 31; equal urls therefore
        // always give equal hashes.
        return 31 + (this.getUrl() != null ? this.getUrl().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MediaGalleryFragmentArgs{url=" + this.getUrl() + "}";
    }

    /**
     * Rejects a null url up front; build() can be called repeatedly, and the results are equal but
     * independent.
     */
    public static class Builder {
        private final HashMap arguments;

        public Builder(String url) {
            this.arguments = new HashMap();
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("url", url);
            }
        }

        public MediaGalleryFragmentArgs build() {
            return new MediaGalleryFragmentArgs(this.arguments);
        }
    }
}
