/*
 * Holds two string arguments, a required url and an optional logo, in a raw HashMap under the keys
 * "url" and "logo". An instance comes either from fromBundle, which reads and checks a Bundle, or
 * from Builder, which checks its constructor values. toBundle writes the same keys back, and
 * equals, hashCode and toString are built from the two values.
 */
package com.priredor.app.ui.livetv;

import android.os.Bundle;

import java.util.HashMap;

public class LiveTvFragmentArgs {
    /**
     * Every put in this class stores a String or null, which keeps the String casts in the getters
     * and toBundle from failing.
     */
    private final HashMap arguments = new HashMap();

    private LiveTvFragmentArgs() {
    }

    /**
     * Copies the map, so the args never share storage with the Builder that built them.
     */
    private LiveTvFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    public static LiveTvFragmentArgs fromBundle(Bundle bundle) {
        LiveTvFragmentArgs args = new LiveTvFragmentArgs();
        // Values in the bundle are resolved with this app's class loader.
        bundle.setClassLoader(LiveTvFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("url")) {
            String url = bundle.getString("url");
            // A url key holding null is rejected just like a missing key, only with a different
            // message.
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            }
            args.arguments.put("url", url);
        } else {
            throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
        }
        // The logo is optional and defaults to null.
        if (bundle.containsKey("logo")) {
            args.arguments.put("logo", bundle.getString("logo"));
        } else {
            // Storing null instead of leaving the key out keeps both keys present in every
            // instance, as Builder does, so toBundle always writes logo.
            args.arguments.put("logo", null);
        }
        return args;
    }

    public String getUrl() {
        return (String)this.arguments.get("url");
    }

    public String getLogo() {
        return (String)this.arguments.get("logo");
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("url")) {
            bundle.putString("url", (String)this.arguments.get("url"));
        }
        if (this.arguments.containsKey("logo")) {
            bundle.putString("logo", (String)this.arguments.get("logo"));
        }
        return bundle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            LiveTvFragmentArgs other = (LiveTvFragmentArgs)o;
            // Key presence is compared before values, so a missing key and a key mapped to null
            // would differ; since both construction paths set both keys, the values decide.
            if (this.arguments.containsKey("url") != other.arguments.containsKey("url")) {
                return false;
            }
            if (this.getUrl() != null ? !this.getUrl().equals(other.getUrl()) : other.getUrl() != null) {
                return false;
            }
            if (this.arguments.containsKey("logo") != other.arguments.containsKey("logo")) {
                return false;
            }
            return this.getLogo() != null ? this.getLogo().equals(other.getLogo()) : other.getLogo() == null;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: url "a" and logo null give 31 * 1 + 97 = 128, then 31 * 128 + 0 = 3968. Equal
        // args have equal values, so they share this hash.
        result = 31 * result + (this.getUrl() != null ? this.getUrl().hashCode() : 0);
        result = 31 * result + (this.getLogo() != null ? this.getLogo().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LiveTvFragmentArgs{url=" + this.getUrl() + ", logo=" + this.getLogo() + "}";
    }

    /**
     * Rejects a null url up front; the logo may be null.
     */
    public static class Builder {
        private final HashMap arguments;

        public Builder(String url, String logo) {
            this.arguments = new HashMap();
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("url", url);
            }
            this.arguments.put("logo", logo);
        }

        public LiveTvFragmentArgs build() {
            return new LiveTvFragmentArgs(this.arguments);
        }
    }
}
