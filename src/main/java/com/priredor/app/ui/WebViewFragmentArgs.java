/*
 * Reads a required, non-null "url" string out of a Bundle into a holder and exposes it through
 * getUrl. Instances come only from fromBundle, which validates the key before storing the value in
 * the private map; equals, hashCode and toString all read that same map entry.
 */
package com.priredor.app.ui;

import android.os.Bundle;

import java.util.HashMap;

public class WebViewFragmentArgs {
    private final HashMap arguments = new HashMap();

    private WebViewFragmentArgs() {
    }

    public static WebViewFragmentArgs fromBundle(Bundle bundle) {
        WebViewFragmentArgs args = new WebViewFragmentArgs();
        // Setting the class loader before reading lets the bundle unparcel its contents with this
        // app's classes.
        bundle.setClassLoader(WebViewFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null both throw IllegalArgumentException, so any
        // returned instance holds a non-null url.
        if (bundle.containsKey("url")) {
            String url = bundle.getString("url");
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            WebViewFragmentArgs other = (WebViewFragmentArgs)o;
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
        // The hash is 31 plus the url's hash, so a url whose hashCode is 5 gives 36.
        return 31 + (this.getUrl() != null ? this.getUrl().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "WebViewFragmentArgs{url=" + this.getUrl() + "}";
    }
}
