package com.priredor.app.ui.common;

import androidx.lifecycle.ViewModelProvider;

import com.priredor.app.AppExecutors;

public final class BaseFragmentInjector {
    public static void injectViewModelFactory(BaseFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    /**
     * Despite its name, this sets the fragment's executors, not any settings.
     */
    public static void injectSettings(BaseFragment fragment, AppExecutors executors) {
        fragment.executors = executors;
    }
}
