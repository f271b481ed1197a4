/*
 * Builds the home screen binding from an already inflated root view. The view ids in a static
 * table become array slots, the slots are cast into the base class fields, and the root is tagged
 * with this binding. A single dirty flag, guarded by the instance lock, tracks whether a binding
 * pass is pending: the constructor raises it and executeBindings() clears it, because the layout
 * has no variables or observed fields to push into views.
 */
package com.priredor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.priredor.app.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array that mapBindings() fills. Slot 0 holds the root, so
   * the nine ids take slots 1 to 9 and the array size passed below is 10.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.appBarLayout, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.toolbarImage, 3);
    sViewsWithIds.put(R.id.toolbarTitle, 4);
    sViewsWithIds.put(R.id.content, 5);
    sViewsWithIds.put(R.id.bottomNavigation, 6);
    sViewsWithIds.put(R.id.menu, 7);
    sViewsWithIds.put(R.id.menuItems, 8);
    sViewsWithIds.put(R.id.searchView, 9);
  }

  // views
  @NonNull
  private final ConstraintLayout root;

  public FragmentHomeBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // For example, R.id.bottomNavigation maps to 6, so bindings[6] receives that view and is cast
    // to AHBottomNavigation in the next constructor; a view of another type in that slot fails the
    // cast.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[6]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[7]
        , (com.airbnb.epoxy.EpoxyRecyclerView) bindings[8]
        , (com.lapism.searchview.widget.SearchView) bindings[9]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // Sets the dirty flag to 1, so hasPendingBindings() reports pending work until executeBindings() clears it.
    invalidateAll();
  }

  /**
   * Resets all dirty bits to zero, under the same lock hasPendingBindings() reads with.
   */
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
