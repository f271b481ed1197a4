package com.priredor.app.ui.viewmodel;

import androidx.lifecycle.b0;

import h.b.d;
import j.a.a;

import java.util.Map;

public final class ViewModelFactoryProvider implements d<ViewModelFactory> {
    private final a<Map<Class<? extends b0>, a<b0>>> providersMap;

    public ViewModelFactoryProvider(a<Map<Class<? extends b0>, a<b0>>> providersMap) {
        this.providersMap = providersMap;
    }

    public static ViewModelFactoryProvider create(a<Map<Class<? extends b0>, a<b0>>> creators) {
        return new ViewModelFactoryProvider(creators);
    }

    public static ViewModelFactory newInstance(Map<Class<? extends b0>, a<b0>> creators) {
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
