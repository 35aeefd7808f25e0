/*
 * Reports whether the signed-in Firebase user has a usable phone number, either after reloading
 * the user or from cached state. Both paths log the number and share one check, so they differ
 * only in whether fresh data is fetched first.
 */
package com.alnovex.ospace.app.auth.domain.usecases

import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.tasks.await

class IsPhoneNumberVerifiedUseCase(
    private val firebaseAuth: FirebaseAuth
) {
    suspend operator fun invoke(): Boolean {
        val user = firebaseAuth.currentUser
        if (user == null)
            return false
        // Reload failures are logged and reported as false rather than thrown.
        return try {
            user.reload().await()
            Log.d("IsPhoneNumberVerifiedUseCase", "invoke: User phone number: ${user.phoneNumber}")
            return isValidPhoneNumber(user)
        } catch (e: Exception) {
            Log.e("IsPhoneNumberVerifiedUseCase", "Error reloading user", e)
            false
        }
    }

    fun immediate(): Boolean {
        val currentUser = firebaseAuth.currentUser
        Log.d("IsPhoneNumberVerifiedUseCase", "immediate: User phone number: ${currentUser?.phoneNumber}")
        return isValidPhoneNumber(firebaseAuth.currentUser)
    }

    /**
     * Counts as not verified when there is no user, the number is null or blank, or the number is
     * exactly "+". Any other non-blank text, such as "+44…", returns true, with no further format
     * check.
     */
    private fun isValidPhoneNumber(currentUser: FirebaseUser?): Boolean {
        if (currentUser == null)
            return false
        if (currentUser.phoneNumber != null &&
            currentUser.phoneNumber?.isNotBlank() == true &&
            currentUser.phoneNumber != "+"
        )
            return true
        return false
    }

}
