/*
 * Failure to read a file with its configuration, carrying only a message.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

sealed interface GetFileWithConfigError {
    data class Unknown(val message: String) : GetFileWithConfigError
}
