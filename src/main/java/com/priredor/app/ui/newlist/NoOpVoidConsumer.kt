/*
 * Accepts a Retrofit Response<Void> and ignores it, as in the clickthrough tracking call.
 */
package com.priredor.app.ui.newlist

import io.reactivex.functions.Consumer
import retrofit2.Response

internal object NoOpVoidConsumer : Consumer<Response<Void>> {
    override fun accept(response: Response<Void>) {
        // No-op
    }
}
