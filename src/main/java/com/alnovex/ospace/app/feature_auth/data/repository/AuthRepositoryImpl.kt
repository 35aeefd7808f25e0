/*
 * Wraps Firebase Authentication and Firestore for phone-number accounts, which are stored as
 * email/password users whose address is the phone number plus a fixed domain. Registration creates
 * the auth user, then seeds a users/{uid} document with device and plan subcollections. Login,
 * password reset and password change each return a Resource instead of throwing. Device checks go
 * through AppRepository before sign-in, and authenticate configures Firestore and App Check and
 * aligns the Firebase session with the local UserSession.
 */
package com.alnovex.ospace.app.feature_auth.data.repository

import android.os.Build
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.ktx.auth
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.firestoreSettings
import com.google.firebase.ktx.Firebase
import com.alnovex.ospace.app.core.data.local.AppSession
import com.alnovex.ospace.app.core.data.local.UserSession
import com.alnovex.ospace.app.core.domain.models.PlanType
import com.alnovex.ospace.app.core.domain.repository.AppRepository
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.core.util.UserAlreadyRegisteredException
import com.alnovex.ospace.app.core.util.UserNotRegisteredException
import com.alnovex.ospace.app.core.util.WrongUserPasswordException
import com.alnovex.ospace.app.feature_auth.domain.models.RegisterInfo
import com.alnovex.ospace.app.feature_auth.domain.models.ResetPasswordRequest
import com.alnovex.ospace.app.feature_auth.domain.repository.AuthRepository
import com.alnovex.ospace.app.feature_settings.domian.models.ChangePasswordRequest
import io.tempo.Tempo
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.tasks.await

