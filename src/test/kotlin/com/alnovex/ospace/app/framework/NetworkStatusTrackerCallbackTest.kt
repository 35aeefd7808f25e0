/*
 * Checks that NetworkStatusTrackerCallback sets AppSession's connected flag only after its HTTP
 * probe succeeds, and clears the flag once the last available network is lost. setUp starts a
 * local HTTP server that records each request method and answers with the status held in answer,
 * then points the probe at that server through a system property. tearDown clears the property and
 * stops the server. The test calls the registered callbacks directly and uses idleUntil to wait
 * for the probe's result on the main looper.
 */
package com.alnovex.ospace.app.framework

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.common.domain.models.AppSession
import com.sun.net.httpserver.HttpServer
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

/**
 * The network callback as MainActivity registers it, with the probe pointed (by its setting) at a
 * server on this machine that answers 204 like generate_204; the host reports networks to the
 * registered callbacks.
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(AndroidJUnit4::class)
class NetworkStatusTrackerCallbackTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject lateinit var appSession: AppSession

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: HttpServer
    /**
     * A thread-safe list, because the server handler runs on its own thread while the test reads
     * the list.
     */
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * Volatile so that a change made by the test is seen by the server thread when it answers the
     * next probe.
     */
    @Volatile private var answer = 204

    @Before
    fun setUp() {
        hilt.inject()
        // Port 0 lets the system choose a free port, which is read back from server.address below.
        server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        server.createContext("/generate_204") { exchange ->
            requests += exchange.requestMethod
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(answer, -1)
            exchange.close()
        }
        server.start()
        System.setProperty(
            NetworkStatusTrackerCallback.PROBE_URL_PROPERTY,
            "http://127.0.0.1:${server.address.port}/generate_204"
        )
    }

    @After
    fun tearDown() {
        System.clearProperty(NetworkStatusTrackerCallback.PROBE_URL_PROPERTY)
        server.stop(0)
    }

    /** Runs the main looper until [condition] holds (the probe posts its result on Main). */
    private fun idleUntil(condition: () -> Boolean) {
        // Polls for at most 5 seconds, then idles once more so that work posted after the last
        // check also runs. It does not fail on timeout; the assertions that follow report it.
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun reachabilityFollowsTheProbeAndLostNetworks() {
        val connectivityManager = app.getSystemService(ConnectivityManager::class.java)!!
        val callback = NetworkStatusTrackerCallback(appSession)
        connectivityManager.registerNetworkCallback(NetworkStatusTrackerCallback.networkRequest, callback)
        val callbacks = shadowOf(connectivityManager).networkCallbacks
        assertTrue(callback in callbacks)
        val network = ShadowNetwork.newInstance(100)

        callbacks.forEach { it.onAvailable(network) }
        idleUntil { appSession.isNetworkConnected.value }
        assertTrue(appSession.isNetworkConnected.value)
        // One available network triggers exactly one probe, sent as a HEAD request.
        assertEquals(listOf("HEAD"), requests.toList())

        // Wi-Fi drops while cellular stays up: still connected until the last one goes
        val cellular = ShadowNetwork.newInstance(101)
        callbacks.forEach { it.onAvailable(cellular) }
        // Waits for the second network's probe before the first network is lost, so its result
        // cannot arrive after the losses below.
        idleUntil { requests.size == 2 }
        callbacks.forEach { it.onLost(network) }
        // Losing one of two networks keeps the flag. Losing the last one clears it at once, with
        // no probe or looper idle needed.
        assertTrue(appSession.isNetworkConnected.value)
        callbacks.forEach { it.onLost(cellular) }
        assertFalse(appSession.isNetworkConnected.value)

        // a network that does not reach the internet (the probe gets no 204 or 200)
        answer = 503
        // With 503 the probe fails, so the flag stays false. The sleep and idle give any late
        // result time to land, and the request count of 3 shows there was no retry.
        callbacks.forEach { it.onAvailable(network) }
        idleUntil { requests.size == 3 }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, requests.size)
        assertFalse(appSession.isNetworkConnected.value)

        connectivityManager.unregisterNetworkCallback(callback)
    }
}
