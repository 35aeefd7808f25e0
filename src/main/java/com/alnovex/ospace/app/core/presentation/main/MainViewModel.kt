/*
 * Offers one suspend check that compares this build's version code with a minimum read from
 * Firestore; it suspends until the read finishes, and await throws if the read fails.
 */
package com.alnovex.ospace.app.core.presentation.main

import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.alnovex.ospace.app.BuildConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.tasks.await

@HiltViewModel
class MainViewModel @Inject constructor() : ViewModel() {

    /**
     * Whether this build is at least the minimum version of the backend's configs document (the one
     * the program reads); with no minimum there, any build is.
     */
    suspend fun isLatestVersion(): Boolean {
        val minimumVersion = Firebase.firestore.collection("Configs").document("configs").get().await()
            .getLong("androidMinimumRequiredVersion") ?: return true
        // Version code 12 against a minimum of 15 gives false; 15 or above gives true.
        return BuildConfig.VERSION_CODE >= minimumVersion
    }
}
