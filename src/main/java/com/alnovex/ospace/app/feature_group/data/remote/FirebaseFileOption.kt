/*
 * Firestore shape of a file option, whose document id is read as the option name.
 */
package com.alnovex.ospace.app.feature_group.data.remote

import com.google.firebase.firestore.DocumentId

data class FirebaseFileOption(
    @DocumentId
    val id: String = "",
    val members: List<String> = emptyList(),
    val excluded: Boolean = true
)
