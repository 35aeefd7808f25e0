/*
 * Builds one flow of course modules from two repository flows for the given course and participant
 * tags: one of sections and one of lectures. Both are joined with combine, so a new list is built
 * whenever either side emits, using the latest value of the other.
 */
package com.alnovex.ospace.app.courses.domain.usecases.module

import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.module.CourseModule
import com.alnovex.ospace.app.courses.domain.models.module.CourseSection
import com.alnovex.ospace.app.courses.domain.repositories.CourseModulesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetCourseModulesUseCase(
    private val courseModulesRepository: CourseModulesRepository,
) {
    suspend operator fun invoke(
        courseId: String,
        participantTags: List<String>,
    ): Flow<Either<List<CourseModule>, DataError.NetworkError>> {
        val sectionsFlow =
            courseModulesRepository.getCourseSectionsFlow(
                courseId,
                participantTags,
            )
        val lecturesFlow =
            courseModulesRepository.getCourseLecturesFlow(
                courseId,
                participantTags,
            )
        // combine emits nothing until both flows have produced at least one value.
        return combine(sectionsFlow, lecturesFlow) { sections, lectures ->
            if (sections is Either.Error) {
                return@combine sections
            }
            if (lectures is Either.Error) {
                return@combine lectures
            }
            // Example: sections ranked 2 and 1 come out as rank 1, then rank 2. A lecture whose
            // sectionId matches no section is dropped, and a section with no lectures gets an
            // empty list.
            if (sections is Either.Success && lectures is Either.Success) {
                // Sections ordered by rank, each with the lectures that belong to it
                val courseModules =
                    sections.value
                        .sortedBy { it.rank }
                        .map { section ->
                            CourseModule(
                                section =
                                    CourseSection(
                                        id = section.id,
                                        name = section.name,
                                        description = section.description,
                                        rank = section.rank,
                                    ),
                                lectures = lectures.value.filter { it.sectionId == section.id },
                            )
                        }
                return@combine Either.Success(courseModules)
            }
            // Reached only if a value is neither Error nor Success.
            Either.Error(
                DataError.NetworkError.fromThrowable(
                    Exception("Unknown error"),
                ),
            )
        }
    }
}
