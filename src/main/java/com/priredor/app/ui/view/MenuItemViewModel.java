/*
 * Holds the icon, title, cast-button setting and click listener for one plain menu row in a
 * MenuItemView, with the title given either as text or as a string resource id. Setters call
 * onMutation and then store the value. bind pushes all values onto the view, or, with a previous
 * model of this type, only the changed ones. A never-assigned cast setting hides the route button,
 * tracked by bit 1 of setFlags. equals and hashCode feed the list diff and the debug check that
 * nothing changed between add and bind.
 */
package com.priredor.app.ui.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.priredor.app.R;

import java.util.BitSet;

public class MenuItemViewModel extends EpoxyModel<MenuItemView> implements GeneratedModel<MenuItemView>, MenuItemViewModelBuilder {
    // Bit 1 records that showCastButton has been assigned.
    private final BitSet setFlags = new BitSet(4);
    private OnModelBoundListener<MenuItemViewModel, MenuItemView> boundListener;
    /**
     * Wrapped click listener, or null for no handler; unbind clears it from the view.
     */
    private View.OnClickListener clickListener_OnModelClickListener = null;
    private Drawable icon_Drawable = null;
    /**
     * Read by bind only after setShowCastButton has set bit 1; before that the route button is
     * hidden.
     */
    private boolean showCastButton_Boolean;
    /**
     * Holds either text from setTitle or a resource id from setTitleRes; the later call replaces
     * the earlier one.
     */
    private StringAttributeData title_StringAttributeData = new StringAttributeData(null);
    private OnModelUnboundListener<MenuItemViewModel, MenuItemView> unboundListener;
    private OnModelVisibilityStateChangedListener<MenuItemViewModel, MenuItemView> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<MenuItemViewModel, MenuItemView> visibilityChangedListener;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Stores the controller and current hashCode for the later bind-time checks.
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(final MenuItemView view) {
        super.bind(view);
        view.setIcon(icon_Drawable);
        view.setOnClickListener(clickListener_OnModelClickListener);
        if (setFlags.get(1)) view.setRouteButtonVisible(showCastButton_Boolean); else view.hideRouteButton();
        // toString(Context) resolves a resource id through the view's Context, which is why the
        // title is turned into text only at bind time.
        view.setTitle(title_StringAttributeData.toString(view.getContext()));
    }

