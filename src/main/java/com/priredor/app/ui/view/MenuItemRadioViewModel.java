/*
 * Holds the title, url and click listener for one radio-style menu row and pushes them onto a
 * MenuItemRadioView when a list position is bound. Each setter calls onMutation before writing its
 * field, so the library can reject changes once the model has been added to a controller. bind
 * copies every value to the view, or, when given the previous model for the same position, only
 * the values that differ. equals and hashCode decide whether a row changed between builds, and
 * they also back the debug check that the model stayed unchanged from add to bind.
 */
package com.priredor.app.ui.view;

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

public class MenuItemRadioViewModel extends EpoxyModel<MenuItemRadioView> implements GeneratedModel<MenuItemRadioView>, MenuItemRadioViewModelBuilder {
    private OnModelBoundListener<MenuItemRadioViewModel, MenuItemRadioView> boundListener;
    /**
     * Stores the caller's OnModelClickListener wrapped as a plain View.OnClickListener; null means
     * the row gets no click handler.
     */
    private View.OnClickListener clickListener_OnModelClickListener = null;
    private String url_String = null;
    /**
     * Starts as an empty StringAttributeData rather than null, so bind can always call toString on
     * it; setTitle changes its value in place and never swaps the object.
     */
    private StringAttributeData title_StringAttributeData = new StringAttributeData(null);
    private OnModelUnboundListener<MenuItemRadioViewModel, MenuItemRadioView> unboundListener;
    private OnModelVisibilityStateChangedListener<MenuItemRadioViewModel, MenuItemRadioView> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<MenuItemRadioViewModel, MenuItemRadioView> visibilityChangedListener;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Remembers the controller and the model's hashCode as it stood when added; handlePreBind
        // and handlePostBind later compare against that hash.
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(final MenuItemRadioView view) {
        super.bind(view);
        view.setOnClickListener(clickListener_OnModelClickListener);
        // The stored title is turned into a String through the view's Context at bind time, not
        // when it is set.
        view.setTitle(title_StringAttributeData.toString(view.getContext()));
        view.setUrl(url_String);
    }

