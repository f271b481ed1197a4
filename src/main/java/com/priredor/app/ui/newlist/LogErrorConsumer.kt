/*
 * Rx error consumer that sends every Throwable it receives to AnalyticsLogger.logException.
 */
package com.priredor.app.ui.newlist

import com.priredor.app.AnalyticsLogger
import io.reactivex.functions.Consumer

internal object LogErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        AnalyticsLogger.logException(error)
    }
}
