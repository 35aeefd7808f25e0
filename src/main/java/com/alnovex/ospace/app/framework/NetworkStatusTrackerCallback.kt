package com.alnovex.ospace.app.framework

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import com.alnovex.ospace.app.common.domain.models.AppSession
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetworkStatusTrackerCallback(
    private val appSession: AppSession,
) : ConnectivityManager.NetworkCallback() {

    companion object {
        /**
         * Requests a network with internet capability over either Wi-Fi or cellular.
         */
        val networkRequest = NetworkRequest
            .Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        /**
         * A system property that points the probe at another address (this machine, for runs and
         * tests); otherwise the probe asks Google's generate_204 endpoint over https.
         */
        const val PROBE_URL_PROPERTY = "network.probe.url"

    }

    /**
     * The matching networks that are up, so losing one of them while another remains leaves the
     * app connected.
     */
    private val availableNetworks = mutableSetOf<Network>()

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        availableNetworks += network
        // onAvailable runs on the main thread, so the HTTP probe moves to IO and the result is
        // posted back on Main before setting the value.
        CoroutineScope(Dispatchers.IO).launch {
            // A network being available does not prove it reaches the internet, so a real request
            // decides the connected flag.
            val hasInternetConnected = hasInternetConnected()
            withContext(Dispatchers.Main) {
                appSession.isNetworkConnected.value = hasInternetConnected
            }
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // Unlike onAvailable, this writes the value directly on the callback's thread with no
        // probe, once no matching network is left.
        availableNetworks -= network
        if (availableNetworks.isEmpty()) appSession.isNetworkConnected.value = false
    }

    override fun onUnavailable() {
        super.onUnavailable()
        appSession.isNetworkConnected.value = false
    }

    /**
     * Blocking call; must not run on the main thread. Returns false on any IOException, including
     * the 1000 ms connect or read timeout.
     */
    fun hasInternetConnected(): Boolean {
        return try {
            val (timeoutMs, urlString) = 1000 to (System.getProperty(PROBE_URL_PROPERTY) ?: "https://www.gstatic.com/generate_204")
            val url = URL(urlString)
            val urlConn = url.openConnection() as HttpURLConnection
            urlConn.requestMethod = "HEAD"
            urlConn.setRequestProperty("User-Agent", "ConnectionTest")
            urlConn.setRequestProperty("Connection", "close")
            urlConn.connectTimeout = timeoutMs
            urlConn.readTimeout = timeoutMs
            urlConn.connect()
            val isConnected =
                (urlConn.responseCode == HttpURLConnection.HTTP_NO_CONTENT || urlConn.responseCode == HttpURLConnection.HTTP_OK)
            Log.d("NetworkCheck", "hasInternetConnected: $isConnected")
            isConnected
        } catch (e: IOException) {
            Log.e("NetworkCheck", "Error checking internet connection", e)
            false
        }
    }
}
