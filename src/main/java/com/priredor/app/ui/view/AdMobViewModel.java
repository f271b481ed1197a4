package com.priredor.app.ui.view;

import com.airbnb.epoxy.k0;
import com.airbnb.epoxy.n_2;
import com.airbnb.epoxy.o0;
import com.airbnb.epoxy.p0;
import com.airbnb.epoxy.q0;
import com.airbnb.epoxy.s;
import com.airbnb.epoxy.u;
import com.airbnb.epoxy.v;
import com.priredor.app.R;

/**
 * List model for AdMobView, inflated from model_admob; adLoadListener is the only state it binds
 * to the view.
 */
public class AdMobViewModel extends s<AdMobView> implements v<AdMobView>, AdMobViewModelBuilder {

    private k0<AdMobViewModel, AdMobView> onModelBoundListener;
    private o0<AdMobViewModel, AdMobView> onModelUnboundListener;
    private q0<AdMobViewModel, AdMobView> onModelVisibilityStateChangedListener;
    private p0<AdMobViewModel, AdMobView> onModelVisibilityChangedListener;
    private AdMobView.AdLoadListener adLoadListener;

    @Override
    public s Q(long j) {
        setId(j);
        return this;
    }

    public AdMobViewModel setAdLoadListener(AdMobView.AdLoadListener adLoadListener) {
        // X() is called before the field is written; keep that order, as in TagViewModel.setText.
        X();
        this.adLoadListener = adLoadListener;
        return this;
    }

    public AdMobViewModel setId(long j) {
        // This must call super.Q, not Q, or the override above would loop back here.
        super.Q(j);
        return this;
    }

    public AdMobViewModel setIdWithKeys(CharSequence key, CharSequence... charSequences) {
        super.S(key, charSequences);
        return this;
    }

    public AdMobViewModel setSpanSizeOverride(s.b spanSizeOverrideCallback) {
        super.c0(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public void D(n_2 controller) {
        super.D(controller);
        E(controller);
    }

    @Override
    public void d0(AdMobView adMobView) {
        super.d0(adMobView);
        o0<AdMobViewModel, AdMobView> unboundListener = this.onModelUnboundListener;
        if (unboundListener != null) {
            unboundListener.a(this, adMobView);
        }
    }

    @Override
    protected int J() {
        return R.layout.model_admob;
    }

    @Override
    public void F(AdMobView adMobView) {
        super.F(adMobView);
        // The listener is passed even when it is null, so a recycled view drops a listener left by
        // its previous model.
        adMobView.setAdLoadListener(this.adLoadListener);
    }

    @Override
    public void G(AdMobView adMobView, s previousModel) {
        // A model of another type gives no baseline to compare against, so everything is bound.
        if (!(previousModel instanceof AdMobViewModel)) {
            F(adMobView);
            return;
        }
        AdMobViewModel adMobViewModel = (AdMobViewModel) previousModel;
        // Calls super.F rather than F, so the listener below is set only when it changed.
        super.F(adMobView);
        AdMobView.AdLoadListener listener = this.adLoadListener;
        AdMobView.AdLoadListener previousListener = adMobViewModel.adLoadListener;
        // Null-safe inequality: two nulls count as unchanged; otherwise equals decides.
        if (listener != null ? !listener.equals(previousListener) : previousListener != null) {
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
        // The model listeners are compared by presence only, while adLoadListener is compared with
        // equals.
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
    public void q(AdMobView adMobView, int i) {
        k0<AdMobViewModel, AdMobView> boundListener = this.onModelBoundListener;
        if (boundListener != null) {
            boundListener.a(this, adMobView, i);
        }
        e0("The model was changed during the bind call.", i);
    }

    @Override
    public void A(u holder, AdMobView adMobView, int i) {
        e0("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public int M(int i, int i2, int i3) {
        // Returns its first argument and ignores the other two.
        return i;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: each listener adds 1 or 0 for its presence, then adLoadListener adds its
        // own hash, with each step multiplied by 31.
        int hashCode = ((((((((super.hashCode() * 31) + (this.onModelBoundListener != null ? 1 : 0)) * 31) + (this.onModelUnboundListener != null ? 1 : 0)) * 31) + (this.onModelVisibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.onModelVisibilityChangedListener == null ? 0 : 1)) * 31;
        AdMobView.AdLoadListener listener = this.adLoadListener;
        return hashCode + (listener != null ? listener.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AdMobViewModel_{adLoadListener_AdLoadListener=" + this.adLoadListener + "}" + super.toString();
    }

    @Override
    public AdMobViewModelBuilder spanSizeOverride(s.b spanSizeOverride) {
        setSpanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public AdMobViewModelBuilder idWithKeys(CharSequence key, CharSequence... charSequences) {
        setIdWithKeys(key, charSequences);
        return this;
    }

    @Override
    public AdMobViewModelBuilder adLoadListener(AdMobView.AdLoadListener listener) {
        return setAdLoadListener(listener);
    }
}
