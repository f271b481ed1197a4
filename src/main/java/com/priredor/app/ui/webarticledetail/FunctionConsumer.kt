package com.priredor.app.ui.webarticledetail

import i.a.t.f_2

/**
 * Lets a plain Kotlin lambda stand in where an f_2 is expected.
 */
internal class FunctionConsumer<T> constructor(private val function: (T) -> Unit) : f_2<T> {

    override fun a(value: T) {
        function(value)
    }
}
