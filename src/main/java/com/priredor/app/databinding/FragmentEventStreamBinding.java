/*
 * Abstract base for the event stream binding. A subclass resolves the layout's views and passes
 * them to the constructor, and inflate builds the binding from fragment_event_stream.
 */
package com.priredor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.priredor.app.R;
import com.priredor.app.ui.view.BaseWebView;

/**
 * Exposes the custom view holder and the web view as final fields, set once by the constructor.
 */
public abstract class FragmentEventStreamBinding extends ViewDataBinding {
    /**
     * Both fields are final and set only in the constructor, so they keep the views handed in at
     * construction.
     */
    @NonNull
    public final FrameLayout customViewHolder;
    @NonNull
    public final BaseWebView webview;

    /**
     * The argument order must match FragmentEventStreamBindingImpl, which passes slot 2 first and slot 1
     * second.
     */
    protected FragmentEventStreamBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout customViewHolder
        , BaseWebView webview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customViewHolder = customViewHolder;
        this.webview = webview;
    }

  /**
   * Delegates to ViewDataBinding.inflateInternal; when attachToRoot is true the inflated view is
   * added to root, as with LayoutInflater.
   */
  @NonNull
  @Deprecated
  public static FragmentEventStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return inflateInternal(inflater, R.layout.fragment_event_stream, root, attachToRoot, bindingComponent);
  }
}
