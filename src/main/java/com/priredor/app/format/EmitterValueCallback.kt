package com.priredor.app.format

import android.webkit.ValueCallback
import i.a.n_2

/**
 * Each received value is handed to emitter.a as is, without conversion.
 */
internal class EmitterValueCallback<T>(private val emitter: n_2<T>) : ValueCallback<T> {
    override fun onReceiveValue(value: T) {
        emitter.a(value)
    }
}
