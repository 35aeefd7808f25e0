/*
 * Forms the push request body for Gson, sending one notification and one data payload to every
 * token under registration_ids.
 */
package com.alnovex.ospace.app.core.data.remote.dtos

import com.google.gson.annotations.SerializedName

data class RootModel(
    @SerializedName("registration_ids")
    val tokens: List<String>,
    @SerializedName("notification")
    val notification: NotificationModel, @SerializedName("data")
    val data: NotificationData
)
