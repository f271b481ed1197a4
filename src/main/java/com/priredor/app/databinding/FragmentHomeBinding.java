/*
 * Holds typed references to the views of the home screen layout (bottom navigation, content and
 * menu frames, menu list, search view and toolbar parts), so callers reach them without looking
 * views up by id. A subclass finds the views and passes them up through the protected constructor,
 * which stores each one once in a final field. The static inflate method builds a binding for the
 * fragment_home layout through ViewDataBinding.
 */
package com.priredor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.lapism.searchview.widget.SearchView;
import com.priredor.app.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation bottomNavigation;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout menu;

  @NonNull
  public final EpoxyRecyclerView menuItems;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarImage;

  @NonNull
  public final TextView toolbarTitle;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, AHBottomNavigation bottomNavigation, FrameLayout content,
      FrameLayout menu, EpoxyRecyclerView menuItems, SearchView searchView, Toolbar toolbar,
      ImageView toolbarImage, TextView toolbarTitle) {
    // The superclass must be set up before the fields are assigned. The appBarLayout argument,
    // which gets no field, only keeps the parameter list in step with the subclass call.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.content = content;
    this.menu = menu;
    this.menuItems = menuItems;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.toolbarTitle = toolbarTitle;
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Passes R.layout.fragment_home to inflateInternal, which inflates it into parent and adds it
    // there only when attachToParent is true, then returns the binding created for it; component
    // may be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, parent, attachToParent, component);
  }
}
