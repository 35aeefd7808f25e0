/*
 * Gets a Google ID token through the Android Credential Manager in two steps: signIn asks for a
 * credential, then getGoogleIdTokenFromCredential takes the token out of it. A caller must pass a
 * non-null result from signIn to the second method. A null from either method means failure; the
 * reason is logged, not thrown.
 */
package com.alnovex.ospace.app.auth.presentation.signin.authproviders

import android.content.Context
import android.util.Log
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.alnovex.ospace.app.R

class GoogleAuthUiClient(private val context: Context) {

    /**
     * Built on first use, so no Credential Manager exists until signIn runs.
     */
    private val credentialManager by lazy { CredentialManager.create(context) }

    suspend fun signIn(): Credential? {
        val request = GetCredentialRequest.Builder()
            .addCredentialOption(
                GetGoogleIdOption.Builder()
                    .setFilterByAuthorizedAccounts(false)
                    .setAutoSelectEnabled(true)
                    .setServerClientId(context.getString(R.string.web_client_id))
                    .build()
            ).build()

        return try {
            val result = credentialManager.getCredential(context, request)

            result.credential
        } catch (e: Exception) {
            Log.e("GoogleAuthUiClient", "Error signing in with Google", e)
            e.printStackTrace()
            null
        }
    }

    fun getGoogleIdTokenFromCredential(credential: Credential): String? {
        // Only a custom credential of the Google ID token type is accepted; any other type is
        // logged and gives null.
        if (credential is CustomCredential && credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
            // Parses the credential's data bundle into a typed Google ID token credential.
            val credentialData = GoogleIdTokenCredential.createFrom(credential.data)
            return credentialData.idToken
        } else {
            Log.e("GoogleAuthUiClient", "Invalid credential type: ${credential.type}")
        }
        return null
    }
}
