package com.priredor.app.data.remote.network

import android.os.Looper
import com.priredor.app.MainActivity
import io.reactivex.Single
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The network source the app builds, against stubs/server, storing what it fetched. */
@RunWith(RobolectricTestRunner::class)
class NetworkSourceTest {

    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic
        fun startServer() {
            server.start(0)
            System.setProperty("priredor.contentApi", server.contentApiUrl())
            System.setProperty("priredor.appApi", server.appApiUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /** Results are delivered on the main thread, so the main looper runs while waiting. */
    private fun <T : Any> await(single: Single<T>): T {
        val observer = single.test()
        val deadline = System.currentTimeMillis() + 10_000
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        observer.assertNoErrors()
        return observer.values().single()
    }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun streamsAreStoredInTheServersOrder() {
        val fetched = await(activity.networkClient.fetchStreams())
        assertEquals(fetched.map { it.id }, activity.programRepository.queryAllSorted().find().map { it.id })
        assertEquals(4, fetched.size)
    }

    @Test
    fun pushTopicsGoOutWithATokenAndANewTokenAfterA401() {
        await(activity.networkClient.updatePushTopics("fcm-1", arrayOf("news", "tv")))
        assertTrue(server.pushTokens().containsKey("fcm-1"))
        server.expireTokens()
        await(activity.networkClient.updatePushTopics("fcm-2", arrayOf("radio")))
        assertTrue(server.pushTokens().containsKey("fcm-2"))
    }
}
