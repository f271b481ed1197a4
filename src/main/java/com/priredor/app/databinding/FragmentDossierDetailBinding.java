/*
 * Abstract base for the dossier detail binding. FragmentDossierDetailBindingImpl maps the layout's
 * views and passes them to the constructor, and inflate builds the binding from the layout
 * resource.
 */
package com.priredor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.priredor.app.R;

/**
 * Exposes list, refresh layout and toolbar as final fields. The app bar layout is accepted but not
 * kept.
 */
public abstract class FragmentDossierDetailBinding extends ViewDataBinding {
  /**
   * These fields are final and assigned only in the constructor, so the references never change
   * for the life of the binding.
   */
  @NonNull
  public final EpoxyRecyclerView list;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
  @NonNull
  public final Toolbar toolbar;

  /**
   * The argument order must match the casts in FragmentDossierDetailBindingImpl, which pass slots 1, 4, 3
   * and 2 in that order.
   */
  protected FragmentDossierDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
      , AppBarLayout appBarLayout
      , EpoxyRecyclerView list
      , SwipeRefreshLayout refreshLayout
      , Toolbar toolbar
  ) {
    // The count and component reach ViewDataBinding before the fields are assigned, so the base
    // class is fully set up first.
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * Delegates to ViewDataBinding.inflateInternal for fragment_dossier_detail; root and
   * attachToRoot behave as in LayoutInflater.
   */
  @NonNull
  @Deprecated
  public static FragmentDossierDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return inflateInternal(inflater, R.layout.fragment_dossier_detail, root, attachToRoot, bindingComponent);
  }
}
