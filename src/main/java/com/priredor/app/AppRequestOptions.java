/*
 * Subclasses Glide's RequestOptions so that each chained option call returns AppRequestOptions,
 * and callers can keep chaining without casts. Each override delegates to the superclass and
 * narrows the result. The casts rely on the superclass returning this object or a clone of it, and
 * a clone keeps this runtime class. AppRequestManager wraps any other options into this type
 * before storing them, so the two classes together keep the stored options of this class.
 */
package com.priredor.app;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The class is final, so no subclass can change the return types narrowed here.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {

  /**
   * @see RequestOptions#apply(BaseRequestOptions)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
    // Merges the other options into this object through the superclass; AppRequestManager uses it
    // to convert a plain RequestOptions, starting from an empty instance.
    return (AppRequestOptions) super.apply(other);
  }

  /**
   * @see RequestOptions#autoClone()
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions autoClone() {
    // Narrows the superclass result so that a chain starting with autoClone() stays typed as the
    // app options.
    return (AppRequestOptions) super.autoClone();
  }

  /**
   * @see RequestOptions#clone()
   */
  @Override
  @CheckResult
  public AppRequestOptions clone() {
    // The other casts in this class depend on clone() keeping the runtime class, because copied
    // options come back through those same casts.
    return (AppRequestOptions) super.clone();
  }

  /**
   * @see RequestOptions#decode(Class)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions decode(@NonNull Class<?> resourceClass) {
    return (AppRequestOptions) super.decode(resourceClass);
  }

  /**
   * @see RequestOptions#diskCacheStrategy(DiskCacheStrategy)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions diskCacheStrategy(
      @NonNull DiskCacheStrategy diskCacheStrategy) {
    return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  /**
   * @see RequestOptions#downsample(DownsampleStrategy)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions downsample(
      @NonNull DownsampleStrategy downsampleStrategy) {
    return (AppRequestOptions) super.downsample(downsampleStrategy);
  }

  /**
   * @see RequestOptions#lock()
   */
  @NonNull
  @Override
  public AppRequestOptions lock() {
    // Returns this same instance rather than the superclass result, so the caller keeps the object
    // that was locked.
    super.lock();
    return this;
  }

  /**
   * @see RequestOptions#centerCrop()
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions centerCrop() {
    return (AppRequestOptions) super.centerCrop();
  }

  /**
   * @see RequestOptions#dontAnimate()
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions dontAnimate() {
    return (AppRequestOptions) super.dontAnimate();
  }

  /**
   * @see RequestOptions#fitCenter()
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions fitCenter() {
    return (AppRequestOptions) super.fitCenter();
  }

  /**
   * @see RequestOptions#override(int, int)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions override(int width, int height) {
    // Width and height go to the superclass unchanged, and any range rule for them is the
    // superclass's.
    return (AppRequestOptions) super.override(width, height);
  }

  /**
   * @see RequestOptions#priority(Priority)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions priority(@NonNull Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  /**
   * @see RequestOptions#set(Option, Object)
   */
  @NonNull
  @CheckResult
  @Override
  public <Y> AppRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    // The type parameter Y ties the value to the option, so a mismatched pair fails at compile
    // time rather than at load.
    return (AppRequestOptions) super.set(option, value);
  }

  /**
   * @see RequestOptions#signature(Key)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions signature(@NonNull Key key) {
    return (AppRequestOptions) super.signature(key);
  }

  /**
   * @see RequestOptions#sizeMultiplier(float)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
    return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  /**
   * @see RequestOptions#skipMemoryCache(boolean)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions skipMemoryCache(boolean skipMemoryCache) {
    return (AppRequestOptions) super.skipMemoryCache(skipMemoryCache);
  }

  /**
   * @see RequestOptions#transform(Transformation)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
    // Takes only Bitmap transformations, matching the superclass signature this overrides.
    return (AppRequestOptions) super.transform(transformation);
  }

  /**
   * @see RequestOptions#useAnimationPool(boolean)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestOptions useAnimationPool(boolean useAnimationPool) {
    return (AppRequestOptions) super.useAnimationPool(useAnimationPool);
  }
}
