/*
 * Describes one full-width ad row in an Epoxy list and pushes its state onto an AdView. The
 * setters store a publication, an ad visibility listener and an optional click listener. Each
 * setter calls onMutation before it stores anything, and the two required values are marked in a
 * bit set that addTo checks after adding the model. When Epoxy binds, bind(AdView) pushes all
 * three values to the view, while bind(AdView, EpoxyModel) pushes only those that differ from a
 * previous AdViewModel. equals and hashCode weigh the same fields by the same rules, so equal
 * models keep equal hash codes for Epoxy's diffing.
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
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.priredor.app.R;
import com.priredor.app.data.local.entity.Publication;

import java.util.BitSet;

/**
 * Full-width ad row. A publication and a visibility listener must both be set before addTo passes; the
 * click listener is optional.
 */
public class AdViewModel extends EpoxyModel<AdView> implements GeneratedModel<AdView>, AdViewModelBuilder {
    /**
     * Bit 0 marks a stored publication and bit 1 a stored visibility listener. No code here clears
     * a bit, so once a bit is set, that check in addTo keeps passing.
     */
    private final BitSet requiredFlags = new BitSet(3);
    /**
     * The bound listener runs from handlePostBind and the unbound listener from unbind. Both, and
     * the two visibility listeners below, count in equals and hashCode only as null or not null.
     */
    private OnModelBoundListener<AdViewModel, AdView> boundListener;
    private Publication fromPublication_Publication;
    private OnModelUnboundListener<AdViewModel, AdView> unboundListener;
    /**
     * Holds the click listener after setClickListener has wrapped it, so the view receives a plain
     * View.OnClickListener. Null is handed to the view as is when bound.
     */
    private View.OnClickListener onClickListener_OnClickListener = null;
    private AdView.AdVisibilityListener onAdVisibilityChangeListener_OnAdVisibilityChangeListener;
    private OnModelVisibilityStateChangedListener<AdViewModel, AdView> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<AdViewModel, AdView> visibilityChangedListener;

    public AdViewModel() {
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The checks run only after super.addTo and addWithDebugValidation. When both values are
        // missing, the visibility listener is the one reported, because bit 1 is tested before bit
        // 0.
        if (!this.requiredFlags.get(1)) {
            throw new IllegalStateException("A value is required for setOnAdVisibilityChangeListener");
        } else if (!this.requiredFlags.get(0)) {
            throw new IllegalStateException("A value is required for fromPublication");
        }
    }

    /**
     * Delegates to setId, so both entry points end in super.id(long) and return this same model.
     */
    @Override
    public AdViewModel id(long id) {
        setId(id);
        return this;
    }

    public AdViewModel setId(long id) {
        super.id(id);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        // Layout resource inflated for this row by default.
        return R.layout.model_ad;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning spanCount makes the row take every column of a grid; with a spanCount of 3 it
        // takes all 3 spans, so nothing sits beside it.
        return spanCount;
    }

    /**
     * Hands the keys to super.id(CharSequence, CharSequence...), which turns them into the model
     * id; id(CharSequence, ...) and idWithKeys both route here.
     */
    public AdViewModel setIdWithKeys(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public AdViewModel id(CharSequence key, CharSequence... otherKeys) {
        setIdWithKeys(key, otherKeys);
        return this;
    }

    /**
     * Null is rejected with IllegalArgumentException before anything changes. A non-null value
     * sets bit 1, then calls onMutation, then is stored.
     */
    public AdViewModel setVisibilityChangeListener(AdView.AdVisibilityListener onAdVisibilityChangeListener) {
        if (onAdVisibilityChangeListener != null) {
            this.requiredFlags.set(1);
            onMutation();
            this.onAdVisibilityChangeListener_OnAdVisibilityChangeListener = onAdVisibilityChangeListener;
            return this;
        }
        throw new IllegalArgumentException("onAdVisibilityChangeListener cannot be null");
    }

    /**
     * Builder name for the visibility listener. Like setAdListener, it ends in
     * setVisibilityChangeListener, so the null rule and bit 1 apply whichever name is used.
     */
    @Override
    public AdViewModel adListener(AdView.AdVisibilityListener onAdVisibilityChangeListener) {
        setVisibilityChangeListener(onAdVisibilityChangeListener);
        return this;
    }

    @Override
    public AdViewModel idWithKeys(CharSequence key, CharSequence... otherKeys) {
        return setIdWithKeys(key, otherKeys);
    }

    @Override
    public AdViewModel setAdListener(AdView.AdVisibilityListener adListener) {
        return setVisibilityChangeListener(adListener);
    }

    /**
     * Delegates to fromPublication, as publication does, so null throws and bit 0 is set only for
     * a non-null value.
     */
    @Override
    public AdViewModel setPublication(Publication publication) {
        return fromPublication(publication);
    }

    /**
     * Same rule as the visibility listener: null throws before any change, otherwise bit 0 is set,
     * onMutation is called and the publication is stored.
     */
    public AdViewModel fromPublication(Publication fromPublication) {
        if (fromPublication != null) {
            this.requiredFlags.set(0);
            onMutation();
            this.fromPublication_Publication = fromPublication;
            return this;
        }
        throw new IllegalArgumentException("fromPublication cannot be null");
    }

    @Override
    public AdViewModel publication(Publication fromPublication) {
        fromPublication(fromPublication);
        return this;
    }

    /**
     * onMutation is called before the null test, so clearing the listener is also treated as a
     * change. A non-null listener is wrapped in WrappedEpoxyModelClickListener, which adapts it to
     * View.OnClickListener so a click on the view reaches the model-level callback.
     */
    public AdViewModel setClickListener(OnModelClickListener<AdViewModel, AdView> onClickListener) {
        onMutation();
        if (onClickListener == null) {
            this.onClickListener_OnClickListener = null;
        } else {
            this.onClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(onClickListener);
        }
        return this;
    }

    /**
     * Same effect as setClickListener, but the result is typed as AdViewModelBuilder.
     */
    @Override
    public AdViewModelBuilder clickListener(OnModelClickListener<AdViewModel, AdView> onClickListener) {
        setClickListener(onClickListener);
        return this;
    }

    /**
     * Stores the callback through super.spanSizeOverride and returns this model; spanSizeOverride
     * delegates here.
     */
    public AdViewModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public AdViewModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        setSpanSizeOverride(spanSizeOverride);
        return this;
    }

