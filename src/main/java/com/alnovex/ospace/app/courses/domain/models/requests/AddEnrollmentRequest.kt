/*
 * Bundles a course id, the details of a new enrollment and its pending status into one request
 * payload that kotlinx.serialization can encode.
 */
package com.alnovex.ospace.app.courses.domain.models.requests

import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import kotlinx.serialization.Serializable

@Serializable
data class AddEnrollmentRequest(
    val courseId: String,
    val enrollmentInfo: NewEnrollmentInfo,
    val enrollmentType: PendingStatus
)
