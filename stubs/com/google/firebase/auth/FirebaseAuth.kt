// Part of the in-memory stand-in for the Firebase client (replaces firebase-auth): email/password
// and Google accounts held in memory for the process, the signed-in user, email verification,
// password reset and change, reauthentication, and the Firebase.auth entry point.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.FirebaseStandIn
import com.google.firebase.StandIn

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.instance

/** An account as the auth backend keeps it. */
internal class Account(
    val uid: String,
    var email: String,
    var password: String?,
    var displayName: String? = null,
    var photoUrl: String? = null,
    var phoneNumber: String? = null,
    var emailVerified: Boolean = false,
    var disabled: Boolean = false,
    var lastSignInMillis: Long = 0L,
)

/** A Google account the host side offered (see FirebaseStandIn.issueGoogleIdToken). */
internal class GoogleAccount(val email: String, val displayName: String?, val photoUrl: String?)

/**
 * The library's AuthResult also offers the credential (getCredential); this one has only the user
 * and the additional info.
 */
interface AuthResult {
    val user: FirebaseUser?
    val additionalUserInfo: AdditionalUserInfo?
}

/**
 * Only isNewUser here; the library's AdditionalUserInfo also gives the provider id, the provider's
 * profile map and the username.
 */
interface AdditionalUserInfo {
    val isNewUser: Boolean
}

private class SignInResult(override val user: FirebaseUser, isNew: Boolean) : AuthResult {
    override val additionalUserInfo: AdditionalUserInfo = object : AdditionalUserInfo {
        override val isNewUser = isNew
    }
}

/** The sign-in method of an email's account: "password" or "google.com"; none when no account has it. */
class SignInMethodQueryResult internal constructor(val signInMethods: List<String>?)

class FirebaseAuth internal constructor() {
    private val accounts = LinkedHashMap<String, Account>()          // by uid
    private val googleTokens = HashMap<String, GoogleAccount>()       // issued ID tokens
    private var signedIn: FirebaseUser? = null
    private val stateListeners = java.util.concurrent.CopyOnWriteArrayList<AuthStateListener>()

    /** Told on the main thread when added, and after each sign-in and sign-out. */
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    fun addAuthStateListener(listener: AuthStateListener) {
        stateListeners += listener
        StandIn.mainThread.execute { if (listener in stateListeners) listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        stateListeners -= listener
    }

    private fun notifyStateListeners() = stateListeners.forEach { listener ->
        StandIn.mainThread.execute { if (listener in stateListeners) listener.onAuthStateChanged(this) }
    }

    fun fetchSignInMethodsForEmail(email: String): Task<SignInMethodQueryResult> = StandIn.task {
        synchronized(this) {
            checkEmailFormat(email)
            val account = findByEmail(email)
            // Every account here has exactly one method, password when a password is set and
            // google.com otherwise, so the list never holds more than one entry; the real backend
            // lists each provider linked to the email.
            val methods = when {
                account == null -> emptyList()
                account.password == null -> listOf("google.com")
                else -> listOf("password")
            }
            SignInMethodQueryResult(methods)
        }
    }

    /** The signed-in user, or null. The same object until the next sign-in or sign-out. */
    val currentUser: FirebaseUser?
        get() = synchronized(this) { signedIn }

    /** The signed-in user's uid, or null. */
    val uid: String?
        get() = currentUser?.uid

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        require(email.isNotEmpty() && password.isNotEmpty()) { "Given String is empty or null" }
        return StandIn.task { synchronized(this) { signIn(checkPassword(email, password), isNew = false) } }
    }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        require(email.isNotEmpty() && password.isNotEmpty()) { "Given String is empty or null" }
        return StandIn.task {
            synchronized(this) {
                checkEmailFormat(email)
                if (findByEmail(email) != null) throw FirebaseAuthUserCollisionException(
                    "ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."
                )
                checkPasswordStrength(password)
                val account = Account(StandIn.randomId(28), email.trim().lowercase(), password)
                accounts[account.uid] = account
                signIn(account, isNew = true)
            }
        }
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = StandIn.task {
        synchronized(this) {
            when (credential) {
                is EmailAuthCredential -> signIn(checkPassword(credential.email, credential.password), isNew = false)
                is GoogleAuthCredential -> {
                    val google = googleTokens[credential.idToken] ?: throw FirebaseAuthInvalidCredentialsException(
                        "ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired."
                    )
                    val existing = findByEmail(google.email)
                    val account = existing ?: Account(StandIn.randomId(28), google.email, password = null)
                        .also { accounts[it.uid] = it }
                    checkEnabled(account)
                    // Google has verified the address, so the account's email counts as verified.
                    account.emailVerified = true
                    if (account.displayName == null) account.displayName = google.displayName
                    if (account.photoUrl == null) account.photoUrl = google.photoUrl
                    signIn(account, isNew = existing == null)
                }
                else -> throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "Unsupported credential.")
            }
        }
    }

    fun sendPasswordResetEmail(email: String): Task<Void> {
        require(email.isNotEmpty()) { "Given String is empty or null" }
        return StandIn.done {
            synchronized(this) {
                checkEmailFormat(email)
                val account = findByEmail(email) ?: throw userNotFound()
                FirebaseStandIn.recordEmail(account.email, FirebaseStandIn.EmailKind.PasswordReset)
            }
        }
    }

    fun signOut() {
        synchronized(this) { signedIn = null }
        notifyStateListeners()
    }

    // ---- internals used by FirebaseUser, the backend functions and FirebaseStandIn ----

    internal fun account(uid: String): Account? = synchronized(this) { accounts[uid] }

    internal fun findByEmail(email: String): Account? = synchronized(this) {
        val key = email.trim().lowercase()
        accounts.values.firstOrNull { it.email == key }
    }

    internal fun issueGoogleToken(email: String, displayName: String?, photoUrl: String?): String {
        fun part(text: String) = android.util.Base64.encodeToString(
            text.toByteArray(), android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP
        )
        val token = part("""{"alg":"none","typ":"JWT"}""") + "." +
            part("""{"iss":"https://accounts.google.com","email":"$email","email_verified":true}""") + "." +
            StandIn.randomId(43)
        // Tokens stay valid until reset and can sign in any number of times; a real Google ID
        // token is checked by its signature and expires about an hour after issue, whereas this
        // one's third part is only random text.
        synchronized(this) { googleTokens[token] = GoogleAccount(email.trim().lowercase(), displayName, photoUrl) }
        return token
    }

    /** The existing account that [credential] proves, for reauthentication. */
    internal fun provenAccount(credential: AuthCredential): Account? = when (credential) {
        is EmailAuthCredential -> checkPassword(credential.email, credential.password)
        is GoogleAuthCredential -> googleTokens[credential.idToken]?.let { findByEmail(it.email) }
            ?: throw FirebaseAuthInvalidCredentialsException(
                "ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired."
            )
        else -> null
    }

    internal fun checkPassword(email: String, password: String): Account {
        checkEmailFormat(email)
        val account = findByEmail(email) ?: throw userNotFound()
        checkEnabled(account)
        if (account.password == null || account.password != password) throw FirebaseAuthInvalidCredentialsException(
            "ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."
        )
        return account
    }

    internal fun checkEnabled(account: Account) {
        if (account.disabled) throw FirebaseAuthInvalidUserException(
            "ERROR_USER_DISABLED", "The user account has been disabled by an administrator."
        )
    }

    internal fun checkPasswordStrength(password: String) {
        if (password.length < 6) throw FirebaseAuthWeakPasswordException(
            "ERROR_WEAK_PASSWORD", "The given password is invalid. Password should be at least 6 characters.",
            "Password should be at least 6 characters"
        )
    }

    internal fun userNotFound() = FirebaseAuthInvalidUserException(
        "ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."
    )

    private fun checkEmailFormat(email: String) {
        if (!EMAIL.matches(email.trim())) throw FirebaseAuthInvalidCredentialsException(
            "ERROR_INVALID_EMAIL", "The email address is badly formatted."
        )
    }

    private fun signIn(account: Account, isNew: Boolean): AuthResult {
        account.lastSignInMillis = System.currentTimeMillis()
        val user = FirebaseUser(this, account)
        signedIn = user
        notifyStateListeners()
        return SignInResult(user, isNew)
    }

    internal fun reset() = synchronized(this) {
        accounts.clear()
        googleTokens.clear()
        signedIn = null
    }

    internal fun allAccounts(): List<Account> = synchronized(this) { accounts.values.toList() }

    companion object {
        internal val instance = FirebaseAuth()
        private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
        internal const val RECENT_LOGIN_MILLIS = 5 * 60 * 1000L
    }
}

