/*
 * Builds the web view screen binding from an inflated CoordinatorLayout root. mapBindings() fills
 * a six-slot array by the static id table, and the private constructor casts the app bar, custom
 * view holder, refresh container, toolbar and web view slots into the base fields before keeping
 * and tagging the root. A dirty flag under the instance lock is raised by invalidateAll() and
 * cleared by executeBindings().
 */
package com.priredor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.priredor.app.R;

public class FragmentWebviewBindingImpl extends FragmentWebviewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The app bar, toolbar, refresh container, web view and custom view holder take slots 1 to 5 in
   * that order, with the root in slot 0, giving an array size of 6.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.appBarLayout, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.refreshLayout, 3);
    sViewsWithIds.put(R.id.webview, 4);
    sViewsWithIds.put(R.id.customViewHolder, 5);
  }

  // views
  @NonNull
  private final CoordinatorLayout root;

  public FragmentWebviewBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // customViewHolder comes from slot 5 yet is the second argument, because the arguments follow
    // the base constructor's order; for example, the web view from slot 4 is passed last.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[5]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        , (com.priredor.app.ui.view.BaseWebView) bindings[4]
        );
    this.root = (CoordinatorLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // The dirty flag becomes 1, so hasPendingBindings() returns true until executeBindings() zeroes it.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
