/*
 * Runs GenerateUsernameUseCase with a repository that knows only a fixed set of taken usernames
 * and a random range of 7..7, so every random suffix is 7 and results compare exactly. The tests
 * cover the order of candidates (email local part, cleaned full name, then user plus a number) and
 * the fallback once every numbered attempt is taken.
 */
package com.alnovex.ospace.app.domain

import com.alnovex.ospace.app.common.domain.models.UserProfile
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.repositories.UserProfileRepository
import com.alnovex.ospace.app.common.domain.usecases.GenerateUsernameUseCase
import com.alnovex.ospace.app.common.domain.usecases.IsUsernameAvailableUseCase
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidateUsernameUseCase
import com.alnovex.ospace.app.common.domain.utils.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GenerateUsernameUseCaseTest {
    /** Profiles by username: the only lookup that username availability makes. */
    private class Taken(vararg val usernames: String) : UserProfileRepository {
        /**
         * Every other profile field is empty or false; only the username matters here.
         */
        private fun profile(username: String) = UserProfile("id-$username", "", username, null, "", "", "", false)
        override suspend fun getUserProfileByUsername(username: String): Either<UserProfile, DataError.NetworkError> =
            if (username in usernames) Either.Success(profile(username)) else Either.Error(DataError.NetworkError.NotFound)
        /**
         * The other lookups never find anyone.
         */
        override suspend fun getUserProfileByUserId(uid: String) = Either.Error(DataError.NetworkError.NotFound)
        override suspend fun getUserProfileByEmail(email: String) = Either.Error(DataError.NetworkError.NotFound)
        override suspend fun getUserProfileByPhoneNumber(phoneNumber: String) = Either.Error(DataError.NetworkError.NotFound)
    }

    private fun generate(taken: Taken, fullName: String, email: String) = runBlocking {
        // randomRange = 7..7 fixes the random number at 7.
        GenerateUsernameUseCase(IsUsernameAvailableUseCase(taken), ValidateUsernameUseCase(), randomRange = 7..7)(fullName, email)
    }

    @Test
    fun emailLocalPartFirstThenCleanedFullNameThenRandom() {
        // The email's local part is lowercased: "Ana.Lopez" becomes "ana.lopez".
        assertEquals("ana.lopez", generate(Taken(), "Ana Lopez", "Ana.Lopez@mail.example"))
        // "an" is too short to be a username: the cleaned full name is used instead
        assertEquals("ana_maria_lopez", generate(Taken(), "Ana  Maria Lopez", "an@mail.example"))
        // a full name with other letters than a-z falls back to user + a random number
        assertEquals("user7", generate(Taken(), "Ana López", "an@mail.example"))
        // so does a full name too short to be a username
        assertEquals("user7", generate(Taken(), "Al", "an@mail.example"))
    }

    @Test
    fun takenNameGetsANumberAndAllAttemptsTakenGivesATimeBasedName() {
        // The taken name gets the random suffix 7.
        assertEquals("ana.lopez7", generate(Taken("ana.lopez"), "Ana Lopez", "ana.lopez@mail.example"))
        // With ana.lopez7 also taken, every numbered retry adds 7 again, so the attempts run out
        // and the result is user plus one to five digits.
        val last = generate(Taken("ana.lopez", "ana.lopez7"), "Ana Lopez", "ana.lopez@mail.example")
        assertTrue(last, last.matches(Regex("user\\d{1,5}")))
    }
}
