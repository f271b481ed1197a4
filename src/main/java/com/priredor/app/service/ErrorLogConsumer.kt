package com.priredor.app.service

import com.priredor.app.AnalyticsLogger
import io.reactivex.functions.Consumer

/**
 * Error consumer that logs every error
 */
internal object ErrorLogConsumer : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        // Errors are only reported to analytics and are never rethrown.
        AnalyticsLogger.logException(e)
    }
}
