/*
 * Supplies the app's thread pools: a single-thread executor for disk work, a fixed pool of six
 * threads for network work, and an executor that posts to the Android main thread. Each executor
 * is also offered as an RxJava Scheduler, built lazily on first use. getInstance keeps one shared
 * instance, while create builds a fresh set of pools on every call.
 */
package com.priredor.app

import android.os.Handler
import android.os.Looper
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Global executor pools for the whole application.
 */
class AppExecutors private constructor(
        val diskIoExecutor: Executor,
        private val networkIoExecutor: Executor,
        private val mainThreadExecutor: Executor
) {

    /**
     * Schedulers.from wraps the single disk thread, so work on this scheduler runs one task at a
     * time in submission order.
     */
    val diskIoScheduler by lazy { Schedulers.from(diskIoExecutor) }

    val networkScheduler by lazy { Schedulers.from(networkIoExecutor) }

    val mainScheduler by lazy { Schedulers.from(mainThreadExecutor) }

    /**
     * Same scheduler object as mainScheduler, under a second name.
     */
    val mainThreadScheduler get() = mainScheduler

    /**
     * Returns the disk scheduler, not the network one, so io() work queues behind other disk
     * tasks.
     */
    fun io() = diskIoScheduler

    fun mainThread() = mainScheduler

    fun backgroundExecutor() = diskIoExecutor

    private class MainThreadExecutor : Executor {
        /**
         * Bound to the main looper, so commands run on the UI thread whichever thread calls
         * execute.
         */
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // Posting queues the command even when called from the main thread, so it runs later,
            // not inline.
            mainThreadHandler.post(command)
        }
    }

    companion object Factory {
        private var instance: AppExecutors? = null

        /**
         * The instance held here: built by create() on the first call and returned again after.
         */
        @Synchronized fun getInstance(): AppExecutors =
                instance ?: create().also { instance = it }

        @Synchronized fun create(): AppExecutors {
            return AppExecutors(
                    Executors.newSingleThreadExecutor(
                            NamedThreadFactory("diskio-")),
                    Executors.newFixedThreadPool(
                            6,
                            NamedThreadFactory("networkio-")),
                    MainThreadExecutor()
            )
        }

        private class NamedThreadFactory internal constructor(private val namePrefix: String) : ThreadFactory {
            private val group: ThreadGroup
            /**
             * Counts threads per factory from 1, so the first disk thread is named
             * "diskio--pool-1-thread-1".
             */
            private val threadCounter = AtomicInteger(1)
            private val threadNamePrefix: String

            init {
                val securityManager = System.getSecurityManager()
                group = if (securityManager != null) securityManager.threadGroup else Thread.currentThread().threadGroup
                // Example: the first pool gets the prefix "diskio--pool-1-thread-", the second
                // "networkio--pool-2-thread-", since namePrefix already ends in "-".
                threadNamePrefix = namePrefix + "-pool-" + poolCounter.getAndIncrement() + "-thread-"
            }

            /**
             * Stack size 0 asks for no particular stack size.
             */
            override fun newThread(r: Runnable): Thread {
                val thread = Thread(
                        group, r,
                        threadNamePrefix + threadCounter.getAndIncrement(),
                        0)
                // New threads inherit daemon status and priority from their creator, so both are
                // reset here to non-daemon and normal priority.
                if (thread.isDaemon) {
                    thread.isDaemon = false
                }
                if (thread.priority != Thread.NORM_PRIORITY) {
                    thread.priority = Thread.NORM_PRIORITY
                }
                return thread
            }

            companion object {
                /**
                 * Shared by every factory, so pool numbers keep rising across the disk and network
                 * pools and across any later create() calls.
                 */
                internal val poolCounter = AtomicInteger(1)
            }
        }
    }
}
