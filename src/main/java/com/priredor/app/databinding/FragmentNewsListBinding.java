/*
 * Exposes the news list screen's list, pull-to-refresh container and sticky ad holder as final
 * fields that a subclass fills once through the protected constructor. The static inflate method
 * builds a binding for the fragment_news_list layout through ViewDataBinding.
 */
package com.priredor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.priredor.app.R;

public abstract class FragmentNewsListBinding extends ViewDataBinding {
  @NonNull
  public final EpoxyRecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout stickyAd;

  protected FragmentNewsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EpoxyRecyclerView list, SwipeRefreshLayout refreshLayout, RelativeLayout stickyAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.stickyAd = stickyAd;
  }

  @Deprecated
  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates fragment_news_list, attaching it to parent only when attachToParent is true, and
    // returns the binding that ViewDataBinding creates for it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_news_list, parent, attachToParent, component);
  }
}
