/*
 * Fetches one file's configurations for a course from the repository, caches a copy in the local
 * database and returns them. On a repository error nothing is written and the error is mapped to
 * this use case's error type. On success the watermark, audio overlay and headphone settings are
 * copied field by field into entities, inserted through the file configurations DAO, and only then
 * returned.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.data.entities.AudioOverlaySettingsEntity
import com.alnovex.ospace.app.courses.data.entities.FileConfigurationsEntity
import com.alnovex.ospace.app.courses.data.entities.HeadphoneSettingsEntity
import com.alnovex.ospace.app.courses.data.entities.WatermarkSettingsEntity
import com.alnovex.ospace.app.courses.data.repositories.local.CourseLocalDatabase
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.FileConfigurations
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository

class GetFileConfigurationsUseCase(
    private val fileRepository: CourseFileRepository,
    private val courseLocalDatabase: CourseLocalDatabase
) {
    /**
     * Suspends for both the fetch and the database write. The success value is the repository's
     * own object, not one read back from the database.
     */
    suspend operator fun invoke(
        courseId: String,
        fileId: String
    ): Either<FileConfigurations, GetFileConfigurationsError> {
        val configurationsResult = fileRepository.getFileConfigurations(
            courseId = courseId,
            fileId = fileId,
        )

        return when (configurationsResult) {
            is Either.Error -> Either.Error(
                when (val it = configurationsResult.error) {
                    is DataError.NetworkError -> GetFileConfigurationsError.Unknown(it.reasonMessage)
                }
            )

            is Either.Success -> {
                val configurations = configurationsResult.value

                // The entity is keyed by fileId and stamped with the device clock in milliseconds
                // at this moment. So updatedAt records when this copy was cached, not any time
                // supplied by the repository.
                val configEntity = FileConfigurationsEntity(
                    fileId = fileId,
                    updatedAt = System.currentTimeMillis(),
                    watermarkSettings = WatermarkSettingsEntity(
                        isEnabled = configurations.watermarkSettings.isEnabled,
                        text = configurations.watermarkSettings.text,
                        fallbackText = configurations.watermarkSettings.fallbackText,
                        position = configurations.watermarkSettings.position,
                        size = configurations.watermarkSettings.size,
                        opacity = configurations.watermarkSettings.opacity,
                        rotation = configurations.watermarkSettings.rotation,
                        tagsRestrictions = configurations.watermarkSettings.tagsRestrictions
                    ),
                    audioOverlaySettings = AudioOverlaySettingsEntity(
                        isEnabled = configurations.audioOverlaySettings.isEnabled,
                        text = configurations.audioOverlaySettings.text,
                        fallbackText = configurations.audioOverlaySettings.fallbackText,
                        interval = configurations.audioOverlaySettings.interval,
                        tagsRestrictions = configurations.audioOverlaySettings.tagsRestrictions
                    ),
                    headphoneSettings = HeadphoneSettingsEntity(
                        isEnabled = configurations.headphoneSettings.isEnabled,
                        isMicRequired = configurations.headphoneSettings.isMicRequired,
                        tagsRestrictions = configurations.headphoneSettings.tagsRestrictions
                    )
                )
                // The insert runs before the success is built. If it throws, the exception leaves
                // invoke and the caller receives neither the configurations nor an Either.Error.
                courseLocalDatabase.fileConfigurationsDao().insertFileConfigurations(configEntity)

                Either.Success(configurations)
            }
        }
    }
}
