// Part of the in-memory stand-in for the Firebase client (replaces firebase-auth): the exception
// types the app catches, each carrying the error code a real sign-in failure would report.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

/** Base of the auth failures; [errorCode] is a code such as "ERROR_USER_NOT_FOUND". */
open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

/** The account does not exist, is disabled, or is not the one signed in. */
class FirebaseAuthInvalidUserException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** A wrong password, a malformed email or an invalid or expired credential. */
open class FirebaseAuthInvalidCredentialsException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** The new password is too weak (fewer than 6 characters). */
class FirebaseAuthWeakPasswordException(errorCode: String, message: String, val reason: String?) :
    FirebaseAuthInvalidCredentialsException(errorCode, message)

/** The email is already used by another account. */
class FirebaseAuthUserCollisionException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** A sensitive change (new password) needs a sign-in within the last 5 minutes. */
class FirebaseAuthRecentLoginRequiredException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)
