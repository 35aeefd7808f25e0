/*
 * Looks up a string resource by its name at runtime and formats it with the given arguments,
 * returning the name unchanged when no resource exists.
 */
@file:JvmName("FirebaseNotificationServiceKt")

package com.alnovex.ospace.app.framework.services

import android.content.Context

internal fun getLocalizedString(context: Context, resourceName: String, vararg formatArgs: Any?): String? {
    val resourceId = context.resources.getIdentifier(resourceName, "string", context.packageName)
    return if (resourceId != 0) {
        context.getString(resourceId, *formatArgs)
    } else {
        resourceName
    }
}
