/*
 * Reports whether the signed-in Firebase user's email is verified, either after refreshing the
 * user from the server or immediately from cached state. It can also resend the verification
 * email.
 */
package com.alnovex.ospace.app.auth.domain.usecases

import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await

class IsEmailVerifiedUseCase(
    private val firebaseAuth: FirebaseAuth
) {

    suspend operator fun invoke(): Boolean {
        val user = firebaseAuth.currentUser
        if (user == null)
            return false
        return try {
            // Reloading refreshes the flag. Any failure is logged and reported as not verified.
            user.reload().await()
            user.isEmailVerified
        } catch (e: Exception) {
            Log.e("IsEmailVerifiedUseCase", "Error reloading user", e)
            false
        }
    }

    fun immediate(): Boolean {
        val current = firebaseAuth.currentUser
        return current != null && current.isEmailVerified
    }

    suspend fun resendEmailVerification() {
        // Does nothing when no user is signed in. Failures from sending surface to the caller
        // through await.
        firebaseAuth.currentUser?.sendEmailVerification()?.await()
    }
}
