/*
 * Declares a Retrofit call that posts a RootModel as the JSON body to /fcm/send, suspending until
 * the request finishes.
 */
package com.alnovex.ospace.app.core.data.remote.api

import com.alnovex.ospace.app.core.data.remote.dtos.RootModel
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface NotificationApi {
    /**
     * These fixed headers go out with every call, so the authorization key cannot differ per
     * request.
     */
    @Headers(
        "Authorization: key=YOUR_FCM_SERVER_KEY",
        "Content-Type:application/json"
    )
    @POST("/fcm/send")
    suspend fun sendNotification(@Body root: RootModel)
}
