package com.priredor.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Keeps the AppRequestBuilder type across chained calls. The constructor is package-private, so
 * instances come from AppRequestManager.as.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  AppRequestBuilder(Glide glide, RequestManager requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }


  /**
   * @see RequestBuilder#transition(TransitionOptions)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> transition(
      @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    // Returns the superclass result, which holds the transition whether or not it is a copy.
    return (AppRequestBuilder<TranscodeType>) super.transition(transitionOptions);
  }

  /**
   * @see RequestBuilder#listener(RequestListener)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> listener(
      @Nullable RequestListener<TranscodeType> requestListener) {
    // Returns the superclass result, which holds the listener whether or not it is a copy.
    return (AppRequestBuilder<TranscodeType>) super.listener(requestListener);
  }

  /**
   * @see RequestBuilder#apply(BaseRequestOptions)
   */
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
    return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
  }

  /**
   * @see BaseRequestOptions#centerInside()
   */
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> centerInside() {
    // Delegates to centerInside() and casts the result. The cast relies on the superclass producing an
    // instance of this class.
    return (AppRequestBuilder<TranscodeType>) super.centerInside();
  }

  /**
   * @see RequestBuilder#clone()
   */
  @SuppressWarnings("CheckResult")
  @Override
  public AppRequestBuilder<TranscodeType> clone() {
    // A clone keeps the runtime class, so the cast holds. The copy can be changed without
    // affecting this builder.
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }

  /**
   * @see RequestBuilder#decode(Class)
   */
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> decode(
      @NonNull Class<?> resourceClass) {
    return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
  }

  /**
   * @see RequestBuilder#diskCacheStrategy(DiskCacheStrategy)
   */
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> diskCacheStrategy(
      @NonNull DiskCacheStrategy diskCacheStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  /**
   * @see RequestBuilder#downsample(DownsampleStrategy)
   */
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> downsample(
      @NonNull DownsampleStrategy downsampleStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
  }

  /**
   * @see BaseRequestOptions#dontTransform()
   */
  @Override
  public AppRequestBuilder<TranscodeType> dontTransform() {
    // Delegates to dontTransform() and casts the result to this type.
    return (AppRequestBuilder<TranscodeType>) super.dontTransform();
  }

  /**
   * @see RequestBuilder#addListener(RequestListener)
   */
  @Override
  public AppRequestBuilder<TranscodeType> addListener(
      @Nullable RequestListener<TranscodeType> requestListener) {
    // Passes the listener to addListener and returns its result, cast to this type.
    return (AppRequestBuilder<TranscodeType>) super.addListener(requestListener);
  }

  /**
   * @see RequestBuilder#load(Uri)
   */
  @Override
  public AppRequestBuilder<TranscodeType> load(@Nullable Uri resourceUri) {
    // All three load overloads return the superclass result, which holds the model whether or
    // not it is a copy.
    return (AppRequestBuilder<TranscodeType>) super.load(resourceUri);
  }

  /**
   * @see RequestBuilder#load(Object)
   */
  @Override
  public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
    return (AppRequestBuilder<TranscodeType>) super.load(model);
  }

  /**
   * @see RequestBuilder#load(String)
   */
  @Override
  public AppRequestBuilder<TranscodeType> load(@Nullable String string) {
    return (AppRequestBuilder<TranscodeType>) super.load(string);
  }

  /**
   * @see BaseRequestOptions#centerCrop()
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> centerCrop() {
    // The option methods from here down are inherited from BaseRequestOptions. They return this or
    // a clone, and both are AppRequestBuilder.
    return (AppRequestBuilder<TranscodeType>) super.centerCrop();
  }

  /**
   * @see BaseRequestOptions#dontAnimate()
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> dontAnimate() {
    return (AppRequestBuilder<TranscodeType>) super.dontAnimate();
  }

  /**
   * @see BaseRequestOptions#fitCenter()
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> fitCenter() {
    return (AppRequestBuilder<TranscodeType>) super.fitCenter();
  }

  /**
   * @see BaseRequestOptions#override(int, int)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> override(int width, int height) {
    return (AppRequestBuilder<TranscodeType>) super.override(width, height);
  }

  /**
   * @see BaseRequestOptions#priority(Priority)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
    return (AppRequestBuilder<TranscodeType>) super.priority(priority);
  }

  /**
   * @see BaseRequestOptions#set(Option, Object)
   */
  @NonNull
  @CheckResult
  @Override
  public <Y> AppRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
    return (AppRequestBuilder<TranscodeType>) super.set(option, value);
  }

  /**
   * @see BaseRequestOptions#signature(Key)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> signature(@NonNull Key key) {
    return (AppRequestBuilder<TranscodeType>) super.signature(key);
  }

  /**
   * @see BaseRequestOptions#sizeMultiplier(float)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  /**
   * @see BaseRequestOptions#skipMemoryCache(boolean)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
  }

  /**
   * @see BaseRequestOptions#transform(Transformation)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> transform(
      @NonNull Transformation<Bitmap> transformation) {
    return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  /**
   * @see BaseRequestOptions#useAnimationPool(boolean)
   */
  @NonNull
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> useAnimationPool(boolean useAnimationPool) {
    return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(useAnimationPool);
  }

}
