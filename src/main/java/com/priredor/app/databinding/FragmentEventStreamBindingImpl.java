/*
 * Binds an event-stream layout whose root is a CoordinatorLayout holding a BaseWebView and a
 * FrameLayout, with no variables and no observable fields. The public constructor maps the
 * inflated view tree into a three-slot array. The private constructor casts those slots into the
 * superclass fields and then calls invalidateAll, which marks the binding dirty and asks for a
 * rebind. executeBindings only clears the dirty flag, because there is nothing to write into the
 * views.
 */
package com.priredor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.priredor.app.R;
import com.priredor.app.ui.view.BaseWebView;

public class FragmentEventStreamBindingImpl extends FragmentEventStreamBinding {

    /**
     * Null means the layout has no include tags, so mapBindings searches only for the ids in
     * viewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Only two ids are mapped: webview takes slot 1, customViewHolder takes slot 2, and the
        // root takes slot 0.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.webview, 1);
        viewsWithIds.put(R.id.customViewHolder, 2);
    }
    // views
    @NonNull
    private final CoordinatorLayout rootLayout;

    /**
     * Starts nonzero, so hasPendingBindings() reports pending changes before the first executeBindings().
     */
    private long dirtyFlags = -1;

    public FragmentEventStreamBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the root slot plus the two mapped ids; this count must grow with the map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private FragmentEventStreamBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // customViewHolder comes from slot 2 and webview from slot 1, the reverse of their slot
        // order.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (BaseWebView) bindings[1]
        );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears any tag the layout gave the root. setRootTag then tags the root with this
        // binding, so the binding can be found again from its view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so a rebind never sees half-built state. It
        // sets dirtyFlags from the initial -1 to 1; both values count as pending.
        invalidateAll();
    }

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
            // Any nonzero value means pending, so both the initial -1 and the 1 set by
            // invalidateAll give true.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    /**
     * Nothing observable is bound, so no field change is ever reported and none triggers a rebind.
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
