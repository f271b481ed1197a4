/*
 * Declares the chained setters a caller may use on a red menu row: id keys, icon, cast-button
 * flag, title and click listener. Each returns the builder, and MenuItemRedViewModel implements
 * them returning itself.
 */
package com.priredor.app.ui.view;

import android.graphics.drawable.Drawable;

import com.airbnb.epoxy.OnModelClickListener;

public interface MenuItemRedViewModelBuilder {
    MenuItemRedViewModelBuilder setKeys(CharSequence key, CharSequence... otherKeys);

    MenuItemRedViewModelBuilder setKey(CharSequence key);

    MenuItemRedViewModelBuilder setIcon(Drawable icon);

    MenuItemRedViewModelBuilder setShowCastButton(boolean showCastButton);

    MenuItemRedViewModelBuilder setTitle(CharSequence title);

    MenuItemRedViewModelBuilder setOnModelClickListener(OnModelClickListener<MenuItemRedViewModel, MenuItemRedView> clickListener);

}
