package com.priredor.app.format

import android.webkit.ValueCallback
import io.reactivex.SingleEmitter

/**
 * Each received value is handed to emitter.onSuccess as is, without conversion.
 */
internal class EmitterValueCallback<T : Any>(private val emitter: SingleEmitter<T>) : ValueCallback<T> {
    override fun onReceiveValue(value: T) {
        emitter.onSuccess(value)
    }
}
