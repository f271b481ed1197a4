package com.priredor.app;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Static entry points to Glide and to the app's {@link AppRequestManager}.
 */
public final class GlideHelper {
  public static Glide get(Context context) {
    return Glide.get(context);
  }

  public static AppRequestManager findRequestManager(View view) {
    // The cast only succeeds when Glide creates AppRequestManager instances. Otherwise it throws
    // ClassCastException.
    return (AppRequestManager) Glide.with(view);
  }
}
