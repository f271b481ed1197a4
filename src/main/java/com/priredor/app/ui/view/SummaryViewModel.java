/*
 * Holds a text string and a click listener for a SummaryView and pushes them to the view when
 * Epoxy binds it. The builder setters and the short names text(...) and clickListener(...) write
 * the fields after onMutation(), while the id and span size calls go to EpoxyModel. Epoxy's diff
 * uses equals and hashCode. For a previous SummaryViewModel, the two-argument bind sets only what
 * changed. handlePreBind and handlePostBind check that the model has not changed since addTo, and
 * unbind detaches the click listener.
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

public class SummaryViewModel extends EpoxyModel<SummaryView> implements GeneratedModel<SummaryView>, SummaryViewModelBuilder {

    /**
     * Optional lifecycle callbacks. unboundListener runs in unbind and boundListener in
     * handlePostBind, while equals and hashCode check only whether each is set.
     */
    private OnModelBoundListener<SummaryViewModel, SummaryView> boundListener;
    private OnModelUnboundListener<SummaryViewModel, SummaryView> unboundListener;
    private OnModelVisibilityStateChangedListener<SummaryViewModel, SummaryView> visibilityStateListener;
    private OnModelVisibilityChangedListener<SummaryViewModel, SummaryView> visibilityListener;
    /**
     * Both start null, and bind passes them to the view as they are, null included.
     */
    private String text = null;
    private View.OnClickListener clickListener = null;

    @Override
    public void addTo(EpoxyController controller) {
        // super.addTo registers the model, and addWithDebugValidation keeps the state that the
        // pre- and post-bind checks compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_summary;
    }

    @Override
    public SummaryViewModel id(long id) {
        setId(id);
        return this;
    }

    @Override
    public SummaryViewModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        // Goes through this class's spanSizeOverride override, which stores the callback in
        // EpoxyModel and returns this model.
        spanSizeOverride(callback);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returns the whole span count, so in a 2-span grid the summary fills both columns.
        return totalSpanCount;
    }

    @Override
    public SummaryViewModelBuilder setIdString(CharSequence key) {
        applyIdSequence(key);
        return this;
    }

    @Override
    public SummaryViewModelBuilder setText(String text) {
        applyText(text);
        return this;
    }

    /**
     * Typed like the id(long) override, so a chained call keeps this model's setters.
     */
    @Override
    public SummaryViewModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    public SummaryViewModel setId(long id) {
        super.id(id);
        return this;
    }

    public SummaryViewModel applyIdSequence(CharSequence key) {
        // EpoxyModel turns the key into the numeric model id, just as id(CharSequence) does.
        super.id(key);
        return this;
    }

    @Override
    public SummaryViewModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    public SummaryViewModel text(String text) {
        return applyText(text);
    }

    /**
     * This is the only setter for the click listener, since SummaryViewModelBuilder declares none.
     * It calls onMutation() before the write, like applyText.
     */
    public SummaryViewModel clickListener(View.OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    public SummaryViewModel applyText(String text) {
        // onMutation() runs before text changes. The id and span size override setters go to super instead.
        onMutation();
        this.text = text;
        return this;
    }

    @Override
    public void bind(SummaryView summaryView) {
        // super.bind first, then both properties are set unconditionally, so a recycled view drops
        // the listener and text of its earlier item.
        super.bind(summaryView);
        summaryView.setOnClickListener(this.clickListener);
        summaryView.setText(this.text);
    }

    @Override
    public void unbind(SummaryView summaryView) {
        super.unbind(summaryView);
        // The unbound callback sees the view while its click listener is still attached, and
        // clearing the listener afterwards stops a recycled view from calling it.
        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, summaryView);
        }
        summaryView.setOnClickListener(null);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SummaryViewModel)) {
            return false;
        }
        // Base EpoxyModel state, such as the id, must match before this class's fields are
        // compared.
        if (!super.equals(o)) {
            return false;
        }
        SummaryViewModel summaryViewModel = (SummaryViewModel) o;
        // Listeners are compared only as set or unset, so two models with different non-null click
        // listeners are equal.
        if ((this.boundListener == null) != (summaryViewModel.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (summaryViewModel.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateListener == null) != (summaryViewModel.visibilityStateListener == null)) {
            return false;
        }
        if ((this.visibilityListener == null) != (summaryViewModel.visibilityListener == null)) {
            return false;
        }
        // Text is compared by value, and two null texts count as equal.
        if (this.text == null ? summaryViewModel.text != null : !this.text.equals(summaryViewModel.text)) {
            return false;
        }
        return (this.clickListener == null) == (summaryViewModel.clickListener == null);
    }

    @Override
    public void bind(SummaryView summaryView, EpoxyModel<?> previousModel) {
        // A previous model of another type cannot be diffed, so everything is bound through bind(view).
        if (!(previousModel instanceof SummaryViewModel)) {
            bind(summaryView);
            return;
        }
        SummaryViewModel summaryViewModel = (SummaryViewModel) previousModel;
        // Calls super.bind(view), so that only the fields that differ from previousModel are applied below.
        super.bind(summaryView);
        // Set only when presence changes, matching equals. Replacing one non-null listener with
        // another leaves the view's listener as it was.
        if ((this.clickListener == null) != (summaryViewModel.clickListener == null)) {
            summaryView.setOnClickListener(this.clickListener);
        }
        // Example: previous text "Total" and new text "Sum" call setText("Sum"), while equal texts
        // skip the call.
        if (this.text == null ? summaryViewModel.text != null : !this.text.equals(summaryViewModel.text)) {
            summaryView.setText(this.text);
        }
    }

    @Override
    public void handlePostBind(SummaryView summaryView, int position) {
        // The bound callback gets the adapter position. The check after it catches a change made
        // during bind or by the callback.
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, summaryView, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public int hashCode() {
        // Listener presence adds 1 or 0 and the text adds its String hash. For text "a", whose
        // hash is 97, with a click listener and no other listeners, the result is
        // (super.hashCode()*31^5 + 97)*31 + 1, wrapping on int overflow.
        int hashCode = ((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.visibilityListener != null ? 1 : 0)) * 31;
        return ((hashCode + (this.text != null ? this.text.hashCode() : 0)) * 31) + (this.clickListener != null ? 1 : 0);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, SummaryView summaryView, int position) {
        // Fails with this message if the model changed between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public String toString() {
        // Prints text and the click listener, then appends EpoxyModel's toString.
        return "SummaryViewModel_{text_String=" + this.text + ", onClickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
