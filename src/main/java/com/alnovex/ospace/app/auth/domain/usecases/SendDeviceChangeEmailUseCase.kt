package com.alnovex.ospace.app.auth.domain.usecases

/**
 * Takes no dependencies, and invoking it performs no work.
 */
class SendDeviceChangeEmailUseCase() {

    suspend operator fun invoke(email: String) {
        // TODO: Implement sending the device change email.
    }
}
