/*
 * Describes one full-width episode row and pushes a title, text, length indicator, image Uri and
 * click listener onto an EpisodeView. Each setter calls onMutation before storing, and any value
 * may be null. bind(EpisodeView) sets all five values, while bind with a previous EpisodeViewModel
 * sets only those that differ, and unbind clears the click listener. equals and hashCode weigh the
 * same fields: the text values and image by equals, and every listener only by presence.
 */
package com.priredor.app.ui.view;

import android.net.Uri;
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
 * Episode row. All five values default to null and none is checked in addTo.
 */
public class EpisodeViewModel extends EpoxyModel<EpisodeView> implements GeneratedModel<EpisodeView>, EpisodeViewModelBuilder {
    /**
     * The bound listener runs from handlePostBind and the unbound one from unbind. With the two
     * visibility listeners, they count in equals and hashCode only as null or not null.
     */
    private OnModelBoundListener<EpisodeViewModel, EpisodeView> boundListener;
    /**
     * Stored as given, with no wrapping, so a click reaches it as a plain View.OnClickListener
     * call.
     */
    private View.OnClickListener clickListener = null;
    private String title = null;
    private String text = null;
    private Uri image_Uri = null;
    private String lengthIndicator_String = null;
    private OnModelUnboundListener<EpisodeViewModel, EpisodeView> unboundListener;
    private OnModelVisibilityStateChangedListener<EpisodeViewModel, EpisodeView> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<EpisodeViewModel, EpisodeView> visibilityChangedListener;

    public EpisodeViewModel() {
    }

    /**
     * No value is required, so nothing is checked after the base add and the debug validation.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public EpisodeViewModel id(long id) {
        setId(id);
        return this;
    }

    public EpisodeViewModel setId(long id) {
        super.id(id);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        // Default layout inflated for an episode row.
        return R.layout.model_episode;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning spanCount gives the row every column; in a 2-span grid it takes both.
        return spanCount;
    }

    /**
     * idWithKeys routes here, so both names reach super.id(CharSequence, CharSequence...) and
     * return this model.
     */
    @Override
    public EpisodeViewModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public EpisodeViewModel idWithKeys(CharSequence key, CharSequence... otherKeys) {
        id(key, otherKeys);
        return this;
    }

    /**
     * A null Uri is stored like any other value and later passed to setImage on the view
     * unchanged.
     */
    public EpisodeViewModel setImage(Uri image) {
        onMutation();
        this.image_Uri = image;
        return this;
    }

    @Override
    public EpisodeViewModel image(Uri image) {
        return setImage(image);
    }

    public EpisodeViewModel setLengthIndicator(String lengthIndicator) {
        onMutation();
        this.lengthIndicator_String = lengthIndicator;
        return this;
    }

    @Override
    public EpisodeViewModel lengthIndicator(String lengthIndicator) {
        return setLengthIndicator(lengthIndicator);
    }

    /**
     * Null is allowed; the next full bind hands null to setOnClickListener.
     */
    public EpisodeViewModel setClickListener(View.OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public EpisodeViewModel clickListener(View.OnClickListener clickListener) {
        return setClickListener(clickListener);
    }

    public EpisodeViewModel setText(String text) {
        onMutation();
        this.text = text;
        return this;
    }

    @Override
    public EpisodeViewModel text(String text) {
        return setText(text);
    }

    public EpisodeViewModel setTitle(String title) {
        onMutation();
        this.title = title;
        return this;
    }

    @Override
    public EpisodeViewModel title(String title) {
        return setTitle(title);
    }

    /**
     * Sets the click listener first, then title, text, length indicator and image. Null values are
     * passed through as they are.
     */
    @Override
    public void bind(EpisodeView object) {
        super.bind(object);
        object.setOnClickListener(this.clickListener);
        object.setTitle(this.title);
        object.setText(this.text);
        object.setLengthIndicator(this.lengthIndicator_String);
        object.setImage(this.image_Uri);
    }

    @Override
    public void bind(EpisodeView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof EpisodeViewModel)) {
            bind(object);
            return;
        }
        EpisodeViewModel that = (EpisodeViewModel) previousModel;
        super.bind(object);
        // Re-set only when presence changes, matching equals. Swapping one non-null listener for
        // another makes no call here.
        if ((this.clickListener == null) != (that.clickListener == null)) {
            object.setOnClickListener(this.clickListener);
        }
        // Each text value and the image are compared null-safely with equals. For example, a
        // previous title "Intro" and a new null title lead to setTitle(null), while "Intro"
        // against an equal "Intro" makes no call.
        if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
            object.setTitle(this.title);
        }
        if (this.text != null ? !this.text.equals(that.text) : that.text != null) {
            object.setText(this.text);
        }
        if (this.lengthIndicator_String != null ? !this.lengthIndicator_String.equals(that.lengthIndicator_String) : that.lengthIndicator_String != null) {
            object.setLengthIndicator(this.lengthIndicator_String);
        }
        if (this.image_Uri != null ? !this.image_Uri.equals(that.image_Uri) : that.image_Uri != null) {
            object.setImage(this.image_Uri);
        }
    }

    @Override
    public void unbind(EpisodeView object) {
        super.unbind(object);
        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, object);
        }
        // After the unbound listener has run, the click listener is cleared so the released view
        // holds no listener from this row.
        object.setOnClickListener(null);
    }

    @Override
    public void handlePostBind(EpisodeView object, int position) {
        // The bound listener sees the view after bind; the check that follows fails if the model
        // changed during the bind, including changes made by that listener.
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, object, position);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, EpisodeView object, int position) {
        // Fails with this message if a setter changed the model after addTo and before this bind.
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EpisodeViewModel)) {
            return false;
        }
        // Base model state is compared before any field here.
        if (!super.equals(o)) {
            return false;
        }
        EpisodeViewModel that = (EpisodeViewModel) o;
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
        if (this.title != null ? !this.title.equals(that.title) : that.title != null) {
            return false;
        }
        if (this.text != null ? !this.text.equals(that.text) : that.text != null) {
            return false;
        }
        if (this.lengthIndicator_String != null ? !this.lengthIndicator_String.equals(that.lengthIndicator_String) : that.lengthIndicator_String != null) {
            return false;
        }
        if (this.image_Uri != null ? !this.image_Uri.equals(that.image_Uri) : that.image_Uri != null) {
            return false;
        }
        return (this.clickListener == null) == (that.clickListener == null);
    }

    @Override
    public String toString() {
        return "EpisodeViewModel_{title_String=" + this.title + ", text_String=" + this.text + ", lengthIndicator_String=" + this.lengthIndicator_String + ", image_Uri=" + this.image_Uri + ", onClickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }

    @Override
    public int hashCode() {
        // Folds super.hashCode together with four listener-presence bits, multiplying by 31 at
        // each step, before the text values and image are added.
        int result = ((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31;
        result = (result + (this.title != null ? this.title.hashCode() : 0)) * 31;
        result = (result + (this.text != null ? this.text.hashCode() : 0)) * 31;
        result = (result + (this.lengthIndicator_String != null ? this.lengthIndicator_String.hashCode() : 0)) * 31;
        result = (result + (this.image_Uri != null ? this.image_Uri.hashCode() : 0)) * 31;
        // The click listener adds only 0 or 1. Setting one where there was none raises the hash by
        // exactly 1 when everything else is equal.
        return result + (this.clickListener == null ? 0 : 1);
    }
}
