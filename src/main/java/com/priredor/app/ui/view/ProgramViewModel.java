/*
 * Holds the title, text, image and click listener for one ProgramView item and pushes them to the
 * view when Epoxy binds it. The builder setters, the short names such as title(...) and the apply
 * methods all end in the same field writes, each preceded by onMutation(). Epoxy's diff compares
 * models with equals and hashCode. It then calls handlePreBind, a bind method and handlePostBind,
 * and both handle methods check that the model has not changed since addTo. unbind detaches the
 * click listener, and getSpanSize reports the full span count.
 */
package com.priredor.app.ui.view;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;

import com.airbnb.epoxy.EpoxyModel;

import android.net.Uri;
import android.view.View;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.GeneratedModel;
import com.priredor.app.R;

/**
 * Binds a ProgramView from title, text, image and click listener. The ProgramViewModelBuilder
 * setters forward to the apply methods and return this, so calls can be chained.
 */
public class ProgramViewModel extends EpoxyModel<ProgramView> implements GeneratedModel<ProgramView>, ProgramViewModelBuilder {

    /**
     * Optional lifecycle callbacks. The unbound one runs in unbind and the bound one in
     * handlePostBind, while equals and hashCode look only at whether each is set.
     */
    private OnModelBoundListener<ProgramViewModel, ProgramView> boundListener;
    private OnModelUnboundListener<ProgramViewModel, ProgramView> unboundListener;
    private OnModelVisibilityStateChangedListener<ProgramViewModel, ProgramView> visibilityStateListener;
    private OnModelVisibilityChangedListener<ProgramViewModel, ProgramView> visibilityListener;
    /**
     * Values that bind hands to the view. All start null, so a model bound before any setter has
     * run passes null for each.
     */
    private String title = null;
    private String text = null;
    private Uri image = null;
    /**
     * Compared only by presence, in equals, hashCode and the diffing bind.
     */
    private View.OnClickListener clickListener = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        // Resource inflated for this model unless setLayout or applyLayout has supplied another
        // one through super.layout.
        return R.layout.model_program_large;
    }

    @Override
    public ProgramViewModel id(long id) {
        setId(id);
        return this;
    }

    @Override
    public ProgramViewModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        applySpanSizeOverride(callback);
        return this;
    }

    @Override
    public ProgramViewModelBuilder setIdString(CharSequence key) {
        // The id key goes to applyIdSequence and so to super.id(CharSequence). It is not stored in title or
        // text and is never passed to the view.
        applyIdSequence(key);
        return this;
    }

    @Override
    public ProgramViewModelBuilder setCategory(String category) {
        applyText(category);
        return this;
    }

    @Override
    public ProgramViewModelBuilder setImage(Uri image) {
        applyImage(image);
        return this;
    }

    @Override
    public ProgramViewModelBuilder setOnClickListener(View.OnClickListener onClickListener) {
        applyClickListener(onClickListener);
        return this;
    }

    @Override
    public ProgramViewModelBuilder setTitle(String title) {
        applyTitle(title);
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returns the whole span count, so in a 4-span grid this item takes all 4 columns and sits
        // on a row by itself.
        return totalSpanCount;
    }

    public ProgramViewModel setId(long id) {
        super.id(id);
        return this;
    }

    public ProgramViewModel applyIdSequence(CharSequence key) {
        // EpoxyModel turns the CharSequence key into the model's numeric id, as an alternative to
        // id(long).
        super.id(key);
        return this;
    }

    public ProgramViewModel applyImage(Uri image) {
        // onMutation() is called before each field that bind pushes to the view is changed. The id, layout and
        // span size override setters go to super instead.
        onMutation();
        this.image = image;
        return this;
    }

    @Override
    public ProgramViewModelBuilder setLayout(int layoutRes) {
        applyLayout(layoutRes);
        return this;
    }

    public ProgramViewModel applyLayout(int layoutRes) {
        // Replaces the resource from getDefaultLayout for this model only.
        super.layout(layoutRes);
        return this;
    }

    public ProgramViewModel applyClickListener(View.OnClickListener onClickListener) {
        onMutation();
        this.clickListener = onClickListener;
        return this;
    }

    public ProgramViewModel applySpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    public ProgramViewModel applyText(String text) {
        onMutation();
        this.text = text;
        return this;
    }

    /**
     * Builder names for the apply setters: category sets the text, as setCategory does.
     */
    public ProgramViewModel title(String title) {
        return applyTitle(title);
    }

    public ProgramViewModel category(String category) {
        return applyText(category);
    }

    public ProgramViewModel image(Uri image) {
        return applyImage(image);
    }

    public ProgramViewModel onClickListener(View.OnClickListener onClickListener) {
        return applyClickListener(onClickListener);
    }

    public ProgramViewModel applyTitle(String title) {
        onMutation();
        this.title = title;
        return this;
    }

    @Override
    public void bind(ProgramView view) {
        // super.bind runs first, then all four properties are set unconditionally. A recycled view
        // therefore loses the title, text, image and listener of its earlier item even when the
        // new values are null.
        super.bind(view);
        view.setOnClickListener(this.clickListener);
        view.setTitle(this.title);
        view.setText(this.text);
        view.setImage(this.image);
    }

    @Override
    public void unbind(ProgramView view) {
        super.unbind(view);
        // The unbound callback sees the view before its click listener is cleared. Clearing it
        // keeps a recycled view from calling this model's listener.
        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, view);
        }
        view.setOnClickListener(null);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ProgramViewModel)) {
            return false;
        }
        // super.equals compares the base EpoxyModel state, such as the id, before this class's own
        // fields are checked.
        if (!super.equals(o)) {
            return false;
        }
        ProgramViewModel programViewModel = (ProgramViewModel) o;
        // Listeners count only as set or unset. Two models holding different non-null listeners
        // are equal, so swapping one listener for another does not by itself make the diff see a
        // change.
        if ((this.boundListener == null) != (programViewModel.boundListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (programViewModel.unboundListener == null)) {
            return false;
        }
        if ((this.visibilityStateListener == null) != (programViewModel.visibilityStateListener == null)) {
            return false;
        }
        if ((this.visibilityListener == null) != (programViewModel.visibilityListener == null)) {
            return false;
        }
        // Title, text and image are compared by value, and two nulls count as equal.
        if (this.title == null ? programViewModel.title != null : !this.title.equals(programViewModel.title)) {
            return false;
        }
        if (this.text == null ? programViewModel.text != null : !this.text.equals(programViewModel.text)) {
            return false;
        }
        if (this.image == null ? programViewModel.image != null : !this.image.equals(programViewModel.image)) {
            return false;
        }
        return (this.clickListener == null) == (programViewModel.clickListener == null);
    }

    @Override
    public void bind(ProgramView programView, EpoxyModel<?> previousModel) {
        // Only a previous ProgramViewModel can be diffed field by field. Any other model, or null,
        // since instanceof is false for null, gets the full bind.
        if (!(previousModel instanceof ProgramViewModel)) {
            bind(programView);
            return;
        }
        ProgramViewModel programViewModel = (ProgramViewModel) previousModel;
        // Calls super.bind(view) rather than bind(view), so only the properties that differ below are pushed to the
        // view.
        super.bind(programView);
        // Pushed only when presence changes, as in equals. A null previous listener and a non-null
        // new one call setOnClickListener, but two different non-null listeners do not.
        if ((this.clickListener == null) != (programViewModel.clickListener == null)) {
            programView.setOnClickListener(this.clickListener);
        }
        // Example: a previous title "A" and a new title "B" call setTitle("B"), while if both text
        // values are null, setText is skipped.
        if (this.title == null ? programViewModel.title != null : !this.title.equals(programViewModel.title)) {
            programView.setTitle(this.title);
        }
        if (this.text == null ? programViewModel.text != null : !this.text.equals(programViewModel.text)) {
            programView.setText(this.text);
        }
        if (this.image == null ? programViewModel.image != null : !this.image.equals(programViewModel.image)) {
            programView.setImage(this.image);
        }
    }

    @Override
    public void handlePostBind(ProgramView programView, int position) {
        // The bound callback gets the adapter position first. The state check then follows, so a
        // change made during bind or inside the callback is caught.
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, programView, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public int hashCode() {
        // Mirrors equals: each listener adds 1 or 0, and the values add their own hashCode. With
        // every field null, the result is super.hashCode() times 31 to the eighth power, wrapping
        // on int overflow. A set clickListener adds 1 to that.
        int hashCode = ((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateListener != null ? 1 : 0)) * 31) + (this.visibilityListener != null ? 1 : 0)) * 31;
        int clickListenerPart = 0;
        int withTitle = (hashCode + (this.title != null ? this.title.hashCode() : 0)) * 31;
        int withText = (withTitle + (this.text != null ? this.text.hashCode() : 0)) * 31;
        int withImage = (withText + (this.image != null ? this.image.hashCode() : 0)) * 31;
        if (this.clickListener != null) {
            clickListenerPart = 1;
        }
        return withImage + clickListenerPart;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ProgramView programView, int position) {
        // Fails with this message if the model's state differs from what it was at addTo, before
        // any view property is touched.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public String toString() {
        // Prints the four bound values, then appends EpoxyModel's own toString. Listeners print
        // through their own toString.
        return "ProgramViewModel_{title_String=" + this.title + ", text_String=" + this.text + ", image_Uri=" + this.image + ", onClickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
