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
     * Returns null once the email is sent, else the failure's message, such as no account for the
     * email; failures are also logged.
     */
    suspend operator fun invoke(email: String): String? {
        try {
            val answer = functions
                .getHttpsCallable("sendDeviceChangeEmail")
                .call(JSONObject().put("email", email.trim()))
                .await()
                .data as? Map<*, *>
            if ((answer?.get("code") as? Number)?.toInt() != StatusCode.OK.code) {
                Log.e("SendDeviceChangeEmail", "The device change email was not sent: ${answer?.get("message")}")
                return answer?.get("message")?.toString().orEmpty()
            }
            return null
        } catch (e: Exception) {
            // Cancellation is passed on rather than logged as a failure.
            currentCoroutineContext().ensureActive()
            Log.e("SendDeviceChangeEmail", "Error sending the device change email", e)
            return e.message.orEmpty()
        }
    }
}