class AuthRepositoryImpl(
    private val appRepository: AppRepository,
    private val userSession: UserSession,
    private val appSession: AppSession
) : AuthRepository {

    private val auth = Firebase.auth
    private val db = Firebase.firestore

    override suspend fun register(registerInfo: RegisterInfo): Resource<Unit> {
        // FieldValue.serverTimestamp() is a marker that Firestore replaces with the server's time
        // when the write commits, so joined_at and last_changed do not depend on the device clock.
        val userInfo = mapOf(
            "phone_number" to registerInfo.phoneNumber,
            "first_name" to registerInfo.firstName,
            "last_name" to registerInfo.lastName,
            "joined_at" to FieldValue.serverTimestamp(),
            "status" to mapOf(
                "state" to "ONLINE",
                "last_changed" to FieldValue.serverTimestamp(),
            )
        )

        val deviceInfo = mapOf(
            "is_allowed" to true,
            "type" to "ANDROID_PHONE",
            "id" to appSession.deviceId,
            "name" to Build.BRAND,
            "version" to Build.VERSION.SDK_INT.toString(),
            "model" to Build.MODEL,
            "allow_as_emulator" to false
        )

        // Plan dates come from the first value of Tempo's time flow rather than the device clock,
        // and Date reads that value as epoch milliseconds.
        val time = Tempo.now().first()

        // 6_000_000_000 is above Int.MAX_VALUE (2,147,483,647), so Kotlin types it as Long, while
        // 1_000_000_000 and 0 stay Int, so the map mixes Long and Int values.
        val planUsage = mapOf(
            "max_data_usage" to 6_000_000_000,
            "max_space_usage" to 1_000_000_000,
            "data_usage" to 0,
            "space_usage" to 0,
        )

        // The plan lasts 30 days: TimeUnit.DAYS.toMillis(30) is 2,592,000,000 ms, so a start of
        // 1,000,000,000,000 gives an expiry of 1,002,592,000,000.
        val userPlan = mapOf(
            "type" to PlanType.MAIN_PLAN,
            "name" to "FREE",
            "max_data_usage" to 6_000_000_000,
            "max_space_usage" to 1_000_000_000,
            "started_at" to Date(time),
            "expires_at" to Date(time + TimeUnit.DAYS.toMillis(30))
        )

        return try {
            // Accounts use email auth with the phone number as the address's local part
            val email = "${registerInfo.phoneNumber}@mail.example"
            val password = registerInfo.password

            // Any existing sign-in method for this address means the number is taken, so
            // registration stops with UserAlreadyRegisteredException before any user or document
            // is created.
            val signInMethods = auth.fetchSignInMethodsForEmail(email).await().signInMethods!!
            if (signInMethods.isNotEmpty()) throw UserAlreadyRegisteredException()

            val createResult = auth.createUserWithEmailAndPassword(email, password).await()
            // The new auth user's uid is the key of the profile document, so the Firestore writes
            // below can only run after creation succeeds.
            val uid = createResult.user?.uid ?: throw Exception("User Not Logged In")

            val documentRef = db.collection("users").document(uid)

            // If this write fails, the auth user created above already exists and the failure is
            // returned as an Error.
            documentRef.set(userInfo).await()
            // document() with no id gets a generated id, so each registration adds a new device
            // record instead of overwriting one.
            documentRef.collection("devices").document().set(deviceInfo).await()
            val plansReference = documentRef.collection("plans")
            plansReference.document("usage").set(planUsage)
            plansReference.document().set(userPlan)

            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }

    override suspend fun login(phoneNumber: String, password: String): Resource<Unit> {
        // Uses the same address scheme as register, so login finds the account created there.
        val email = "$phoneNumber@mail.example"

        return try {
            val result = auth.fetchSignInMethodsForEmail(email).await()
            // UserNotRegisteredException is not a Firebase type, so it reaches the general catch
            // and is returned unchanged.
            if (result.signInMethods!!.isEmpty()) throw UserNotRegisteredException()

            val deviceId = appSession.deviceId

            // This runs before sign-in, so any exception it throws ends the attempt without
            // signing in.
            appRepository.verifyCurrentDevice(phoneNumber, deviceId)

            auth.signInWithEmailAndPassword(email, password).await()

            Resource.Success(Unit)
        } catch (e: FirebaseAuthInvalidUserException) {
            Resource.Error(UserNotRegisteredException())
        } catch (e: FirebaseAuthInvalidCredentialsException) {
            Resource.Error(WrongUserPasswordException())
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }

    override suspend fun resetPassword(
        resetPasswordRequest: ResetPasswordRequest,
        authCredential: PhoneAuthCredential
    ): Resource<Unit> {
        return try {
            val phoneNumber = resetPasswordRequest.phoneNumber
            val deviceId = appSession.deviceId

            appRepository.verifyCurrentDevice(phoneNumber, deviceId)

            // Signing in with the phone credential means no old password is needed. If no user
            // comes back, the ?. chain skips the update and Success is still returned.
            val user = auth.signInWithCredential(authCredential).await().user
            val newPassword = resetPasswordRequest.password
            user?.updatePassword(newPassword)?.await()

            Resource.Success(Unit)
        } catch (e: FirebaseAuthInvalidUserException) {
            Resource.Error(UserNotRegisteredException())
        } catch (e: FirebaseAuthInvalidCredentialsException) {
            Resource.Error(WrongUserPasswordException())
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }

    override suspend fun changePassword(resetPasswordData: ChangePasswordRequest): Resource<Unit> {
        return try {
            val credential = EmailAuthProvider.getCredential(
                "${resetPasswordData.phoneNumber}@mail.example",
                resetPasswordData.oldPassword
            )
            // Firebase requires a recent sign-in before updatePassword, so reauthentication with
            // the old password comes first; a wrong old password maps to
            // WrongUserPasswordException. With no signed-in user, !! throws NullPointerException,
            // which the general catch returns.
            auth.currentUser!!.reauthenticate(credential).await()
            auth.currentUser!!.updatePassword(resetPasswordData.newPassword).await()

            Resource.Success(Unit)
        } catch (e: FirebaseAuthInvalidUserException) {
            Resource.Error(UserNotRegisteredException())
        } catch (e: FirebaseAuthInvalidCredentialsException) {
            Resource.Error(WrongUserPasswordException())
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }

    override suspend fun authenticate(): Resource<Unit> {
        // Firestore rejects new settings once the instance has been used, so this must run before
        // any read or write through it.
        val firestoreSettings = firestoreSettings {
            isPersistenceEnabled = true
            isSslEnabled = true
        }
        Firebase.firestore.firestoreSettings = firestoreSettings

        // Installs Play Integrity as the App Check provider for later Firebase requests.
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(
            PlayIntegrityAppCheckProviderFactory.getInstance(),
        )

        // With no user in the local session, any remaining Firebase sign-in is cleared so the two
        // stay consistent, and an Error is returned.
        return if (!userSession.userExist()) {
            if (auth.currentUser != null) auth.signOut()

            Resource.Error(Exception(""))
        } else {
            // With a stored user, Crashlytics and Analytics reports are tagged with the session
            // uid.
            Firebase.crashlytics.setUserId(userSession.uid)
            Firebase.analytics.setUserId(userSession.uid)

            Resource.Success(Unit)
        }
    }
}
