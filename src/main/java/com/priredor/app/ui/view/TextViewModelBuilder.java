package com.priredor.app.ui.view;

import com.airbnb.epoxy.s;

public interface TextViewModelBuilder {

    TextViewModelBuilder text(String text);

    TextViewModelBuilder spanSizeOverride(s.b spanSizeOverride);

    /**
     * Takes a single key, unlike idWithKeys on the other builders.
     */
    TextViewModelBuilder idWithKey(CharSequence charSequence);
}
