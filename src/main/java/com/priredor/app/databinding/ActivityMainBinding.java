/*
 * Base binding for the main activity layout. ActivityMainBindingImpl maps the views and passes the
 * root CoordinatorLayout here, where it is kept for callers.
 */
package com.priredor.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

/**
 * View references for R.layout.activity_main, whose root is a CoordinatorLayout. The field is
 * final and set once by the subclass constructor.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final CoordinatorLayout rootLayout;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding; the impl passes 0 because it observes
     * nothing.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CoordinatorLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Stored as passed; subclasses must hand in the root at bindings[0].
        this.rootLayout = rootLayout;
    }

}
