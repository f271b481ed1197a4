package com.priredor.app.ui.view;

import com.airbnb.epoxy.m0;
import com.airbnb.epoxy.s;
import com.priredor.app.data.local.entity.Publication;

/**
 * Chainable setters for AdViewModel; the set-prefixed methods also return the builder.
 */
public interface AdViewModelBuilder {

    AdViewModelBuilder spanSizeOverride(s.b spanSizeOverride);
    AdViewModelBuilder idWithKeys(CharSequence key, CharSequence... charSequences);
    AdViewModelBuilder setVisibilityChangedListener(m0<AdViewModel, AdView> onModelVisibilityChangedListener);
    AdViewModelBuilder setAdListener(AdView.AdVisibilityListener adListener);
    AdViewModelBuilder setPublication(Publication publication);
}
