/*
 * Chainable setter interface for an ad row model tied to a Publication. It sets the span size,
 * key-based id, click listener, visibility listener and publication. The listener and the
 * publication each have both a plain and a set-prefixed form. Every method returns the builder so
 * calls can be chained.
 */
package com.priredor.app.ui.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.priredor.app.data.local.entity.Publication;

public interface AdViewModelBuilder {

    AdViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
    AdViewModelBuilder id(CharSequence key, CharSequence... otherKeys);
    AdViewModelBuilder clickListener(OnModelClickListener<AdViewModel, AdView> onClickListener);
    AdViewModelBuilder adListener(AdView.AdVisibilityListener adListener);
    AdViewModelBuilder publication(Publication publication);
    AdViewModelBuilder idWithKeys(CharSequence key, CharSequence... otherKeys);
    AdViewModelBuilder setAdListener(AdView.AdVisibilityListener adListener);
    AdViewModelBuilder setPublication(Publication publication);
}
