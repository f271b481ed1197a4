/*
 * Builds the news list binding from an inflated root that is the SwipeRefreshLayout itself, not a
 * separate container. mapBindings() fills a three-slot array from the id table, the constructor
 * casts the slots into the base fields and tags the root, and a lock-guarded dirty flag records
 * whether executeBindings() still has to run.
 */
package com.priredor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.priredor.app.R;

public class FragmentNewsListBindingImpl extends FragmentNewsListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The list and the sticky ad take slots 1 and 2. Slot 0 holds the root, which is why
   * refreshLayout needs no entry here and the array size is 3.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.list, 1);
    sViewsWithIds.put(R.id.stickyAd, 2);
  }

  public FragmentNewsListBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentNewsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.airbnb.epoxy.EpoxyRecyclerView) bindings[1]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[2]
        );
    // refreshLayout is the root view, so this clears the root's plain tag before setRootTag() tags
    // it with this binding.
    this.refreshLayout.setTag(null);
    setRootTag(root);
    // Starts with dirty flag 1, so hasPendingBindings() is true until executeBindings() runs.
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
    // Reads the flag under the same lock that invalidateAll() and executeBindings() write it with,
    // so the answer reflects the last completed write.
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
