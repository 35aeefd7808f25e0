// Part of the in-memory stand-in for the Firebase client (replaces firebase-perf): OkHttp calls run
// as they are and are counted, as FirebasePerfUrlConnection counts connections; nothing is sent.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Response

object FirebasePerfOkHttpClient {
    @JvmStatic
    fun execute(call: Call): Response {
        FirebasePerfUrlConnection.instrumented.incrementAndGet()
        return call.execute()
    }
}
