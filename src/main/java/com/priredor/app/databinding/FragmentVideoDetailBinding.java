/*
 * Exposes the video detail screen's app bar, player view, pull-to-refresh container, title,
 * subtitle, HTML text view and toolbar as final fields, set once by a subclass through the
 * protected constructor. The player is typed only as View, so callers must cast it to reach
 * anything more specific. The static inflate method builds a binding for fragment_video_detail
 * through ViewDataBinding.
 */
package com.priredor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.priredor.app.R;
import com.priredor.app.ui.view.BaseHtmlTextView;

public abstract class FragmentVideoDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View player;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final BaseHtmlTextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The scroll view is passed between refreshLayout and subtitle. title and subtitle are both
   * TextView, so swapping them would compile and fill the wrong fields.
   */
  protected FragmentVideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, View player, SwipeRefreshLayout refreshLayout,
      NestedScrollView scrollView, TextView subtitle, BaseHtmlTextView text, TextView title,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.player = player;
    this.refreshLayout = refreshLayout;
    this.subtitle = subtitle;
    this.text = text;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Deprecated
  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_detail, parent, attachToParent, component);
  }
}
