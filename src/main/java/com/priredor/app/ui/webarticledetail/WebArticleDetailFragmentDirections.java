/*
 * Builds the navigation action to the web view screen for a URL by forwarding to
 * NavigationDirections.
 */
package com.priredor.app.ui.webarticledetail;

import com.priredor.app.NavigationDirections;

public class WebArticleDetailFragmentDirections {

    /**
     * The URL is passed to the action unchanged, with no check.
     */
    public static NavigationDirections.ActionToWebViewFragment actionToWebViewFragment(String url) {
        return NavigationDirections.actionToWebViewFragment(url);
    }
}
