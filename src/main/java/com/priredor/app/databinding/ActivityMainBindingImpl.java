/*
 * Binds the main activity layout, which has no variables or expressions. Construction maps the
 * root into slot 0, tags it and marks the binding dirty, and the first executeBindings pass only
 * clears that mark. dirtyFlags, guarded by synchronized(this), is the only state the methods
 * share.
 */
package com.priredor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * No included layouts, so mapBindings resolves no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No child views with ids, which is why the slot count is 1.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Starts nonzero, so hasPendingBindings() reports pending changes until executeBindings() first runs.
     */
    private long dirtyFlags = -1;

    public ActivityMainBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // With no includes and no id map, bindings[0], the root, is the only slot read below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CoordinatorLayout) bindings[0]
        );
        // Clears the root's tag.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * There are no expressions to evaluate, so a rebind pass does nothing but reset the flags.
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
     * Returning false means no field change ever marks the binding dirty.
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
