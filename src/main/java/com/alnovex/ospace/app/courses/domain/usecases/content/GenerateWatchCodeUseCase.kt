/*
 * Asks the file repository to create a watch code for a course file on behalf of the signed-in
 * user, and returns only the code string. The caller gives the validity as a number plus a
 * DurationUnit, and these are combined into a Duration first. A failure is logged and reduced to
 * Unit.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import android.util.Log
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.first

/**
 * Generate a Watch Code for a file in a course.
 */
class GenerateWatchCodeUseCase(
    private val localSessionManager: LocalSessionManager,
    private val courseFileRepository: CourseFileRepository
) {
    suspend operator fun invoke(
        courseId: String,
        fileId: String,
        watchCount: Int,
        validFor: Int,
        timeUnit: DurationUnit
    ): Either<String, Unit> {
        val uid = localSessionManager.sessionFlow.first().uid
        // For example, validFor = 2 with DurationUnit.HOURS gives a Duration of 2h.
        val validForDuration = validFor.toDuration(timeUnit)
        // The description is always the fixed text below, so callers cannot set their own.
        return when (val result = courseFileRepository.generateWatchCode(
            uid,
            courseId,
            fileId,
            watchCount,
            validForDuration,
            "Auto generated watch code"
        )) {
            is Either.Error -> {
                // The log keeps the repository's error, because the value returned to the caller
                // carries no details.
                Log.e(
                    "GenerateWatchCodeUseCase",
                    "Error generating watch code ${result.error}"
                )
                Either.Error(Unit)
            }

            is Either.Success -> {
                // Only the code field of the repository's result is returned, and its other fields
                // are dropped.
                Either.Success(result.value.code)
            }
        }
    }
}
