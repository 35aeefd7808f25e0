/*
 * Failure to read file configurations, carrying only a message.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

sealed interface GetFileConfigurationsError {
    data class Unknown(val message: String) : GetFileConfigurationsError
}
