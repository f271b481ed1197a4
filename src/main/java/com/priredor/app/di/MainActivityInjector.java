/*
 * Declares a Dagger Android injector for MainActivity, with a nested factory interface named
 * Builder.
 */
package com.priredor.app.di;

import com.priredor.app.MainActivity;

import dagger.android.AndroidInjector;

public interface MainActivityInjector extends AndroidInjector<MainActivity> {
    interface Builder extends AndroidInjector.Factory<MainActivity> {}
}