    /**
     * Full bind order is click listener, then visibility listener, then publication, so both
     * listeners are on the view before bind(Publication) runs.
     */
    @Override
    public void bind(AdView object) {
        super.bind(object);
        object.setOnClickListener(this.onClickListener_OnClickListener);
        object.setOnAdVisibilityChangeListener(this.onAdVisibilityChangeListener_OnAdVisibilityChangeListener);
        object.bind(this.fromPublication_Publication);
    }

    /**
     * Partial rebind against the previous model. A previous model of another type falls back to
     * the full bind(view).
     */
    @Override
    public void bind(AdView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof AdViewModel)) {
            bind(object);
            return;
        }
        AdViewModel that = (AdViewModel) previousModel;
        // super.bind runs on this partial path as well, just as in the full bind.
        super.bind(object);
        // Only a change between null and non-null re-sets the click listener, in line with equals
        // treating any two non-null click listeners as alike. Two different non-null listeners
        // cause no call.
        if ((this.onClickListener_OnClickListener == null) != (that.onClickListener_OnClickListener == null)) {
            object.setOnClickListener(this.onClickListener_OnClickListener);
        }
        // The visibility listener and the publication are compared null-safely with equals. When
        // both are null no call is made, and a change to or from null is pushed, null included.
        if (this.onAdVisibilityChangeListener_OnAdVisibilityChangeListener != null ? !this.onAdVisibilityChangeListener_OnAdVisibilityChangeListener.equals(that.onAdVisibilityChangeListener_OnAdVisibilityChangeListener) : that.onAdVisibilityChangeListener_OnAdVisibilityChangeListener != null) {
            object.setOnAdVisibilityChangeListener(this.onAdVisibilityChangeListener_OnAdVisibilityChangeListener);
        }
        if (this.fromPublication_Publication == null ? that.fromPublication_Publication != null : !this.fromPublication_Publication.equals(that.fromPublication_Publication)) {
            object.bind(this.fromPublication_Publication);
        }
    }

    @Override
    public void unbind(AdView object) {
        // super.unbind runs before the unbound listener, which receives this model and the view
        // being released.
        super.unbind(object);
        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, object);
        }
    }

    /**
     * The bound listener runs first; validateStateHasNotChangedSinceAdded follows with the "changed during the bind call" message.
     */
    @Override
    public void handlePostBind(AdView object, int position) {
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, object, position);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, AdView object, int position) {
        // Compares the model with its state when it was added, and fails with this message if a
        // setter ran in between.
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Bound, unbound and visibility-state listeners and the click listener count only by presence,
     * matching the diffing bind and hashCode. The publication and the visibility listener use equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdViewModel)) {
            return false;
        }
        // super.equals compares the base model state before any field here is read.
        if (!super.equals(o)) {
            return false;
        }
        AdViewModel that = (AdViewModel) o;
        if ((this.boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        if (this.fromPublication_Publication != null ? !this.fromPublication_Publication.equals(that.fromPublication_Publication) : that.fromPublication_Publication != null) {
            return false;
        }
        if (this.onAdVisibilityChangeListener_OnAdVisibilityChangeListener != null ? !this.onAdVisibilityChangeListener_OnAdVisibilityChangeListener.equals(that.onAdVisibilityChangeListener_OnAdVisibilityChangeListener) : that.onAdVisibilityChangeListener_OnAdVisibilityChangeListener != null) {
            return false;
        }
        return (this.onClickListener_OnClickListener == null) == (that.onClickListener_OnClickListener == null);
    }

    @Override
    public String toString() {
        // Prints the three displayed values, then appends super.toString for the base state.
        return "AdViewModel_{fromPublication_Publication=" + this.fromPublication_Publication + ", onAdVisibilityChangeListener_OnAdVisibilityChangeListener=" + this.onAdVisibilityChangeListener_OnAdVisibilityChangeListener + ", onClickListener_OnClickListener=" + this.onClickListener_OnClickListener + "}" + super.toString();
    }

    @Override
    public int hashCode() {
        // Folds super.hashCode and four listener-presence bits together with factor 31, then
        // multiplies by 31 once more. With super.hashCode() 0 and only the bound listener set,
        // this line yields 31 to the fourth, 923521.
        int result = ((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31;
        result = (result + (this.fromPublication_Publication != null ? this.fromPublication_Publication.hashCode() : 0)) * 31;
        result = (result + (this.onAdVisibilityChangeListener_OnAdVisibilityChangeListener != null ? this.onAdVisibilityChangeListener_OnAdVisibilityChangeListener.hashCode() : 0)) * 31;
        // The click listener adds only 0 or 1, so models that differ just in which non-null click
        // listener they hold hash alike, as equals needs.
        return result + (this.onClickListener_OnClickListener == null ? 0 : 1);
    }
}