    @Override
    public void bind(final MenuItemView view, EpoxyModel<?> previousModel) {
        // No comparable previous model, so every attribute is set afresh.
        if (!(previousModel instanceof MenuItemViewModel)) {
            bind(view);
            return;
        }
        MenuItemViewModel that = (MenuItemViewModel) previousModel;
        super.bind(view);
        if (icon_Drawable != null ? !icon_Drawable.equals(that.icon_Drawable) : that.icon_Drawable != null) {
            view.setIcon(icon_Drawable);
        }
        // Only a switch between having and not having a listener re-sets the handler; replacing
        // one non-null listener with another leaves the view's handler as it was.
        if ((this.clickListener_OnModelClickListener == null) != (that.clickListener_OnModelClickListener == null)) {
            view.setOnClickListener(this.clickListener_OnModelClickListener);
        }
        // Set with a different value calls setRouteButtonVisible, unset after a set model calls
        // hideRouteButton, and other combinations leave the view alone. Example: previous unset
        // (default false), now set to false: no call is made.
        if (setFlags.get(1)) {
            if (showCastButton_Boolean != that.showCastButton_Boolean) {
                view.setRouteButtonVisible(showCastButton_Boolean);
            }
        } else if (that.setFlags.get(1)) {
        view.hideRouteButton();
        }
        // Comparison is on the stored data, so switching from a resource id to the same words as
        // literal text still counts as a change and calls setTitle.
        if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
            view.setTitle(title_StringAttributeData.toString(view.getContext()));
        }
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, MenuItemView object, int position) {
        // Throws if the model's hashCode changed after it was added to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final MenuItemView object, int position) {
        // Runs the bound listener before the check, so changes made inside it are detected too.
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
    @Override
    public void unbind(MenuItemView view) {
        super.unbind(view);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, view);
        }
        // Drops the drawable and handler so the recycled view keeps neither for its next row.
        view.setIcon(null);
        view.setOnClickListener(null);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_menu_item;
    }

    @Override
    public MenuItemViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MenuItemViewModel setKey(CharSequence key) {
        // The superclass hashes the key into the numeric id.
        super.id(key);
        return this;
    }

    @Override
    public MenuItemViewModel setIcon(Drawable icon_Drawable) {

        onMutation();
        this.icon_Drawable = icon_Drawable;
        return this;
    }

    @Override
    public MenuItemViewModel setShowCastButton(boolean showCastButton_Boolean) {
        // Set on every call, even with false, so an explicit false differs from never set.
        setFlags.set(1);
        onMutation();
        this.showCastButton_Boolean = showCastButton_Boolean;
        return this;
    }

    @Override
    public MenuItemViewModel setTitleRes(int titleRes) {

        onMutation();
        // Stores the id for lookup at bind time; the text is not resolved here.
        this.title_StringAttributeData.setValue(titleRes);

        return this;
    }

    @Override
    public MenuItemViewModel setTitle(CharSequence title_String) {

        onMutation();
        this.title_StringAttributeData.setValue(title_String);
        return this;
    }

    @Override
    public MenuItemViewModel setOnModelClickListener(OnModelClickListener<MenuItemViewModel, MenuItemView> clickListener) {
        onMutation();
        if (clickListener == null) {
            this.clickListener_OnModelClickListener = null;
        } else {
            // A null argument clears the handler rather than wrapping null.
            this.clickListener_OnModelClickListener = new WrappedEpoxyModelClickListener<>(clickListener);
        }
        return this;
    }

    /**
     * Aliases for chaining by attribute name; each forwards to its setter.
     */
    public MenuItemViewModel name(CharSequence title) {
        return setTitle(title);
    }

    /**
     * This overload is chosen for an int argument, routing it to setTitleRes instead of setTitle.
     */
    public MenuItemViewModel name(int titleRes) {
        return setTitleRes(titleRes);
    }

    public MenuItemViewModel icon(Drawable icon) {
        return setIcon(icon);
    }

    public MenuItemViewModel customClick(OnModelClickListener<MenuItemViewModel, MenuItemView> clickListener) {
        return setOnModelClickListener(clickListener);
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Fills the whole grid line: with spanCount 2, the row takes both columns.
        return spanCount;
    }

    @Override
    public String toString() {
        return "MenuItemViewModel_{"
                + "icon_Drawable=" + icon_Drawable
                + ", showCastButton_Boolean=" + showCastButton_Boolean
                + ", title_StringAttributeData=" + title_StringAttributeData
                + ", onClickListener_OnClickListener=" + clickListener_OnModelClickListener
                + "}"
                + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MenuItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        MenuItemViewModel that = (MenuItemViewModel) o;

        // Listeners count by presence only, in step with hashCode.
        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }

        if (icon_Drawable != null ? !icon_Drawable.equals(that.icon_Drawable) : that.icon_Drawable != null) {
            return false;
        }
        // Compares the boolean alone, not whether it was assigned, so never set equals explicitly
        // false.
        if (showCastButton_Boolean != that.showCastButton_Boolean) {
            return false;
        }

        if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
            return false;
        }
        return (clickListener_OnModelClickListener == null) == (that.clickListener_OnModelClickListener == null);
    }

    @Override
    public int hashCode() {
        // Presence of each listener adds 1 or 0, and every field is folded in with 31 * result, so
        // models that are equal hash alike.
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (icon_Drawable != null ? icon_Drawable.hashCode() : 0);
        result = 31 * result + (showCastButton_Boolean ? 1 : 0);
        result = 31 * result + (title_StringAttributeData != null ? title_StringAttributeData.hashCode() : 0);
        result = 31 * result + (clickListener_OnModelClickListener == null ? 0 : 1);
        return result;
    }
}
