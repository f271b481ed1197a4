package com.priredor.app.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.Map;

public final class ViewModelFactoryProvider implements Factory<ViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersMap;

    public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersMap) {
        this.providersMap = providersMap;
    }

    public static ViewModelFactoryProvider create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creators) {
        return new ViewModelFactoryProvider(creators);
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
        return newInstance(this.providersMap.get());
    }
}
