/*
 * Hands out Glide request managers for a view, cast to AppRequestManager; the cast holds as long
 * as Glide builds managers through GeneratedRequestManagerFactory.
 */
package com.priredor.app;

import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Entry to Glide with the app's request classes, as Glide's annotation processor would generate it
 * from {@link PrireDorGlideModule}.
 */
public final class GlideApp {
  private GlideApp() {
  }

  public static AppRequestManager with(View view) {
    return (AppRequestManager) Glide.with(view);
  }
}
