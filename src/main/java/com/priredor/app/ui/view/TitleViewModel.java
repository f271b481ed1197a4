package com.priredor.app.ui.view;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.p0;
import com.airbnb.epoxy.q0;
import com.priredor.app.R;

/**
 * Full-width title row. No field is required, so D adds no checks beyond super.D and E.
 */
public class TitleViewModel extends EpoxyModel<TitleView> implements GeneratedModel<TitleView>, TextViewModelBuilder {
    private OnModelBoundListener<TitleViewModel, TitleView> boundListener;
    private View.OnClickListener onClickListener_OnClickListener = null;
    private String text_String = null;
    private OnModelUnboundListener<TitleViewModel, TitleView> unboundListener;
    private q0<TitleViewModel, TitleView> visibilityChangedListener;
    private p0<TitleViewModel, TitleView> visibilityStateChangedListener;

    public TitleViewModel() {
    }

    @Override
    public void D(EpoxyController controller) {
        super.D(controller);
        E(controller);
    }

    @Override
    public EpoxyModel Q(long id) {
        setId(id);
        return this;
    }

    public TitleViewModel setId(long id) {
        super.Q(id);
        return this;
    }

    @Override
    protected int J() {
        return R.layout.model_title;
    }

    /**
     * Full span regardless of position or item count.
     */
    @Override
    public int M(int spanCount, int position, int itemCount) {
        return spanCount;
    }

    public TitleViewModel setTextCharSequence(CharSequence text) {
        super.R(text);
        return this;
    }

    /**
     * The key goes through setTextCharSequence to super.R. text_String, the text shown, is set
     * only through text or setText.
     */
    @Override
    public TextViewModelBuilder idWithKey(CharSequence key) {
        setTextCharSequence(key);
        return this;
    }

    public TitleViewModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.c0(spanSizeOverride);
        return this;
    }

    @Override
    public TextViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        setSpanSizeOverride(spanSizeOverride);
        return this;
    }

    /**
     * Null is accepted, stored and later passed to TitleView.setText unchanged.
     */
    public TitleViewModel setText(String text) {
        X();
        this.text_String = text;
        return this;
    }

    @Override
    public TextViewModelBuilder text(String text) {
        setText(text);
        return this;
    }

    @Override
    public void F(TitleView object) {
        super.F(object);
        object.setOnClickListener(this.onClickListener_OnClickListener);
        object.setText(this.text_String);
    }

    /**
     * Other model types get a full bind. Otherwise the click listener is reset only when its
     * presence changes, and the text only when it differs by equals.
     */
    @Override
    public void G(TitleView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof TitleViewModel)) {
            F(object);
            return;
        }
        TitleViewModel that = (TitleViewModel) previousModel;
        super.F(object);
        if ((this.onClickListener_OnClickListener == null) != (that.onClickListener_OnClickListener == null)) {
            object.setOnClickListener(this.onClickListener_OnClickListener);
        }
        if (this.text_String != null ? !this.text_String.equals(that.text_String) : that.text_String != null) {
            object.setText(this.text_String);
        }
    }

    /**
     * The unbound listener runs while the click listener is still attached; it is removed
     * afterwards.
     */
    @Override
    public void d0(TitleView object) {
        super.d0(object);
        if (this.unboundListener != null) {
            this.unboundListener.a(this, object);
        }
        object.setOnClickListener(null);
    }

    /**
     * Bound listener first, then the e0 check.
     */
    @Override
    public void q(TitleView object, int position) {
        if (this.boundListener != null) {
            this.boundListener.a(this, object, position);
        }
        super.e0("The model was changed during the bind call.", position);
    }

    @Override
    public void A(EpoxyViewHolder holder, TitleView object, int position) {
        super.e0("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TitleViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TitleViewModel that = (TitleViewModel) o;
        if ((this.boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
        }
        if (this.text_String != null ? !this.text_String.equals(that.text_String) : that.text_String != null) {
            return false;
        }
        return (this.onClickListener_OnClickListener == null) == (that.onClickListener_OnClickListener == null);
    }

    @Override
    public String toString() {
        return "TitleViewModel_{text_String=" + this.text_String + ", onClickListener_OnClickListener=" + this.onClickListener_OnClickListener + "}" + super.toString();
    }

    /**
     * Same fold as AdViewModel: the text hash, or 0 for null, then 1 or 0 for the click listener.
     */
    @Override
    public int hashCode() {
        int result = ((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31;
        result = (result + (this.text_String != null ? this.text_String.hashCode() : 0)) * 31;
        return result + (this.onClickListener_OnClickListener == null ? 0 : 1);
    }
}
