package com.priredor.app.format

import android.webkit.WebView
import com.priredor.app.AppExecutors
import com.priredor.app.PrireDorApp
import i.a.m_2
import java.util.concurrent.TimeUnit

fun WebView.executeScriptWithResult(script: String): m_2<String> {
    return m_2.c { emitter ->
        if (isAttachedToWindow) {
            // Exceptions from evaluateJavascript go to emitter.b instead of escaping the block.
            try {
                evaluateJavascript(script, EmitterValueCallback(emitter))
            } catch (e: Exception) {
                emitter.b(e)
            }
        } else {
            throw IllegalStateException("WebView is not attached")
        }
    }
}

fun WebView.executeScriptWithResultBlocking(script: String,
                                            executors: AppExecutors = PrireDorApp.app.appExecutors): String {
    return executeScriptWithResult(script)
            .o(executors.mainScheduler)
            .p(2, TimeUnit.SECONDS)
            .b()
}
