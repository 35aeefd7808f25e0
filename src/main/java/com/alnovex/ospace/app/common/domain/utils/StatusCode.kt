/*
 * Lists only two codes; each entry pairs a name with its numeric code.
 */
package com.alnovex.ospace.app.common.domain.utils

/**
 * The HTTP status codes that the backend functions answer with.
 */
enum class StatusCode(val code: Int) {
    OK(200),
    Created(201),
}
