/*
 * Chainable setter interface for an AdMobView model, covering its ad-load listener, span-size
 * override and key-based id.
 */
package com.priredor.app.ui.view;

import com.airbnb.epoxy.EpoxyModel;


public interface AdMobViewModelBuilder {

    AdMobViewModelBuilder adLoadListener(
            AdMobView.AdLoadListener listener);
    AdMobViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    AdMobViewModelBuilder idWithKeys(CharSequence key, CharSequence... otherKeys);
}
