package com.priredor.app.service

import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * Empty consumer that does nothing on success
 */
internal object EmptySuccessConsumer : Consumer<Response<Void>> {

    /**
     * Success needs no handling, so the response is ignored even when it is null.
     */
    override fun accept(t: Response<Void>?) {

    }
}
