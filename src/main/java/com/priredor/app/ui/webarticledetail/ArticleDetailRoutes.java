package com.priredor.app.ui.webarticledetail;

import com.priredor.app.NavigationDirections;

public class ArticleDetailRoutes {

    /**
     * The URL is passed to the action unchanged, with no check.
     */
    public static NavigationDirections.ActionToWebViewFragment forArticle(String articleUrl ){
        return NavigationDirections.actionToWebViewFragment(articleUrl);
    }
}
