/*
 * Abstract base for the article detail binding; FragmentArticleDetailBindingImpl resolves the
 * layout's views and calls its constructor with them.
 */
package com.priredor.app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentArticleDetailBinding extends ViewDataBinding {

    /**
     * Subclasses pass the views in this order: app bar layout, list, refresh layout, toolbar. The
     * order does not match the slot numbers in the id map.
     */
    protected FragmentArticleDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBarLayout
            , EpoxyRecyclerView list
            , SwipeRefreshLayout refreshLayout
            , Toolbar toolbar
    ) {
        // The three leading arguments go unchanged to ViewDataBinding; the impl passes 0 for the
        // local field count, since nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
    }

}
