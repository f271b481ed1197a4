/*
 * Describes a full-width title row that pushes one string and a click listener onto a TitleView.
 * setText calls onMutation before storing, and the id comes from a long or from a single key
 * handed to the base class. bind(TitleView) sets both values, the diffing bind sets only what
 * differs from a previous TitleViewModel, and unbind clears the click listener. equals and
 * hashCode use matching rules: the text by equals and every listener by presence.
 */
package com.priredor.app.ui.view;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.priredor.app.R;

/**
 * Full-width title row. No field is required, so addTo adds no checks beyond super.addTo and addWithDebugValidation.
 */
public class TitleViewModel extends EpoxyModel<TitleView> implements GeneratedModel<TitleView>, TitleViewModelBuilder {
    /**
     * The bound listener runs from handlePostBind and the unbound one from unbind. Both, with the
     * two visibility listeners, count in equals and hashCode only as null or not null.
     */
    private OnModelBoundListener<TitleViewModel, TitleView> boundListener;
    /**
     * Handed to the view on each full bind and replaced with null on unbind; null is allowed.
     */
    private View.OnClickListener onClickListener_OnClickListener = null;
    /**
     * May stay null, which is then passed to setText on the view.
     */
    private String text_String = null;
    private OnModelUnboundListener<TitleViewModel, TitleView> unboundListener;
    private OnModelVisibilityStateChangedListener<TitleViewModel, TitleView> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<TitleViewModel, TitleView> visibilityChangedListener;

    public TitleViewModel() {
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Both id(long) and setId end in super.id(long).
     */
    @Override
    public TitleViewModel id(long id) {
        setId(id);
        return this;
    }

    /**
     * Typed like the id(long) override, so a chained call keeps this model's setters.
     */
    @Override
    public TitleViewModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    public TitleViewModel setId(long id) {
        super.id(id);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        // Default layout inflated for the title row.
        return R.layout.model_title;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Full width: in a 3-span grid the title takes all 3 spans.
        return spanCount;
    }

    /**
     * Passes the single key to super.id(CharSequence); idWithKey routes here.
     */
    public TitleViewModel setIdWithKey(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * The key goes through setIdWithKey to super.id(CharSequence). text_String, the text shown, is set
     * only through text or setText.
     */
    @Override
    public TitleViewModelBuilder idWithKey(CharSequence key) {
        setIdWithKey(key);
        return this;
    }

    /**
     * Hands the callback to super.spanSizeOverride; spanSizeOverride routes here.
     */
    public TitleViewModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public TitleViewModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        setSpanSizeOverride(spanSizeOverride);
        return this;
    }

    /**
     * Calls onMutation before storing, as every setter here does. Null is accepted.
     */
    public TitleViewModel setText(String text) {
        onMutation();
        this.text_String = text;
        return this;
    }

    @Override
    public TitleViewModel text(String text) {
        setText(text);
        return this;
    }

    @Override
    public void bind(TitleView object) {
        // Sets the click listener first, then the text. Null is passed through.
        super.bind(object);
        object.setOnClickListener(this.onClickListener_OnClickListener);
        object.setText(this.text_String);
    }

    @Override
    public void bind(TitleView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof TitleViewModel)) {
            bind(object);
            return;
        }
        TitleViewModel that = (TitleViewModel) previousModel;
        super.bind(object);
        // Compared by presence only, matching equals. Two different non-null listeners make no
        // call.
        if ((this.onClickListener_OnClickListener == null) != (that.onClickListener_OnClickListener == null)) {
            object.setOnClickListener(this.onClickListener_OnClickListener);
        }
        // Null-safe equals: a previous "News" and a new, equal "News" make no call, while a
        // previous null and a new "News" call setText("News").
        if (this.text_String != null ? !this.text_String.equals(that.text_String) : that.text_String != null) {
            object.setText(this.text_String);
        }
    }

    @Override
    public void unbind(TitleView object) {
        super.unbind(object);
        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, object);
        }
        // Cleared after the unbound listener runs, so the released view keeps no listener from
        // this row.
        object.setOnClickListener(null);
    }

    /**
     * Bound listener first, then the validateStateHasNotChangedSinceAdded check.
     */
    @Override
    public void handlePostBind(TitleView object, int position) {
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, object, position);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, TitleView object, int position) {
        // The hash taken at addTo must still match here, or binding stops with this message.
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TitleViewModel)) {
            return false;
        }
        // Base model state is compared first.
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
        if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        if (this.text_String != null ? !this.text_String.equals(that.text_String) : that.text_String != null) {
            return false;
        }
        return (this.onClickListener_OnClickListener == null) == (that.onClickListener_OnClickListener == null);
    }

    @Override
    public String toString() {
        // Prints the text and click listener, then super.toString.
        return "TitleViewModel_{text_String=" + this.text_String + ", onClickListener_OnClickListener=" + this.onClickListener_OnClickListener + "}" + super.toString();
    }

    @Override
    public int hashCode() {
        // With super.hashCode() 0 and only the unbound listener set, this line gives 31 cubed,
        // 29791.
        int result = ((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31;
        result = (result + (this.text_String != null ? this.text_String.hashCode() : 0)) * 31;
        // The click listener adds only 0 or 1, matching equals.
        return result + (this.onClickListener_OnClickListener == null ? 0 : 1);
    }
}
