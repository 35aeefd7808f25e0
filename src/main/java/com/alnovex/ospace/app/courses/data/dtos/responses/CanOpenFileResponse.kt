/*
 * Serializable reply stating whether a file can be opened, with a message and code.
 */
package com.alnovex.ospace.app.courses.data.dtos.responses

import kotlinx.serialization.Serializable

@Serializable
data class CanOpenFileResponse(
    val message: String,
    val code: Int,
    val canOpenFile: Boolean
)
