/*
 * Declares chained setters for a menu link row: a span-size override callback, a composite key, a
 * Uri and a url string, a plain View click listener, a cast-button flag, and a title as text or as
 * a resource id. Each returns the builder so calls can be chained.
 */
package com.priredor.app.ui.view;

import android.net.Uri;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;

public interface MenuLinkModelBuilder {
    MenuLinkModelBuilder style(EpoxyModel.SpanSizeOverrideCallback callback);

    MenuLinkModelBuilder setKeys(CharSequence key, CharSequence... otherKeys);

    MenuLinkModelBuilder setUri(Uri uri_Uri);

    MenuLinkModelBuilder setOnClickListener(View.OnClickListener onClickListener_OnClickListener);

    MenuLinkModelBuilder setShowCastButton(boolean showCastButton_boolean);

    MenuLinkModelBuilder setTitle(String title_String);

    MenuLinkModelBuilder setTitleRes(int titleRes);

    MenuLinkModelBuilder setUrl(String url_String);

}
