package com.alnovex.ospace.app.auth.domain.usecases

import android.util.Log
import com.alnovex.ospace.app.common.domain.utils.StatusCode
import com.google.firebase.functions.FirebaseFunctions
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

/**
 * Asks the backend's sendDeviceChangeEmail function to email the account of the given address the
 * link that moves it to this device.
 */
class SendDeviceChangeEmailUseCase(
    private val functions: FirebaseFunctions,
) {

    /**
     * Failures, such as no account for the email, are only logged.
     */
    suspend operator fun invoke(email: String) {
        try {
            val answer = functions
                .getHttpsCallable("sendDeviceChangeEmail")
                .call(JSONObject().put("email", email.trim()))
                .await()
                .data as? Map<*, *>
            if ((answer?.get("code") as? Number)?.toInt() != StatusCode.OK.code) {
                Log.e("SendDeviceChangeEmail", "The device change email was not sent: ${answer?.get("message")}")
            }
        } catch (e: Exception) {
            // Cancellation is passed on rather than logged as a failure.
            currentCoroutineContext().ensureActive()
            Log.e("SendDeviceChangeEmail", "Error sending the device change email", e)
        }
    }
}
