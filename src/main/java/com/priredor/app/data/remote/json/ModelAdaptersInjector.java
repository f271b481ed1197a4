/*
 * Writes the given box store straight into a MoshiModelAdapters field.
 */
package com.priredor.app.data.remote.json;

import io.objectbox.BoxStore;

public final class ModelAdaptersInjector {
  public static void injectBoxStore(MoshiModelAdapters instance, BoxStore boxStore) {
    instance.boxStore = boxStore;
  }
}
