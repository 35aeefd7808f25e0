/*
 * Looks up one UserProfile by user id, email, username or phone number. Each lookup suspends and
 * returns Either with a network error as the failure side. GetAccountByUsername uses the username
 * lookup.
 */
package com.alnovex.ospace.app.common.domain.repositories

import com.alnovex.ospace.app.common.domain.models.UserProfile
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either

interface UserProfileRepository {

    suspend fun getUserProfileByUserId(
        uid: String
    ): Either<UserProfile, DataError.NetworkError>

    suspend fun getUserProfileByEmail(
        email: String
    ): Either<UserProfile, DataError.NetworkError>

    suspend fun getUserProfileByUsername(
        username: String
    ): Either<UserProfile, DataError.NetworkError>

    suspend fun getUserProfileByPhoneNumber(
        phoneNumber: String
    ): Either<UserProfile, DataError.NetworkError>

}
