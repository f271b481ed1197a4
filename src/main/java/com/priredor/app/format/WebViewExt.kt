/*
 * Runs JavaScript in an attached WebView and returns its result as a Single, or waits for it
 * synchronously with a two-second limit.
 */
package com.priredor.app.format

import android.webkit.WebView
import com.priredor.app.AppExecutors
import com.priredor.app.PrireDorApp
import io.reactivex.Single
import java.util.concurrent.TimeUnit

fun WebView.executeScriptWithResult(script: String): Single<String> {
    return Single.create { emitter ->
        if (isAttachedToWindow) {
            // Exceptions from evaluateJavascript go to emitter.onError instead of escaping the block.
            try {
                evaluateJavascript(script, EmitterValueCallback(emitter))
            } catch (e: Exception) {
                emitter.onError(e)
            }
        } else {
            // RxJava routes this exception from Single.create to onError for a detached view.
            throw IllegalStateException("WebView is not attached")
        }
    }
}

fun WebView.executeScriptWithResultBlocking(script: String,
                                            executors: AppExecutors = PrireDorApp.app.appExecutors): String {
    // Subscribes on executors.mainScheduler and blocks the calling thread; with no result within
    // two seconds, the timeout makes blockingGet throw.
    return executeScriptWithResult(script)
            .subscribeOn(executors.mainScheduler)
            .timeout(2, TimeUnit.SECONDS)
            .blockingGet()
}
