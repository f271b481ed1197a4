/*
 * Exposes the web view screen's BaseWebView, pull-to-refresh container, toolbar and a FrameLayout
 * that holds custom views as final fields, set once by a subclass through the protected
 * constructor. The static inflate method builds a binding for fragment_webview through
 * ViewDataBinding.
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
import com.priredor.app.ui.view.BaseWebView;

public abstract class FragmentWebviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout customViewHolder;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BaseWebView webview;

  /**
   * Each view argument fills a final field that is never reassigned, so it must already be of the
   * declared type.
   */
  protected FragmentWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FrameLayout customViewHolder, SwipeRefreshLayout refreshLayout,
      Toolbar toolbar, BaseWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customViewHolder = customViewHolder;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Deprecated
  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Adds the inflated fragment_webview layout to parent only when attachToParent is true;
    // component may be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_webview, parent, attachToParent, component);
  }
}
