/*
 * Builds a course's sections and lectures as live streams from the folder and file repositories.
 * Sections come from the course's top-level folders, and lectures come from the files inside each
 * section folder, merged across all sections. Every step passes results as Either values, so
 * network errors flow on to the caller instead of being thrown. Each new section list from
 * upstream builds a fresh combination of per-section lecture streams, and the final stream skips
 * repeated equal results.
 */
package com.alnovex.ospace.app.courses.data.repositories

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.flattenFlow
import com.alnovex.ospace.app.courses.domain.models.module.CourseLecture
import com.alnovex.ospace.app.courses.domain.models.module.CourseLectureVideo
import com.alnovex.ospace.app.courses.domain.models.module.CourseSection
import com.alnovex.ospace.app.courses.domain.models.module.toCourseLecture
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseModulesRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach

/**
 * Reads course data only through the two injected repositories in the methods shown.
 */
class CourseModulesRepositoryImpl
    (
    private val database: FirebaseFirestore,
    private val courseFolderRepository: CourseFolderRepository,
    private val courseFileRepository: CourseFileRepository,
) : CourseModulesRepository {
    companion object {
        private const val TAG = "CourseModulesRepository"
    }

    override suspend fun getCourseSectionsFlow(
        courseId: String,
        participantTags: List<String>
    ): Flow<Either<List<CourseSection>, DataError.NetworkError>> {
        // Only folders whose parent is "root" become sections. Each section keeps its folder's id,
        // so that id is later used as the parent folder id when loading the section's files.
        return courseFolderRepository.getCourseFoldersFlow(
            courseId = courseId, parentFolderId = "root", participantTags = participantTags
        ).map { result ->
            when (result) {
                is Either.Success -> {
                    val courseFolders = result.value
                    val courseSections =
                        courseFolders.map { CourseSection(it.id, it.name, it.description, it.rank) }
                    return@map Either.Success(courseSections)
                }

                is Either.Error -> Either.Error(result.error)
            }
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun getCourseLecturesFlow(
        courseId: String,
        participantTags: List<String>
    ): Flow<Either<List<CourseLecture>, DataError.NetworkError>> {
        val courseSectionsFlow = getCourseSectionsFlow(courseId, participantTags = participantTags)

        // mapLatest means a new section list replaces the lecture combination built for the
        // previous list.
        val resultFlow = courseSectionsFlow.mapLatest { courseSectionsEither ->
            when (courseSectionsEither) {
                is Either.Success -> {
                    val courseSections = courseSectionsEither.value
                    // One lecture stream is made per section, in section order. The empty case
                    // below is needed because combine over no flows would never emit, and callers
                    // would wait forever instead of getting an empty list.
                    val lectureVideosFlows = courseSections.map { section ->
                        lectureVideosFlow(
                            courseId = courseId,
                            participantTags = participantTags,
                            sectionId = section.id
                        )
                    }
                    // Lectures of all sections are merged; an error is reported only when no lecture was loaded
                    val combined =
                        if (lectureVideosFlows.isEmpty()) flowOf<Either<List<CourseLecture>, DataError.NetworkError>>(Either.Success(emptyList()))
                        else combine(lectureVideosFlows) { eithers ->
                            val lectures = mutableListOf<CourseLecture>()
                            // Only the last failing section's error is kept. For example, if
                            // section A loads 2 lectures and section B fails, the result is
                            // Success with those 2 lectures and B's error is dropped. If both
                            // fail, the result is B's error.
                            var error: DataError.NetworkError? = null
                            for (item in eithers) {
                                when (item) {
                                    is Either.Success -> {
                                        // Lectures are appended in section order, because combine
                                        // passes the latest value of each flow in list order.
                                        lectures.addAll(item.value)
                                    }
                                    is Either.Error -> {
                                        error = item.error
                                    }
                                }
                            }
                            when {
                                lectures.isNotEmpty() -> Either.Success(lectures)
                                error != null -> Either.Error(error)
                                else -> Either.Success(emptyList<CourseLecture>())
                            }
                        }
                    // The combined flow is wrapped as a success value, and flattenFlow below turns
                    // this Either of flows into the single lecture flow returned to the caller.
                    Either.Success(combined)
                }
                is Either.Error -> Either.Error(courseSectionsEither.error)
            }
        }

        // distinctUntilChanged drops a result equal to the previous one, for example when a
        // section's files re-emit without any change.
        return resultFlow.flattenFlow()
            .distinctUntilChanged()
            .onEach { result ->
                if (result is Either.Success) {
                    Log.d(TAG, "Final combined lectures: ${result.value}")
                }
                if (result is Either.Error) {
                    Log.d(TAG, "Encountered error: ${result.error}")
                }
            }
    }

    private suspend fun lectureVideosFlow(
        courseId: String,
        participantTags: List<String>,
        sectionId: String,
    ): Flow<Either<List<CourseLectureVideo>, DataError.NetworkError>> {
        Log.d(TAG, "getCourseLecturesFlow: sectionId= ${sectionId}")
        return this.courseFileRepository.getCourseFilesFlow(
            courseId = courseId,
            parentFolderId = sectionId,
            participantTags = participantTags
        ).map { it ->
            when (it) {
                is Either.Success -> {
                    // Files for which toCourseLecture returns null are skipped, so a section
                    // holding only such files yields an empty success rather than an error.
                    Either.Success(it.value.mapNotNull { it.toCourseLecture() })
                }
                is Either.Error -> {
                    Either.Error(it.error)
                }
            }
        }
    }
}
