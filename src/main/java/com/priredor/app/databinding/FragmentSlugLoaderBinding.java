/*
 * Exposes the slug loader screen's toolbar as a final field, set by a subclass that also passes
 * the app bar and progress views to the protected constructor. The static inflate method builds a
 * binding for the fragment_slug_loader layout through ViewDataBinding.
 */
package com.priredor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.priredor.app.R;

public abstract class FragmentSlugLoaderBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  protected FragmentSlugLoaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ProgressBar progress, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @Deprecated
  @NonNull
  public static FragmentSlugLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates fragment_slug_loader and adds it to parent only when attachToParent is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_slug_loader, parent, attachToParent, component);
  }
}
