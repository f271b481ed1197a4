package com.priredor.app.ui.home

import io.reactivex.functions.Consumer

/**
 * Adapts a lambda to Consumer. Every accept() call passes its argument on unchanged, null included.
 */
class FunctionConsumer(private val function: (Any?) -> Unit) : Consumer<Any?> {
	override fun accept(t: Any?) {
		function.invoke(t)
	}
}
