package com.alnovex.ospace.app.common.data.dtos

import kotlinx.serialization.Serializable

/**
 * Serializable response body with a message, numeric code and optional error code.
 */
@Serializable
data class SimpleHttpResponse(
    val message: String,
    val code: Int,
    val errorCode: String? = null,
)
