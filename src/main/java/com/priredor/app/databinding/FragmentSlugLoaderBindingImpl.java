/*
 * Builds the slug loader binding from an inflated ConstraintLayout root. The id table sends the
 * app bar, toolbar and progress views to slots 1 to 3 through mapBindings(), and the private
 * constructor casts them into the base constructor's arguments, then keeps and tags the root. A
 * dirty flag under the instance lock marks whether executeBindings() still has to run.
 */
package com.priredor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.priredor.app.R;

public class FragmentSlugLoaderBindingImpl extends FragmentSlugLoaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * appBarLayout, toolbar and progress take slots 1, 2 and 3 after the root in slot 0, so the
   * array size passed to mapBindings() is 4.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.appBarLayout, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.progress, 3);
  }

  // views
  @NonNull
  private final ConstraintLayout root;

  public FragmentSlugLoaderBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentSlugLoaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The progress bar comes from slot 3 and is passed before the toolbar from slot 2, matching
    // the base constructor's parameter order rather than the slot order.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.widget.ProgressBar) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // The dirty flag becomes 1, so hasPendingBindings() is true until executeBindings() runs.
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