/**
 * A signed-in user. Its profile fields are a copy taken at sign-in; reload() refreshes them from
 * the account (e.g. after the email was verified or a phone number was added by the backend).
 */
class FirebaseUser internal constructor(private val auth: FirebaseAuth, private val account: Account) {
    val uid: String = account.uid
    var email: String? = null; private set
    var displayName: String? = null; private set
    var photoUrl: Uri? = null; private set
    var phoneNumber: String? = null; private set
    var isEmailVerified: Boolean = false; private set

    init {
        copyProfile()
    }

    private fun copyProfile() {
        email = account.email
        displayName = account.displayName
        photoUrl = account.photoUrl?.let { Uri.parse(it) }
        phoneNumber = account.phoneNumber
        isEmailVerified = account.emailVerified
    }

    private fun liveAccount(): Account {
        val live = auth.account(uid) ?: throw auth.userNotFound()
        auth.checkEnabled(live)
        return live
    }

    fun reload(): Task<Void> = StandIn.done {
        synchronized(auth) {
            liveAccount()
            copyProfile()
        }
    }

    fun sendEmailVerification(): Task<Void> = StandIn.done {
        synchronized(auth) {
            val live = liveAccount()
            FirebaseStandIn.recordEmail(live.email, FirebaseStandIn.EmailKind.VerifyEmail)
        }
    }

    fun reauthenticate(credential: AuthCredential): Task<Void> = StandIn.done {
        synchronized(auth) {
            val live = liveAccount()
            val proven = auth.provenAccount(credential)
            if (proven?.uid != live.uid) throw FirebaseAuthInvalidUserException(
                "ERROR_USER_MISMATCH", "The supplied credentials do not correspond to the signed-in user."
            )
            live.lastSignInMillis = System.currentTimeMillis()
        }
    }

    fun updatePassword(password: String): Task<Void> {
        require(password.isNotEmpty()) { "Given String is empty or null" }
        return StandIn.done {
            synchronized(auth) {
                val live = liveAccount()
                if (System.currentTimeMillis() - live.lastSignInMillis > FirebaseAuth.RECENT_LOGIN_MILLIS) {
                    throw FirebaseAuthRecentLoginRequiredException(
                        "ERROR_REQUIRES_RECENT_LOGIN",
                        "This operation is sensitive and requires recent authentication. Sign in again before retrying."
                    )
                }
                auth.checkPasswordStrength(password)
                live.password = password
            }
        }
    }
}
