/*
 * Epoxy model for a TagView row showing a text and an optional click listener. bind sets both on
 * the view, the two-argument bind updates only what changed from the previous model, and unbind
 * clears the click listener so a recycled view does not keep it. equals and hashCode compare the
 * text by value, but the click listener and lifecycle listeners only by whether they are set. The
 * pre- and post-bind hooks verify that the model was not changed after being added to a
 * controller.
 */
package com.priredor.app.ui.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;

import android.view.View;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.GeneratedModel;
import com.priredor.app.R;

public class TagViewModel extends EpoxyModel<TagView> implements GeneratedModel<TagView>, TagViewModelBuilder {

    private OnModelBoundListener<TagViewModel, TagView> onModelBoundListener;
    private OnModelUnboundListener<TagViewModel, TagView> onModelUnboundListener;
    private OnModelVisibilityStateChangedListener<TagViewModel, TagView> onModelVisibilityStateChangedListener;
    private OnModelVisibilityChangedListener<TagViewModel, TagView> onModelVisibilityChangedListener;
    private String text;
    /**
     * equals, hashCode and the two-argument bind compare this only by whether it is null.
     */
    private View.OnClickListener onClickListener;

    @Override
    public TagViewModel id(long id) {
        // Routes through setId so that chained calls get the concrete type back; setId must keep
        // calling super.id(long).
        setId(id);
        return this;
    }

    public TagViewModel setId(long id) {
        super.id(id);
        return this;
    }

    public TagViewModel setIdWithKeys(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    public TagViewModel setText(String text) {
        // onMutation() is called before the field is written, the same order as in the other setters.
        onMutation();
        this.text = text;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void unbind(TagView tagView) {
        super.unbind(tagView);
        if (this.onModelUnboundListener != null) {
            this.onModelUnboundListener.onModelUnbound(this, tagView);
        }
        // Cleared after the unbound listener runs, so the recycled view no longer holds this
        // model's click listener.
        tagView.setOnClickListener(null);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_tag;
    }

    @Override
    public void bind(TagView tagView) {
        super.bind(tagView);
        // The listener is set before the text. Both are applied on every full bind, even when the
        // text is null.
        tagView.setOnClickListener(this.onClickListener);
        tagView.setText(this.text);
    }

    @Override
    public void bind(TagView tagView, EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof TagViewModel)) {
            bind(tagView);
            return;
        }
        TagViewModel tagViewModel = (TagViewModel) previousModel;
        super.bind(tagView);
        // Only a change between null and non-null updates the listener here, matching how equals
        // compares it.
        if ((this.onClickListener == null) != (tagViewModel.onClickListener == null)) {
            tagView.setOnClickListener(this.onClickListener);
        }
        // Null-safe text comparison: "a" to "b" updates the view, null to null does not, and "a"
        // to null calls setText(null).
        if (this.text == null ? tagViewModel.text != null : !this.text.equals(tagViewModel.text)) {
            tagView.setText(this.text);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TagViewModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        TagViewModel tagViewModel = (TagViewModel) obj;
        if ((this.onModelBoundListener == null) != (tagViewModel.onModelBoundListener == null)) {
            return false;
        }
        if ((this.onModelUnboundListener == null) != (tagViewModel.onModelUnboundListener == null)) {
            return false;
        }
        if ((this.onModelVisibilityStateChangedListener == null) != (tagViewModel.onModelVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.onModelVisibilityChangedListener == null) != (tagViewModel.onModelVisibilityChangedListener == null)) {
            return false;
        }
        if (this.text == null ? tagViewModel.text != null : !this.text.equals(tagViewModel.text)) {
            return false;
        }
        // The final check: the models are equal only if both or neither have a click listener.
        return (this.onClickListener == null) == (tagViewModel.onClickListener == null);
    }

    @Override
    public void handlePostBind(TagView tagView, int position) {
        if (this.onModelBoundListener != null) {
            this.onModelBoundListener.onModelBound(this, tagView, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, TagView tagView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public int hashCode() {
        int hashCode = ((((((((super.hashCode() * 31) + (this.onModelBoundListener != null ? 1 : 0)) * 31) + (this.onModelUnboundListener != null ? 1 : 0)) * 31) + (this.onModelVisibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.onModelVisibilityChangedListener != null ? 1 : 0)) * 31;
        // For example, text "a" adds 97 to the running hash, which is then multiplied by 31. A set
        // click listener adds 1 at the end; a null one adds 0.
        return ((hashCode + (this.text != null ? this.text.hashCode() : 0)) * 31) + (this.onClickListener == null ? 0 : 1);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returns totalSpanCount regardless of position or item count, so the tag fills the whole
        // row.
        return totalSpanCount;
    }

    @Override
    public String toString() {
        return "TagViewModel_{text_String=" + this.text + ", onClickListener_OnClickListener=" + this.onClickListener + "}" + super.toString();
    }

    @Override
    public TagViewModelBuilder idWithKeys(CharSequence key, CharSequence... otherKeys) {
        setIdWithKeys(key, otherKeys);
        return this;
    }

    @Override
    public TagViewModelBuilder text(String text) {
        return setText(text);
    }
}
