/*
 * Context helpers for Android UI code: finding the hosting Activity, opening this app's settings
 * or store page, and showing a not-supported toast.
 */
package com.alnovex.ospace.app.common.presentation.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast

import com.alnovex.ospace.app.R

/**
 * The Activity this context is or wraps, or null when there is none (e.g. the application context).
 */
fun Context.findActivity(): Activity? {
    var context = this
    // Unwraps ContextWrapper layers until one of them is an Activity; reaching a context that is
    // not a wrapper ends the loop.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * Opens the system's details screen for this app, where the user can grant permissions.
 */
fun Context.openAppSettings() {
    // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as the
    // application context.
    startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

/**
 * Opens this app's store page: the Play Store app if there is one, else the web page.
 */
fun Context.navigateToAppStore() {
    // The market: URI works only when some installed app handles it. Otherwise startActivity
    // throws ActivityNotFoundException and the web URL below is opened instead.
    try {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    } catch (e: ActivityNotFoundException) {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

/**
 * A short toast saying the feature is not supported yet.
 */
fun Context.showNotSupportedToast() {
    Toast.makeText(this, R.string.not_supported_yet, Toast.LENGTH_SHORT).show()
}
