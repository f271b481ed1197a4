package com.priredor.app.ui.view;

import com.airbnb.epoxy.EpoxyModel;


/**
 * Chainable setters that SummaryViewModel implements. Each one returns the builder.
 */
public interface SummaryViewModelBuilder {
    SummaryViewModelBuilder setIdString(CharSequence idString);
    SummaryViewModelBuilder setText(String value);
    SummaryViewModelBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);
}
