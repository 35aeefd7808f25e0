// Part of the in-memory stand-in for the Firebase client (replaces firebase-auth): credentials
// for reauthentication and sign-in (email/password and Google ID token).
package com.google.firebase.auth

/** A credential handed to signInWithCredential or reauthenticate. */
abstract class AuthCredential internal constructor(val provider: String)

internal class EmailAuthCredential(val email: String, val password: String) : AuthCredential("password")

/**
 * A phone number credential. The stand-in has no phone sign-in (no code is ever sent to a phone),
 * so none can be made and signInWithCredential refuses it.
 */
class PhoneAuthCredential internal constructor() : AuthCredential("phone")

internal class GoogleAuthCredential(val idToken: String?, val accessToken: String?) : AuthCredential("google.com")

object EmailAuthProvider {
    @JvmStatic
    fun getCredential(email: String, password: String): AuthCredential = EmailAuthCredential(email, password)
}

object GoogleAuthProvider {
    /**
     * The ID token must be one the host side issued with FirebaseStandIn.issueGoogleIdToken (it
     * stands in for the Google account chooser); any other token is refused at sign-in.
     */
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        GoogleAuthCredential(idToken, accessToken)
}
