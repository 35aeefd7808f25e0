/*
 * Offers two connectivity checks: a quick one from the system's view of the active network, and a
 * slower probe run on the IO dispatcher.
 */
package com.alnovex.ospace.app.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.alnovex.ospace.app.common.domain.models.AppSession
import com.alnovex.ospace.app.framework.NetworkStatusTrackerCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NetworkUtil {

    /** What the system knows at once: whether the active network offers internet. */
    fun isOnline(context: Context): Boolean {
        // A missing service, no active network or no capabilities all give false.
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    /** Whether a request really gets through, by the program's probe (NetworkStatusTrackerCallback). */
    suspend fun isConnected(): Boolean = withContext(Dispatchers.IO) {
        // A new tracker with a new AppSession is made on every call.
        NetworkStatusTrackerCallback(AppSession()).hasInternetConnected()
    }
}
