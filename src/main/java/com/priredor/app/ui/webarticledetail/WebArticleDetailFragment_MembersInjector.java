/*
 * Hands a PublicationNetworkSource to a WebArticleDetailFragment by writing the fragment's network
 * field from this package.
 */
package com.priredor.app.ui.webarticledetail;

import com.priredor.app.data.remote.network.PublicationNetworkSource;

public final class WebArticleDetailFragment_MembersInjector {

    /**
     * Sets the field directly, without checking for null.
     */
    public static void injectNetwork(WebArticleDetailFragment instance, PublicationNetworkSource network) {
        instance.network = network;
    }
}
