/*
 * Immutable snapshot of a paged load: running or not, success, any error, the page asked for and
 * whether more pages follow.
 */
package com.priredor.app.ui.common

data class LoadingState(val isLoading: Boolean,
                        val isSuccess: Boolean,
                        val error: Throwable? = null,
                        val requestedPage: Int = 1,
                        val hasMorePages: Boolean = false) {

    companion object {


        /**
         * Idle state: not loading, not successful, page 1, no error, no further pages.
         */
        fun default(): LoadingState {
            return LoadingState(isLoading = false, isSuccess = false)
        }
    }
}
