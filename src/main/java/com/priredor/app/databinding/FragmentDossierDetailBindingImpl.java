/*
 * Binds the dossier detail layout, which has no expressions. The id map gives each child view a
 * slot, mapBindings fills five slots from the inflated root, and the private constructor casts
 * them into the base fields. Construction tags the root and marks the binding dirty,
 * executeBindings only clears that mark, and every method reads and writes dirtyFlags under
 * synchronized(this).
 */
package com.priredor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.priredor.app.R;

public class FragmentDossierDetailBindingImpl extends FragmentDossierDetailBinding {

    /**
     * Null since the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Ids take slots 1 to 4 and the root takes slot 0, which is why 5 is passed below.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.appBarLayout, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.refreshLayout, 3);
        // For example, the EpoxyRecyclerView with id list goes to bindings[4], which the
        // constructor casts and passes second.
        viewsWithIds.put(R.id.list, 4);
    }
    // views
    @NonNull
    private final CoordinatorLayout rootLayout;

    /**
     * Starts nonzero, so hasPendingBindings() reports pending changes before the first executeBindings().
     */
    private long dirtyFlags = -1;

    public FragmentDossierDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root slot plus the four mapped ids; this count must grow with the map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    /**
     * A view of the wrong class in any slot makes its cast throw ClassCastException during
     * construction.
     */
    private FragmentDossierDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in constructor order: list comes from slot 4 and toolbar from slot
        // 2.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (EpoxyRecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            , (Toolbar) bindings[2]
        );
        // The root is a CoordinatorLayout taken from slot 0.
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaching this binding to the root view lets it be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * With nothing to evaluate, a rebind pass only resets the flags.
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
     * False because no observed field exists whose change could mark the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The constructor calls this once; the scheduled pass runs executeBindings, which returns the
     * flags to 0.
     */
    public void invalidateAll() {
        synchronized (this) {
                // The flag is set under the lock and requestRebind() is called after the lock is released.
                dirtyFlags = 1;
        }
        requestRebind();
    }

}
