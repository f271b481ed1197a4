/*
 * Chainable setter interface for a tag model: its text and a key-based id.
 */
package com.priredor.app.ui.view;

public interface TagViewModelBuilder {
    TagViewModelBuilder text(String text);

    TagViewModelBuilder idWithKeys(CharSequence key, CharSequence... otherKeys);
}
