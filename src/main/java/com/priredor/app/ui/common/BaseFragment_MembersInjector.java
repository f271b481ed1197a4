/*
 * Writes the view model factory and the executors straight into a BaseFragment's fields; each
 * static method touches one field and neither checks for null.
 */
package com.priredor.app.ui.common;

import androidx.lifecycle.ViewModelProvider;

import com.priredor.app.AppExecutors;

public final class BaseFragment_MembersInjector {
    public static void injectViewModelFactory(BaseFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void injectExecutors(BaseFragment fragment, AppExecutors executors) {
        fragment.executors = executors;
    }
}
