package com.alnovex.ospace.app.core.data.remote.dtos

import com.google.gson.annotations.SerializedName

/**
 * The notification part of a push request (RootModel): what the device shows.
 */
data class NotificationModel(
    @SerializedName("title")
    val title: String,
    @SerializedName("body")
    val body: String
)
