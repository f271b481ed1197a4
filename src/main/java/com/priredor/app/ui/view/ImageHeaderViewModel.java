/*
 * Describes a full-width header row that pushes one image Uri and a click listener onto an
 * ImageHeaderView. setImage calls onMutation before storing, and the id comes from a long or from
 * a single key handed to the base class. bind(ImageHeaderView) sets both values, the diffing bind
 * sets only what differs from a previous ImageHeaderViewModel, and unbind clears the click
 * listener. equals and hashCode follow the diffing bind, comparing the image with equals and
 * listeners only by presence.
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
 * Full-width header with an image. Nothing is required, so addTo checks nothing extra.
 */
public class ImageHeaderViewModel extends EpoxyModel<ImageHeaderView> implements GeneratedModel<ImageHeaderView>, ImageHeaderViewModelBuilder {
    /**
     * The bound listener runs from handlePostBind and the unbound one from unbind. Both, with the
     * visibility listeners, count in equals and hashCode only as null or not null.
     */
    private OnModelBoundListener<ImageHeaderViewModel, ImageHeaderView> boundListener;
    /**
     * Handed to the view on every full bind, null included, and replaced with null on unbind.
     */
    private View.OnClickListener clickListener = null;
    private Uri image_Uri = null;
    private OnModelUnboundListener<ImageHeaderViewModel, ImageHeaderView> unboundListener;
    private OnModelVisibilityStateChangedListener<ImageHeaderViewModel, ImageHeaderView> visibilityStateChangedListener;
    private OnModelVisibilityChangedListener<ImageHeaderViewModel, ImageHeaderView> visibilityChangedListener;

    public ImageHeaderViewModel() {
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Goes through setId to super.id(long) and returns this model.
     */
    @Override
    public ImageHeaderViewModel id(long id) {
        setId(id);
        return this;
    }

    /**
     * Typed like the id(long) override, so a chained call keeps this model's setters.
     */
    @Override
    public ImageHeaderViewModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    public ImageHeaderViewModel setId(long id) {
        super.id(id);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        // Default layout inflated for the header.
        return R.layout.model_image_header;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Full width: with a spanCount of 4 the header takes all 4 spans.
        return spanCount;
    }

    /**
     * The key goes to super.id(CharSequence) and is not kept in a field here, so no bind passes it to the
     * view.
     */
    public ImageHeaderViewModel setIdWithKey(CharSequence key) {
        super.id(key);
        return this;
    }

    /**
     * onMutation runs before the store. Null is kept and later handed to the view's setImage.
     */
    public ImageHeaderViewModel setImage(Uri image) {
        onMutation();
        this.image_Uri = image;
        return this;
    }

    /**
     * Passes the callback to super.spanSizeOverride; spanSizeOverride routes here and returns this
     * model.
     */
    public ImageHeaderViewModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public void bind(ImageHeaderView object) {
        // Sets the click listener first, then the image.
        super.bind(object);
        object.setOnClickListener(this.clickListener);
        object.setImage(this.image_Uri);
    }

    @Override
    public void bind(ImageHeaderView object, EpoxyModel previousModel) {
        if (!(previousModel instanceof ImageHeaderViewModel)) {
            bind(object);
            return;
        }
        ImageHeaderViewModel that = (ImageHeaderViewModel) previousModel;
        super.bind(object);
        // Only a switch between null and non-null re-sets the click listener, matching equals. Two
        // different non-null listeners cause no call.
        if ((this.clickListener == null) != (that.clickListener == null)) {
            object.setOnClickListener(this.clickListener);
        }
        // Compared null-safely: an equal Uri makes no call, while a change to null calls
        // setImage(null).
        if (this.image_Uri != null ? !this.image_Uri.equals(that.image_Uri) : that.image_Uri != null) {
            object.setImage(this.image_Uri);
        }
    }

    @Override
    public void unbind(ImageHeaderView object) {
        super.unbind(object);
        if (this.unboundListener != null) {
            this.unboundListener.onModelUnbound(this, object);
        }
        // Cleared after the unbound listener runs, so the released view keeps no listener from
        // this row.
        object.setOnClickListener(null);
    }

    @Override
    public void handlePostBind(ImageHeaderView object, int position) {
        // The bound listener runs first, so the check after it also catches changes that listener
        // makes to this model.
        if (this.boundListener != null) {
            this.boundListener.onModelBound(this, object, position);
        }
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ImageHeaderView object, int position) {
        // Fails with this message if the model changed between addTo and this bind.
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public ImageHeaderViewModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        return setSpanSizeOverride(spanSizeOverride);
    }

    @Override
    public ImageHeaderViewModelBuilder idWithKey(CharSequence key) {
        // The result is typed as the builder interface, but the object returned is this model.
        return setIdWithKey(key);
    }

    @Override
    public ImageHeaderViewModel image(Uri image) {
        return setImage(image);
    }

    /**
     * Only the image and listener presence are compared; the id key is compared by super.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ImageHeaderViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ImageHeaderViewModel that = (ImageHeaderViewModel) o;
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
        if (this.image_Uri != null ? !this.image_Uri.equals(that.image_Uri) : that.image_Uri != null) {
            return false;
        }
        return (this.clickListener == null) == (that.clickListener == null);
    }

    @Override
    public String toString() {
        return "ImageHeaderViewModel_{image_Uri=" + this.image_Uri + ", onClickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }

    @Override
    public int hashCode() {
        // With super.hashCode() 2 and every listener null, this line gives 2 times 31 to the
        // fifth, 57258302. The image hash and click presence are added after it.
        int result = ((((((((super.hashCode() * 31) + (this.boundListener != null ? 1 : 0)) * 31) + (this.unboundListener != null ? 1 : 0)) * 31) + (this.visibilityStateChangedListener != null ? 1 : 0)) * 31) + (this.visibilityChangedListener != null ? 1 : 0)) * 31;
        result = (result + (this.image_Uri != null ? this.image_Uri.hashCode() : 0)) * 31;
        // The click listener adds only 0 or 1, matching equals.
        return result + (this.clickListener == null ? 0 : 1);
    }
}
