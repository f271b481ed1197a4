package com.priredor.app.ui.webarticledetail

import io.reactivex.functions.Consumer

/**
 * Lets a plain Kotlin lambda stand in where a Consumer is expected.
 */
internal class FunctionConsumer<T> constructor(private val function: (T) -> Unit) : Consumer<T> {

    override fun accept(value: T) {
        function(value)
    }
}
