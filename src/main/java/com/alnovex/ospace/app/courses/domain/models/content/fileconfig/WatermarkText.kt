/*
 * Lists the participant details a watermark can show as text.
 */
package com.alnovex.ospace.app.courses.domain.models.content.fileconfig

enum class WatermarkText {
    ParticipantInCourseName,
    ParticipantName,
    ParticipantPhoneNumber,
    ParticipantUsername,
    ParticipantEmail
}
