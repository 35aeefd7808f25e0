package com.alnovex.ospace.app.core.util

/** Exception thrown when there is no internet connection. */
class NoInternetAvailableException: Exception("No internet available")
