/*
 * Chained setters for a radio menu row, each returning the builder for further calls. Each setter
 * appears under two names, a short one and a set-prefixed one, with the same parameter types. The
 * string passed to value is named url.
 */
package com.priredor.app.ui.view;

import com.airbnb.epoxy.OnModelClickListener;

public interface MenuItemRadioViewModelBuilder {
    MenuItemRadioViewModelBuilder clickListener(OnModelClickListener<MenuItemRadioViewModel, MenuItemRadioView> listener);

    MenuItemRadioViewModelBuilder idWithKey(CharSequence key);

    MenuItemRadioViewModelBuilder idWithKeys(CharSequence key, CharSequence... otherKeys);

    MenuItemRadioViewModelBuilder title(CharSequence title);

    MenuItemRadioViewModelBuilder value(String url);

    MenuItemRadioViewModelBuilder setOnModelClickListener(OnModelClickListener<MenuItemRadioViewModel, MenuItemRadioView> listener);
    MenuItemRadioViewModelBuilder setKeys(CharSequence key, CharSequence... otherKeys);
    MenuItemRadioViewModelBuilder setKey(CharSequence key);
    MenuItemRadioViewModelBuilder setTitle(CharSequence title);
    MenuItemRadioViewModelBuilder setUrl(String url);
}
