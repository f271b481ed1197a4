/*
 * Declares the chained setters for a plain menu row: key, icon, cast-button flag, title as text or
 * as a string resource id, and click listener. MenuItemViewModel implements each one, returning
 * itself.
 */
package com.priredor.app.ui.view;

import android.graphics.drawable.Drawable;

import com.airbnb.epoxy.OnModelClickListener;

public interface MenuItemViewModelBuilder {
    MenuItemViewModelBuilder setKey(CharSequence key);

    MenuItemViewModelBuilder setIcon(Drawable icon);

    MenuItemViewModelBuilder setShowCastButton(boolean showCastButton);

    MenuItemViewModelBuilder setTitleRes(int titleRes);

    MenuItemViewModelBuilder setTitle(CharSequence title);

    MenuItemViewModelBuilder setOnModelClickListener(OnModelClickListener<MenuItemViewModel, MenuItemView> clickListener);

}
