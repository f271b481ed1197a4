/*
 * Exposes the program list screen's list and pull-to-refresh container as final fields, set once
 * by a subclass through the protected constructor. It also inflates the fragment_program_list
 * layout into a binding through ViewDataBinding.
 */
package com.priredor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.priredor.app.R;

public abstract class FragmentProgramListBinding extends ViewDataBinding {
  @NonNull
  public final EpoxyRecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  protected FragmentProgramListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EpoxyRecyclerView list, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Deprecated
  @NonNull
  public static FragmentProgramListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent decides whether the inflated view is added to parent; component may be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_program_list, parent, attachToParent, component);
  }
}
