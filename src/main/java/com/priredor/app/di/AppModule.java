/*
 * Hands out the Context from PrireDorApp's companion and AppExecutors from
 * AppExecutors.Factory.getInstance; it keeps no state.
 */
package com.priredor.app.di;

import android.content.Context;

import com.priredor.app.AppExecutors;
import com.priredor.app.PrireDorApp;

public final class AppModule {

    public final Context provideContext() {
        return PrireDorApp.Companion.getApp();
    }

    public final AppExecutors provideAppExecutors() {
        return AppExecutors.Factory.getInstance();
    }
}
