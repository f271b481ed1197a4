/*
 * Builds ViewModel instances for ViewModelProvider from a map of classes to injected providers.
 * create looks up the requested class and, when there is no exact match, uses a registered
 * subclass instead. Any exception thrown while a provider builds the instance is rethrown wrapped
 * in a RuntimeException.
 */
package com.priredor.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(
        private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Without an exact match, use the first creator registered for a subclass of the requested class
        val creator: Provider<ViewModel> = creators[modelClass] ?: creators
                .asSequence()
                .find { modelClass.isAssignableFrom(it.key) }
                ?.value
                ?: throw IllegalArgumentException("Unknown model class $modelClass, was this ViewModel specified in the ViewModelModule?")
        return try {
            creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

}
