/*
 * Builds the program list binding from an inflated ConstraintLayout root. The id table drives
 * mapBindings() into a three-slot array, the constructor casts the slots into the base fields and
 * tags the root, and a dirty flag guarded by the instance lock marks a pending pass. Only
 * invalidateAll() sets that flag and only executeBindings() clears it.
 */
package com.priredor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.priredor.app.R;

public class FragmentProgramListBindingImpl extends FragmentProgramListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * refreshLayout takes slot 1 and list takes slot 2, above the root in slot 0, so mapBindings()
   * is given an array size of 3.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.refreshLayout, 1);
    sViewsWithIds.put(R.id.list, 2);
  }

  // views
  @NonNull
  private final ConstraintLayout root;

  public FragmentProgramListBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentProgramListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base constructor's order, list then refreshLayout, which is the
    // reverse of their slot numbers.
    super(bindingComponent, root, 0
        , (com.airbnb.epoxy.EpoxyRecyclerView) bindings[2]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        );
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // Leaves the dirty flag at 1, so hasPendingBindings() is true until executeBindings() resets it.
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
    // Called after the lock is released, once the flag already reads 1, so any pass that the
    // request schedules sees pending work.
    requestRebind();
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
