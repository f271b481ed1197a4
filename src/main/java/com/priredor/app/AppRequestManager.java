/*
 * Extends Glide's RequestManager so that the builders it creates are AppRequestBuilder instances
 * and the options it stores are AppRequestOptions instances. The overrides below only narrow
 * return types, and the real work stays in the superclass. The casts in asBitmap, asDrawable and
 * load hold only if the superclass builds its builders through as(), which this class overrides.
 */
package com.priredor.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestManager} that hands out {@link AppRequestBuilder}s and applies
 * {@link AppRequestOptions}.
 */
public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide,
                             Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }



    @NonNull
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Creates the app builder directly from the manager's glide and context, so any superclass
        // path that goes through as() yields this type.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
  @Override
  public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
  @Override
  public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        if (!(toSet instanceof AppRequestOptions)) {
            // Options of the plain type are copied into a fresh AppRequestOptions, so later casts
            // of the stored options to the app type hold.
            toSet = new AppRequestOptions().apply(toSet);
        }
        super.setRequestOptions(toSet);
    }

  /**
   * @see RequestManager#load(Uri)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<Drawable> load(@Nullable Uri uri) {
    return (AppRequestBuilder<Drawable>) super.load(uri);
  }

  /**
   * @see RequestManager#load(String)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<Drawable> load(@Nullable String string) {
    return (AppRequestBuilder<Drawable>) super.load(string);
  }
}
