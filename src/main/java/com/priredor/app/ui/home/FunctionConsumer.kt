package com.priredor.app.ui.home

import i.a.t.f_2

/**
 * Adapts a lambda to f_2. Every a() call passes its argument on unchanged, null included.
 */
class FunctionConsumer(private val function: (Any?) -> Unit) : f_2<Any?> {
	override fun a(t: Any?) {
		function.invoke(t)
	}
}
