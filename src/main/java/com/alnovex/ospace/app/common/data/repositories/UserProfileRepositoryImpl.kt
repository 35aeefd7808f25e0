/*
 * Looks up one user profile in Firestore by any of four identifiers. Each public getter tags its
 * argument with a UserIdentifierType and delegates to getUserByIdentifier. That method picks the
 * matching query builder from Firestore.kt, awaits a single snapshot and maps the first document
 * through UserProfileDto into the domain model. Failures come back as Either values (NotFound,
 * NoInternet or another mapped network error) instead of exceptions.
 */
package com.alnovex.ospace.app.common.data.repositories

import com.google.firebase.FirebaseNetworkException
import com.google.firebase.firestore.FirebaseFirestore
import com.alnovex.ospace.app.common.data.dtos.UserProfileDto
import com.alnovex.ospace.app.common.data.dtos.toUserProfile
import com.alnovex.ospace.app.common.data.utils.userByEmail
import com.alnovex.ospace.app.common.data.utils.userByPhoneNumber
import com.alnovex.ospace.app.common.data.utils.userByUserId
import com.alnovex.ospace.app.common.data.utils.userByUsername
import com.alnovex.ospace.app.common.domain.models.UserIdentifierType
import com.alnovex.ospace.app.common.domain.models.UserProfile
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.repositories.UserProfileRepository
import com.alnovex.ospace.app.common.domain.utils.Either

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.tasks.await

class UserProfileRepositoryImpl(
    private val db: FirebaseFirestore
) : UserProfileRepository {

    override suspend fun getUserProfileByUserId(uid: String): Either<UserProfile, DataError.NetworkError> {
        return getUserByIdentifier(uid, UserIdentifierType.UserId)
    }

    override suspend fun getUserProfileByUsername(username: String): Either<UserProfile, DataError.NetworkError> {
        return getUserByIdentifier(username, UserIdentifierType.Username)
    }

    override suspend fun getUserProfileByEmail(email: String): Either<UserProfile, DataError.NetworkError> {
        return getUserByIdentifier(email, UserIdentifierType.Email)
    }

    override suspend fun getUserProfileByPhoneNumber(phoneNumber: String): Either<UserProfile, DataError.NetworkError> {
        return getUserByIdentifier(phoneNumber, UserIdentifierType.PhoneNumber)
    }

    private suspend fun getUserByIdentifier(
        identifier: String,
        identifierType: UserIdentifierType
    ): Either<UserProfile, DataError.NetworkError> {
        try {
            // The when is used as an expression, so it must be exhaustive; adding a
            // UserIdentifierType value stops compilation until a branch for it is added here.
            val query = when (identifierType) {
                UserIdentifierType.UserId -> db.userByUserId(identifier)
                UserIdentifierType.Username -> db.userByUsername(identifier)
                UserIdentifierType.Email -> db.userByEmail(identifier)
                UserIdentifierType.PhoneNumber -> db.userByPhoneNumber(identifier)
            }
            val snapshot = query.get().await()
            // Only the first document is used, so if several users share a username, email or
            // phone number, the result depends on the order Firestore returns them in.
            val document = snapshot.documents.firstOrNull()
            if (document != null) {
                // A null DTO is treated like an empty result and falls through to NotFound.
                val userDto = document.toObject(UserProfileDto::class.java)
                if (userDto != null) {
                    return Either.Success(userDto.toUserProfile())
                }
            }
            return Either.Error(DataError.NetworkError.NotFound)
        } catch (e: Exception) {
            // The broad catch also catches CancellationException; ensureActive rethrows when the
            // coroutine was cancelled, so cancellation is not turned into an error result.
            currentCoroutineContext().ensureActive()
            // FirebaseNetworkException is checked first so that offline failures map to
            // NoInternet; every other exception goes through fromThrowable.
            return if (e is FirebaseNetworkException) {
                Either.Error(DataError.NetworkError.NoInternet)
            } else {
                Either.Error(DataError.NetworkError.fromThrowable(e))
            }
        }
    }
}
