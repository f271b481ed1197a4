/*
 * Builds the ViewModelFactory for injection from a provider of a map that pairs each view model
 * class with a provider of that view model. create only stores the map provider. get resolves it,
 * and newInstance passes the map unchanged to the ViewModelFactory constructor.
 */
package com.priredor.app.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.Map;

public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
    /**
     * The map is read only in get, never at construction or in create.
     */
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

    public ViewModelFactory_Factory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    public static ViewModelFactory_Factory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        return new ViewModelFactory_Factory(creatorsProvider);
    }

    public static ViewModelFactory newInstance(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        return new ViewModelFactory(creators);
    }

    /**
     * Each get() reads the map from its provider again and wraps it in a new ViewModelFactory
     * keyed by view-model class.
     */
    @Override
    public ViewModelFactory get() {
        return newInstance(this.creatorsProvider.get());
    }
}
