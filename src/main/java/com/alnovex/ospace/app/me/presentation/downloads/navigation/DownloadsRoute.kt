/*
 * Argument-free serializable object used as the type-safe downloads navigation key.
 */
package com.alnovex.ospace.app.me.presentation.downloads.navigation

import kotlinx.serialization.Serializable

@Serializable
data object DownloadsRoute
