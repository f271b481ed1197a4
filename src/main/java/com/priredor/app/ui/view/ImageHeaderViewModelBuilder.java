/*
 * Chained setters for an image header row; ImageHeaderViewModel implements all three and returns
 * itself.
 */
package com.priredor.app.ui.view;

import android.net.Uri;

import com.airbnb.epoxy.EpoxyModel;

public interface ImageHeaderViewModelBuilder {
    ImageHeaderViewModelBuilder image(Uri image);

    ImageHeaderViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    ImageHeaderViewModelBuilder idWithKey(CharSequence key);
}
