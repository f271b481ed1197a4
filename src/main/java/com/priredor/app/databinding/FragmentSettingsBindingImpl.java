/*
 * Builds the settings binding from an inflated NestedScrollView root. mapBindings() places the
 * thirteen views, root included, into an array by the static id table, and the private constructor
 * casts each slot into the matching base class field before tagging the root with this binding. A
 * lock-guarded dirty flag is set by invalidateAll() and cleared by executeBindings(), which pushes
 * nothing into the views.
 */
package com.priredor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.priredor.app.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Each holder takes the slot just before its switch, for example pushNewsHolder 2 and pushNews
   * 3. With the root in slot 0 and twelve ids in slots 1 to 12, the array size is 13.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.settingsHolder, 1);
    sViewsWithIds.put(R.id.pushNewsHolder, 2);
    sViewsWithIds.put(R.id.pushNews, 3);
    sViewsWithIds.put(R.id.pushEpisodesHolder, 4);
    sViewsWithIds.put(R.id.pushEpisodes, 5);
    sViewsWithIds.put(R.id.pushProgramsHolder, 6);
    sViewsWithIds.put(R.id.pushPrograms, 7);
    sViewsWithIds.put(R.id.pushTvHolder, 8);
    sViewsWithIds.put(R.id.pushTv, 9);
    sViewsWithIds.put(R.id.pushRadioHolder, 10);
    sViewsWithIds.put(R.id.pushRadio, 11);
    sViewsWithIds.put(R.id.appVersion, 12);
  }

  // views
  @NonNull
  private final androidx.core.widget.NestedScrollView root;

  public FragmentSettingsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base constructor's order differs from the slot order: appVersion from slot 12 comes
    // first and the settings holder from slot 1 comes last. Each switch and holder pair sits in
    // between, such as slot 5 for pushEpisodes and slot 4 for its holder.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[12]
        , (android.widget.Switch) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.Switch) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.Switch) bindings[7]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.Switch) bindings[11]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.Switch) bindings[9]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[1]
        );
    this.root = (androidx.core.widget.NestedScrollView) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // Sets the dirty flag to 1 after setup, so hasPendingBindings() reports pending work.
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