    @Override
    public void bind(final MenuItemRadioView view, EpoxyModel<?> previousModel) {
        // With no previous model of this type to diff against, fall back to a full bind of every
        // attribute.
        if (!(previousModel instanceof MenuItemRadioViewModel)) {
            bind(view);
            return;
        }
        MenuItemRadioViewModel that = (MenuItemRadioViewModel) previousModel;
        super.bind(view);
        // Only the presence of a listener is compared, as in equals: if both models have one, the
        // view keeps the handler already set, even when the new listener is a different object.
        if ((this.clickListener_OnModelClickListener == null) != (that.clickListener_OnModelClickListener == null)) {
            view.setOnClickListener(this.clickListener_OnModelClickListener);
        }
        // Example: previous title "Home", new title "Settings": the data differ, so setTitle runs;
        // an unchanged title skips the call.
        if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
            view.setTitle(title_StringAttributeData.toString(view.getContext()));
        }
        // Null-safe comparison: null to null skips the call, while null to "a" or "a" to null
        // calls setUrl with the new value, which may be null.
        if (url_String != null ? !url_String.equals(that.url_String) : that.url_String != null) {
            view.setUrl(url_String);
        }
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, MenuItemRadioView object, int position) {
        // Throws if hashCode no longer matches the value recorded in addTo, meaning a setter ran
        // after the model was handed to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final MenuItemRadioView object, int position) {
        // The bound listener runs before the second check, so a listener that alters the model
        // also trips that check.
        if (boundListener != null) {
            boundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }
    @Override
    public void unbind(MenuItemRadioView view) {
        super.unbind(view);
        if (unboundListener != null) {
            unboundListener.onModelUnbound(this, view);
        }
        // Clearing the handler keeps a recycled view from firing this row's click for whichever
        // row is bound to it next.
        view.setOnClickListener(null);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_menu_item_radio;
    }

    @Override
    public MenuItemRadioViewModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MenuItemRadioViewModel setKey(CharSequence key) {
        // The superclass hashes the key into the numeric id, so two rows given the same key get
        // the same id.
        super.id(key);
        return this;
    }

    @Override
    public MenuItemRadioViewModel setKeys(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public MenuItemRadioViewModel setUrl(String url_String) {

        // onMutation comes first, so a forbidden change is rejected before the field is written.
        onMutation();
        this.url_String = url_String;
        return this;
    }

    @Override
    public MenuItemRadioViewModel setTitle(CharSequence title_String) {

        onMutation();
        // Overwrites the value inside the existing StringAttributeData rather than replacing the
        // object.
        this.title_StringAttributeData.setValue(title_String);
        return this;
    }

    @Override
    public MenuItemRadioViewModel setOnModelClickListener(OnModelClickListener<MenuItemRadioViewModel, MenuItemRadioView> clickListener) {
        onMutation();
        if (clickListener == null) {
            this.clickListener_OnModelClickListener = null;
        } else {
            // The wrapper adapts the model-aware listener to View.OnClickListener; a null argument
            // clears the handler instead of wrapping null.
            this.clickListener_OnModelClickListener = new WrappedEpoxyModelClickListener<>(clickListener);
        }
        return this;
    }

    /**
     * The builder's names for the setters above: idWithKey and idWithKeys set the id like
     * setKey and setKeys, title and value the title and url.
     */
    @Override
    public MenuItemRadioViewModel clickListener(OnModelClickListener<MenuItemRadioViewModel, MenuItemRadioView> clickListener) {
        return setOnModelClickListener(clickListener);
    }

    @Override
    public MenuItemRadioViewModel idWithKey(CharSequence key) {
        return setKey(key);
    }

    @Override
    public MenuItemRadioViewModel idWithKeys(CharSequence key, CharSequence... otherKeys) {
        return setKeys(key, otherKeys);
    }

    @Override
    public MenuItemRadioViewModel title(CharSequence title) {
        return setTitle(title);
    }

    @Override
    public MenuItemRadioViewModel value(String url) {
        return setUrl(url);
    }

    /**
     * Extra aliases outside the builder interface: name, url and customClick forward to setTitle,
     * setUrl and setOnModelClickListener.
     */
    public MenuItemRadioViewModel name(CharSequence title) {
        return setTitle(title);
    }

    public MenuItemRadioViewModel url(String url) {
        return setUrl(url);
    }

    public MenuItemRadioViewModel customClick(OnModelClickListener<MenuItemRadioViewModel, MenuItemRadioView> clickListener) {
        return setOnModelClickListener(clickListener);
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning spanCount makes the row fill a whole grid line; with spanCount 3 it takes all
        // 3 columns.
        return spanCount;
    }

    @Override
    public String toString() {
        return "MenuItemRadioViewModel_{"
                + "url_String=" + url_String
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
        if (!(o instanceof MenuItemRadioViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        MenuItemRadioViewModel that = (MenuItemRadioViewModel) o;

        // Listeners count by presence only, never by identity: two models whose boundListener
        // objects differ are still equal if both are non-null.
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

        if (url_String != null ? !url_String.equals(that.url_String) : that.url_String != null) {
            return false;
        }
        if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
            return false;
        }
        return (clickListener_OnModelClickListener == null) == (that.clickListener_OnModelClickListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds 1 or 0, so the hash agrees with equals, which compares listeners only
        // by presence. Multiplying by 31 folds each field into the running total; for example,
        // super hash h with a bound listener gives 31*h+1 at this step.
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (url_String != null ? url_String.hashCode() : 0);
        result = 31 * result + (title_StringAttributeData != null ? title_StringAttributeData.hashCode() : 0);
        result = 31 * result + (clickListener_OnModelClickListener == null ? 0 : 1);
        return result;
    }
}
