/*
 * Epoxy model for an AdMobView row whose only view-facing state is an ad-load listener. The setter
 * calls onMutation before writing, bind pushes the listener onto the view, and the two-argument
 * bind compares against the previous model to skip an unchanged listener. equals and hashCode
 * cover that listener and whether each lifecycle listener is set, which Epoxy's diffing relies on.
 * handlePreBind and handlePostBind check that the model was not changed after it was added to a
 * controller. The row always spans the full grid width.
 */
package com.priredor.app.ui.view;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;

import com.airbnb.epoxy.EpoxyModel;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.GeneratedModel;
import com.priredor.app.R;

public class AdMobViewModel extends EpoxyModel<AdMobView> implements GeneratedModel<AdMobView>, AdMobViewModelBuilder {

    /**
     * equals and hashCode compare only whether each of these four lifecycle listeners is set, not
     * which instance it is.
     */
    private OnModelBoundListener<AdMobViewModel, AdMobView> onModelBoundListener;
    private OnModelUnboundListener<AdMobViewModel, AdMobView> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<AdMobViewModel, AdMobView> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<AdMobViewModel, AdMobView> onModelVisibilityChangedListener;
    /**
     * Compared with equals in equals, hashCode and the diffing bind, so a new listener that is not
     * equal to the old one makes the model differ.
     */
    private AdMobView.AdLoadListener adLoadListener;

    @Override
    public AdMobViewModel id(long id) {
        setId(id);
        return this;
    }

    public AdMobViewModel setAdLoadListener(AdMobView.AdLoadListener adLoadListener) {
        // onMutation() is called before the field is written; keep that order, as in TagViewModel.setText.
        onMutation();
        this.adLoadListener = adLoadListener;
        return this;
    }

    public AdMobViewModel setId(long id) {
        // This must call super.id(long), not id(long), or the override above would loop back here.
        super.id(id);
        return this;
    }

    public AdMobViewModel setIdWithKeys(CharSequence key, CharSequence... otherKeys) {
        // Builds the id from one or more keys through EpoxyModel.id(CharSequence,
        // CharSequence...); idWithKeys delegates here.
        super.id(key, otherKeys);
        return this;
    }

    public AdMobViewModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Adds the model to the controller, then registers it for the debug checks later made in
        // handlePreBind and handlePostBind.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void unbind(AdMobView adMobView) {
        super.unbind(adMobView);
        // The unbound listener runs after the base unbind. The ad-load listener is left on the
        // view.
        if (this.onModelUnboundListener != null) {
            this.onModelUnboundListener.onModelUnbound(this, adMobView);
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_admob;
    }

    @Override
    public void bind(AdMobView adMobView) {
        super.bind(adMobView);
        adMobView.setAdLoadListener(this.adLoadListener);
    }

    @Override
    public void bind(AdMobView adMobView, EpoxyModel<?> previousModel) {
        // A previous model of another type gives nothing to diff against, so the view is fully
        // rebound.
        if (!(previousModel instanceof AdMobViewModel)) {
            bind(adMobView);
            return;
        }
        AdMobViewModel adMobViewModel = (AdMobViewModel) previousModel;
        // Calls super.bind(view) rather than bind(view), so the listener below is set only when it changed.
        super.bind(adMobView);
        // For example, if both models hold the same listener, or both hold null, the setter is
        // skipped. If the new one is null and the old one is not, setAdLoadListener(null) is
        // called.
        if (this.adLoadListener != null ? !this.adLoadListener.equals(adMobViewModel.adLoadListener) : adMobViewModel.adLoadListener != null) {
            adMobView.setAdLoadListener(this.adLoadListener);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AdMobViewModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        AdMobViewModel adMobViewModel = (AdMobViewModel) obj;
        boolean same = true;
        // Lifecycle listeners are compared only by whether they are set, so two models with
        // different non-null bound listeners still count as equal.
        if ((this.onModelBoundListener == null) != (adMobViewModel.onModelBoundListener == null)) {
            return false;
        }
        if ((this.onModelUnboundListener == null) != (adMobViewModel.onModelUnboundListener == null)) {
            return false;
        }
        if ((this.onModelVisibilityStateChangedListener == null) != (adMobViewModel.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.onModelVisibilityChangedListener == null) != (adMobViewModel.onModelVisibilityChangedListener == null)) {
            return false;
        }
        if (this.adLoadListener != null) {
            same = this.adLoadListener.equals(adMobViewModel.adLoadListener);
        } else if (adMobViewModel.adLoadListener != null) {
            same = false;
        }
        return same;
    }

    @Override
    public void handlePostBind(AdMobView adMobView, int position) {
        // Runs after the view has been bound. The check then compares the model with its state
        // when it was added, and passes the position along for the error message.
        if (this.onModelBoundListener != null) {
            this.onModelBoundListener.onModelBound(this, adMobView, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, AdMobView adMobView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Ignores position and item count, so in a 3-column grid this row takes all 3 columns.
        return totalSpanCount;
    }

    @Override
    public int hashCode() {
        // Each lifecycle listener adds only 1 or 0, in line with equals comparing them only for
        // null. The ad-load listener adds its own hashCode, also in line with equals.
        int hashCode = ((((((((super.hashCode() * 31) + (this.onModelBoundListener != null ? 1 : 0)) * 31) + (this.onModelUnboundListener != null ? 1 : 0)) * 31) + (this.onModelVisibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.onModelVisibilityChangedListener == null ? 0 : 1)) * 31;
        return hashCode + (this.adLoadListener != null ? this.adLoadListener.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AdMobViewModel_{adLoadListener_AdLoadListener=" + this.adLoadListener + "}" + super.toString();
    }

    @Override
    public AdMobViewModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        setSpanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public AdMobViewModel idWithKeys(CharSequence key, CharSequence... otherKeys) {
        setIdWithKeys(key, otherKeys);
        return this;
    }

    /**
     * Entry point from the builder interface; it returns the concrete model so more setters can be
     * chained.
     */
    @Override
    public AdMobViewModel adLoadListener(AdMobView.AdLoadListener listener) {
        return setAdLoadListener(listener);
    }
}
