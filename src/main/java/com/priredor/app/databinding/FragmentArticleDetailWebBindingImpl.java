/*
 * Binds the article web layout, which has no expressions. mapBindings fills six slots from the
 * inflated root using the id map, and the private constructor casts them into the base fields.
 * Construction tags the root and marks the binding dirty, executeBindings only clears the mark,
 * and all access to dirtyFlags is synchronized on this.
 */
package com.priredor.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.priredor.app.R;
import com.priredor.app.ui.view.SliceWebView;

public class FragmentArticleDetailWebBindingImpl extends FragmentArticleDetailWebBinding {

    /**
     * Null because the layout includes no other layouts, so no nested bindings are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Ids take slots 1 to 5 and the root takes slot 0, which is why 6 is passed below.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.appBarLayout, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.refreshLayout, 3);
        // For example, the SliceWebView with id webview ends up in bindings[4], the last argument
        // the constructor passes up.
        viewsWithIds.put(R.id.webview, 4);
        viewsWithIds.put(R.id.customViewHolder, 5);
    }
    // views
    @NonNull
    private final CoordinatorLayout rootLayout;

    /**
     * Starts nonzero, so hasPendingBindings() reports pending changes before the first executeBindings().
     */
    private long dirtyFlags = -1;

    public FragmentArticleDetailWebBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root slot plus the five mapped ids; adding an id to the map means raising this
        // count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    /**
     * If a slot holds a view of another class, its cast throws ClassCastException and no binding
     * is built.
     */
    private FragmentArticleDetailWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in constructor order: customViewHolder comes from slot 5 and
        // webview from slot 4.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (FrameLayout) bindings[5]
            , (SwipeRefreshLayout) bindings[3]
            , (Toolbar) bindings[2]
            , (SliceWebView) bindings[4]
        );
        // The root here is a CoordinatorLayout and is kept only in this private field.
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag attaches this binding to the root view so it can be found again from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * No expressions exist, so a rebind pass only resets the flags.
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
     * Returning false means no change in an observed field ever makes the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The constructor calls this once; the requested pass later runs executeBindings, which brings
     * the flags back to 0.
     */
    public void invalidateAll() {
        synchronized (this) {
                // The flag is set under the lock and requestRebind() is called after the lock is released.
                dirtyFlags = 1;
        }
        requestRebind();
    }

}
