/*
 * Builds a username for a new account from a full name and email. The base candidate comes from
 * the email's local part or else from the cleaned name, and each is kept only if
 * ValidateUsernameUseCase accepts it. If neither passes, the base is "user" plus a random number,
 * and findUniqueUsername then checks whether it is available.
 */
package com.alnovex.ospace.app.common.domain.usecases

import com.alnovex.ospace.app.common.domain.usecases.validators.ValidateUsernameUseCase
import com.alnovex.ospace.app.common.domain.utils.isSuccess

class GenerateUsernameUseCase(
    private val isUsernameAvailableUseCase: IsUsernameAvailableUseCase,
    private val validateUsernameUseCase: ValidateUsernameUseCase,
    private val maxAttempts: Int = 10,
    private val randomRange: IntRange = 1000..99999
) {
    suspend operator fun invoke(fullName: String, email: String): String {
        val baseUsername = generateBaseUsername(fullName, email)
        return findUniqueUsername(baseUsername)
    }

    private fun generateBaseUsername(fullName: String, email: String): String {
        // Try using email username first if valid
        val emailUsername = email.substringBeforeLast("@").lowercase()
        if (validateUsernameUseCase(emailUsername).isSuccess()) {
            return emailUsername
        }

        // Then try full name if it contains only letters and spaces
        val cleanedFullName = if (fullName.matches("^[a-zA-Z\\s]+$".toRegex())) {
            cleanFullName(fullName).takeIf { validateUsernameUseCase(it).isSuccess() }
        } else {
            null
        }

        // Fallback to random username
        return cleanedFullName ?: "user${randomRange.random()}"
    }

    private fun cleanFullName(fullName: String): String {
        return fullName.lowercase()
            .replace("[^a-zA-Z\\s]".toRegex(), "")
            .replace("\\s+".toRegex(), "_")
    }

    private suspend fun findUniqueUsername(baseUsername: String): String {
        var currentUsername = baseUsername
        var attempts = 0

        while (attempts < maxAttempts) {
            if (isUsernameAvailableUseCase(currentUsername).isSuccess()) {
                return currentUsername
            }
            // The suffix goes on the base, not on the last candidate, so each retry looks like
            // "ann_lee4821".
            currentUsername = "$baseUsername${randomRange.random()}"
            attempts++
        }
        // After maxAttempts misses the name is "user" plus epoch millis mod 100000. This name is
        // checked neither for validity nor for availability.
        return "user${System.currentTimeMillis() % 100000}"
    }

}
