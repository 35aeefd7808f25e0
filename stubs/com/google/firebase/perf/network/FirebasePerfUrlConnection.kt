// Part of the in-memory stand-in for the Firebase client (replaces firebase-perf): network
// instrumentation. Connections are returned as they are and counted; nothing is sent.
package com.google.firebase.perf.network

import java.util.concurrent.atomic.AtomicInteger

object FirebasePerfUrlConnection {
    /** How many connections were instrumented since the last reset. */
    internal val instrumented = AtomicInteger()

    @JvmStatic
    fun instrument(connection: Any): Any {
        instrumented.incrementAndGet()
        return connection
    }
}
