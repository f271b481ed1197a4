/*
 * Chainable setters for SummaryViewModel's id key, text and span size override, each returning the
 * builder.
 */
package com.priredor.app.ui.view;

import com.airbnb.epoxy.EpoxyModel;


public interface SummaryViewModelBuilder {
    SummaryViewModelBuilder setIdString(CharSequence key);
    SummaryViewModelBuilder setText(String text);
    SummaryViewModelBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);
}
