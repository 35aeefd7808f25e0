/*
 * Keeps AppSession's internet flag current from network callbacks. Construction sets a first value
 * from NetworkUtil.isOnline, then refines it on the IO scope with NetworkUtil.isConnected.
 * onAvailable and onLost rerun that check whenever a network matching networkRequest appears or
 * goes.
 */
package com.alnovex.ospace.app.core.services

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.alnovex.ospace.app.core.data.local.AppSession
import com.alnovex.ospace.app.core.util.NetworkUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InternetMonitorCallback(private val appSession: AppSession) :
    ConnectivityManager.NetworkCallback() {

    val scope = CoroutineScope(Dispatchers.IO)

    init {
        val isOnline = NetworkUtil.isOnline(appSession.appContext)

        appSession.isConnectedToInternet.value = isOnline

        scope.launch {
            appSession.isConnectedToInternet.value = NetworkUtil.isConnected()
        }
    }


    companion object {
        /**
         * Matches networks that offer internet over Wi-Fi or cellular; the two transport types are
         * accepted as alternatives.
         */
        val networkRequest: NetworkRequest =
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build()
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // Set at once so the flag turns true without waiting; the IO check that follows may then
        // overwrite it.
        appSession.isConnectedToInternet.value = true
        scope.launch {
            appSession.isConnectedToInternet.value = NetworkUtil.isConnected()
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // Re-checked by the connection check, since another matching network may still be up.
        scope.launch {
            appSession.isConnectedToInternet.value = NetworkUtil.isConnected()
        }
    }
}
