/*
 * Builds request managers by passing Glide, the lifecycle, the tree node and the context unchanged
 * to AppRequestManager. The factory holds no state, so one instance can serve every call.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.priredor.app.AppRequestManager;

/**
 * What Glide's annotation processor generates: every request manager Glide hands out is an
 * {@link AppRequestManager}, so GlideHelper.findRequestManager can cast it.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  @NonNull
  public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    return new AppRequestManager(glide, lifecycle, treeNode, context);
  }
}
