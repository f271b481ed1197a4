/*
 * Injects members into RadioService; the nested Factory creates an injector for each service
 * instance.
 */
package com.priredor.app.di;

import com.priredor.app.service.RadioService;

import dagger.android.AndroidInjector;

public interface RadioServiceInjector extends AndroidInjector<RadioService> {
    interface RadioServiceInjectorBuilder extends AndroidInjector.Factory<RadioService> {}
}
