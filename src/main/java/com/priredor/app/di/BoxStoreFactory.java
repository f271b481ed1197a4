/*
 * Supplies an ObjectBox BoxStore by passing a Context to DatabaseModule.createBoxStore. Each get
 * call asks contextProvider for a Context and calls createBoxStore again, so reuse of a single
 * store has to come from scoping outside this class.
 */
package com.priredor.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.objectbox.BoxStore;
import javax.inject.Provider;

public final class BoxStoreFactory implements Factory<BoxStore> {
  private final DatabaseModule databaseModule;

  private final Provider<Context> contextProvider;

  public BoxStoreFactory(DatabaseModule databaseModule, Provider<Context> contextProvider) {
    this.databaseModule = databaseModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public BoxStore get() {
    return provideBoxStore(databaseModule, contextProvider.get());
  }

  public static BoxStoreFactory create(DatabaseModule databaseModule,
      Provider<Context> contextProvider) {
    return new BoxStoreFactory(databaseModule, contextProvider);
  }

  public static BoxStore provideBoxStore(DatabaseModule databaseModule, Context context) {
    // A null store from createBoxStore raises NullPointerException with this message.
    return Preconditions.checkNotNull(databaseModule.createBoxStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
