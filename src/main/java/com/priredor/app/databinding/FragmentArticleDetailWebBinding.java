/*
 * Abstract binding base for the article web screen. FragmentArticleDetailWebBindingImpl resolves
 * the views and hands them to the constructor, and the static inflate creates the binding from the
 * layout resource.
 */
package com.priredor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.priredor.app.R;
import com.priredor.app.ui.view.SliceWebView;

/**
 * Exposes the web screen's views as final public fields, set once in the constructor. The app bar
 * layout is passed in but gets no field.
 */
public abstract class FragmentArticleDetailWebBinding extends ViewDataBinding {
    /**
     * Set from slot 5 by the impl, just as webview comes from slot 4; none of these fields is
     * reassigned after construction.
     */
    @NonNull
    public final FrameLayout customViewHolder;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final SliceWebView webview;

    /**
     * The argument order must match the casts in FragmentArticleDetailWebBindingImpl, which pass slots 1,
     * 5, 3, 2 and 4 in that order.
     */
    protected FragmentArticleDetailWebBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBarLayout
            , FrameLayout customViewHolder
            , SwipeRefreshLayout refreshLayout
            , Toolbar toolbar
            , SliceWebView webview
    ) {
        // The count and component go unchanged to ViewDataBinding before the fields are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.customViewHolder = customViewHolder;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.webview = webview;
    }

    /**
     * Inflates fragment_article_detail_web through ViewDataBinding.inflateInternal and returns the
     * binding made for it; when attachToRoot is true the inflated view is added to root, as with
     * LayoutInflater.
     */
    @NonNull
    @Deprecated
    public static FragmentArticleDetailWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.fragment_article_detail_web, root, attachToRoot, bindingComponent);
    }
}
