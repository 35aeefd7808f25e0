/*
 * Declares two streams that expose a course's structure, one for sections and one for lectures.
 * Both are filtered by the same participantTags list, and each emits an Either of the list or a
 * DataError.NetworkError.
 */
package com.alnovex.ospace.app.courses.domain.repositories

import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.module.CourseLecture
import com.alnovex.ospace.app.courses.domain.models.module.CourseSection
import kotlinx.coroutines.flow.Flow

interface CourseModulesRepository {
    /**
     * This is a suspend function, so obtaining the Flow suspends once, and collecting it then
     * delivers each update.
     */
    suspend fun getCourseSectionsFlow(
        courseId: String,
        participantTags: List<String>,
    ): Flow<Either<List<CourseSection>, DataError.NetworkError>>

    suspend fun getCourseLecturesFlow(
        courseId: String,
        participantTags: List<String>,
    ): Flow<Either<List<CourseLecture>, DataError.NetworkError>>
}
