/*
 * Binds the article detail layout, whose views carry no expressions. The id map assigns each view
 * a slot, mapBindings fills a five-slot array from the inflated root, and the private constructor
 * casts those slots into the base constructor. Construction tags the root and marks the binding
 * dirty, executeBindings only clears that mark, and dirtyFlags is locked on this.
 */
package com.priredor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.priredor.app.R;

public class FragmentArticleDetailBindingImpl extends FragmentArticleDetailBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // the ids take slots 1 to 4.
        viewsWithIds = new SparseIntArray();
        // For example, the view with id list lands in bindings[4], which is what the constructor
        // casts to EpoxyRecyclerView.
        viewsWithIds.put(R.id.appBarLayout, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.refreshLayout, 3);
        viewsWithIds.put(R.id.list, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts nonzero, so hasPendingBindings() reports pending changes before the first executeBindings().
     */
    private long dirtyFlags = -1;

    public FragmentArticleDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root slot plus the four mapped ids; adding an id to the map means raising this
        // count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    /**
     * Each cast throws ClassCastException at construction if the view in that slot has a different
     * class, such as a plain RecyclerView under id list.
     */
    private FragmentArticleDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in constructor order, not slot order: list comes from slot 4 and
        // toolbar from slot 2.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (EpoxyRecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            , (Toolbar) bindings[2]
        );
        // The root is a ConstraintLayout, taken from slot 0.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag ties this binding to the root view, so later lookups from that view find it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * With no expressions, a rebind pass has nothing to apply beyond resetting the flags.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags makes hasPendingBindings() return false until invalidateAll sets them again.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    /**
     * No observed fields exist, so a field change never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
                // The flag is set under the lock and requestRebind() is called after the lock is released.
                dirtyFlags = 1;
        }
        requestRebind();
    }

}
