package com.priredor.app.ui.view;

import com.airbnb.epoxy.EpoxyModel;


public interface TextViewModelBuilder {

    TextViewModelBuilder text(String text);

    TextViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * Takes a single key, unlike idWithKeys on the other builders.
     */
    TextViewModelBuilder idWithKey(CharSequence charSequence);
}
