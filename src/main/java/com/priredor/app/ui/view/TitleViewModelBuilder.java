/*
 * Chainable setters for a title item in an Epoxy list: its text, its span size and its id key.
 */
package com.priredor.app.ui.view;

import com.airbnb.epoxy.EpoxyModel;


public interface TitleViewModelBuilder {

    TitleViewModelBuilder text(String text);

    TitleViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * Takes a single key, unlike idWithKeys on the other builders.
     */
    TitleViewModelBuilder idWithKey(CharSequence key);
}
