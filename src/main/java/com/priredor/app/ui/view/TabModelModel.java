/*
 * Holds a tab list, the selected index, a selection listener and a click listener for a TabModel
 * view, and pushes them to it when Epoxy binds. The builder setters, the short names and the apply
 * methods meet in applyTabs, applySelectedTab and applyListener, each of which calls onMutation()
 * first. Epoxy's diff relies on equals and hashCode, and the two-argument bind updates only what
 * changed. unbind removes both listeners, and shouldSaveViewState asks Epoxy to keep the view's
 * state across recycling.
 */
package com.priredor.app.ui.view;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;

import com.airbnb.epoxy.EpoxyModel;

import android.view.View;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.GeneratedModel;
import com.priredor.app.R;

import java.util.List;

public class TabModelModel extends EpoxyModel<TabModel> implements GeneratedModel<TabModel>, TabModelModelBuilder {

    /**
     * Optional lifecycle callbacks. unboundListener runs in unbind and boundListener in
     * handlePostBind, while equals and hashCode check only whether each is set.
     */
    private OnModelBoundListener<TabModelModel, TabModel> boundListener;
    private OnModelUnboundListener<TabModelModel, TabModel> unboundListener;
    private OnModelVisibilityStateChangedListener<TabModelModel, TabModel> visibilityStateListener;
    private OnModelVisibilityChangedListener<TabModelModel, TabModel> visibilityListener;
    /**
     * tabs starts null and selectedTab starts at 0, so a model bound without setters passes a null
     * list and index 0.
     */
    private List<TabModel.TabData> tabs = null;
    private int selectedTab = 0;
    private TabModel.TabListener listener = null;
    private View.OnClickListener clickListener = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_tabs;
    }

    @Override
    public TabModelModel id(long id) {
        setId(id);
        return this;
    }

    @Override
    public TabModelModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        // Routes through the spanSizeOverride override below, which stores the callback in
        // EpoxyModel.
        spanSizeOverride(callback);
        return this;
    }

    @Override
    public boolean shouldSaveViewState() {
        return true;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returns the whole span count, so the tabs fill a row on their own in any grid.
        return totalSpanCount;
    }

    @Override
    public TabModelModelBuilder setIdString(CharSequence key) {
        applyIdSequence(key);
        return this;
    }

    /**
     * Typed like the id(long) override, so a chained call keeps this model's setters.
     */
    @Override
    public TabModelModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    public TabModelModel setId(long id) {
        super.id(id);
        return this;
    }

    public TabModelModel applyIdSequence(CharSequence key) {
        // EpoxyModel turns the key into the numeric model id.
        super.id(key);
        return this;
    }

    public TabModelModel applyListener(TabModel.TabListener onTabSelectionListener) {
        // onMutation() runs before the stored listener changes, as it does in applySelectedTab and
        // applyTabs.
        onMutation();
        this.listener = onTabSelectionListener;
        return this;
    }

    public TabModelModel applySelectedTab(int selectedTab) {
        // Any int is accepted, and nothing here checks it against the size of the tab list.
        onMutation();
        this.selectedTab = selectedTab;
        return this;
    }

    @Override
    public TabModelModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public TabModelModelBuilder setListener(TabModel.TabListener onTabSelectionListener) {
        applyListener(onTabSelectionListener);
        return this;
    }

    public TabModelModel tabs(List<TabModel.TabData> tabs) {
        return applyTabs(tabs);
    }

    public TabModelModel selectedTab(int selectedTab) {
        return applySelectedTab(selectedTab);
    }

    public TabModelModel tabListener(TabModel.TabListener onTabSelectionListener) {
        return applyListener(onTabSelectionListener);
    }

    public TabModelModel applyTabs(List<TabModel.TabData> tabs) {
        // The list reference is stored as given, not copied. Because hashCode uses
        // tabs.hashCode(), changing that same list after addTo makes the pre- and post-bind checks
        // fail.
        onMutation();
        this.tabs = tabs;
        return this;
    }

    @Override
    public void bind(TabModel tabModel) {
        // super.bind first, then all four properties are set unconditionally, so a recycled view
        // loses the tabs, selection and listeners of its earlier item.
        super.bind(tabModel);
        // Tabs are set before selectTab, both here and in the diffing bind, so the index is given after the
        // current list has been set.
        tabModel.setTabs(this.tabs);
        tabModel.selectTab(this.selectedTab);
        tabModel.setOnClickListener(this.clickListener);
        tabModel.setListener(this.listener);
    }

    @Override
    public void unbind(TabModel tabModel) {
        super.unbind(tabModel);
        // The unbound callback sees the view with both listeners attached. Both are cleared
        // afterwards so a recycled view cannot call this model's listeners.
        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, tabModel);
        }
        tabModel.setListener(null);
        tabModel.setOnClickListener(null);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TabModelModel)) {
            return false;
        }
        // Base EpoxyModel state, such as the id, must match before the tab fields are compared.
        if (!super.equals(o)) {
            return false;
        }
        TabModelModel tabModelModel = (TabModelModel) o;
        // Lifecycle callbacks count only as set or unset.
        if ((this.boundListener == null) != (tabModelModel.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (tabModelModel.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateListener == null) != (tabModelModel.visibilityStateListener == null)) {
            return false;
        }
        if ((this.visibilityListener == null) != (tabModelModel.visibilityListener == null)) {
            return false;
        }
        // tabs uses List.equals, which compares element by element, so a new list with equal
        // elements counts as unchanged. selectedTab is compared as an int.
        if (this.tabs == null ? tabModelModel.tabs != null : !this.tabs.equals(tabModelModel.tabs)) {
            return false;
        }
        if (this.selectedTab != tabModelModel.selectedTab) {
            return false;
        }
        // The selection and click listeners also count only by presence, so swapping one non-null
        // listener for another keeps the models equal.
        if ((this.listener == null) != (tabModelModel.listener == null)) {
            return false;
        }
        return (this.clickListener == null) == (tabModelModel.clickListener == null);
    }

    @Override
    public void bind(TabModel tabModel, EpoxyModel<?> previousModel) {
        // A previous model of another type gives nothing to diff against, so a full bind through bind(view)
        // follows.
        if (!(previousModel instanceof TabModelModel)) {
            bind(tabModel);
            return;
        }
        TabModelModel tabModelModel = (TabModelModel) previousModel;
        // Calls super.bind(view), so only the fields that differ are pushed to the view.
        super.bind(tabModel);
        // setTabs runs only when the lists differ by List.equals. A rebuilt list with equal
        // elements leaves the view's tabs untouched.
        if (this.tabs == null ? tabModelModel.tabs != null : !this.tabs.equals(tabModelModel.tabs)) {
            tabModel.setTabs(this.tabs);
        }
        // Example: previous index 0 and new index 2 with equal tabs call only selectTab(2), while
        // a changed list with an equal index calls only setTabs.
        if (this.selectedTab != tabModelModel.selectedTab) {
            tabModel.selectTab(this.selectedTab);
        }
        if ((this.clickListener == null) != (tabModelModel.clickListener == null)) {
            tabModel.setOnClickListener(this.clickListener);
        }
        // Pushed only when presence changes, so a replaced non-null listener is not handed to the
        // view here.
        if ((this.listener == null) != (tabModelModel.listener == null)) {
            tabModel.setListener(this.listener);
        }
    }

    @Override
    public void handlePostBind(TabModel tabModel, int position) {
        // The bound callback gets the adapter position. The check after it catches a change made
        // during bind or by the callback.
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, tabModel, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public int hashCode() {
        // selectedTab is added raw and then multiplied by 31 twice more, so indexes 1 and 2 give
        // hashes 961 apart when all else matches, with int overflow wrapping.
        int hashCode = ((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.visibilityListener != null ? 1 : 0)) * 31;
        return ((((((hashCode + (this.tabs != null ? this.tabs.hashCode() : 0)) * 31) + this.selectedTab) * 31) + (this.listener != null ? 1 : 0)) * 31) + ((this.clickListener == null) ? 0 : 1);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, TabModel tabModel, int position) {
        // Fails with this message if the model changed between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public String toString() {
        // selectedTab is printed under the label selectTab_Int, followed by EpoxyModel's own
        // toString.
        return "TabModelModel_{tabs_List=" + this.tabs + ", selectTab_Int=" + this.selectedTab + ", listener_OnTabSelectionListener=" + this.listener + ", onClickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }

    @Override
    public TabModelModelBuilder setSelectedTab(int selectedTab) {
        applySelectedTab(selectedTab);
        return this;
    }

    @Override
    public TabModelModelBuilder setTabs(List<TabModel.TabData> tabs) {
        applyTabs(tabs);
        return this;
    }
}
