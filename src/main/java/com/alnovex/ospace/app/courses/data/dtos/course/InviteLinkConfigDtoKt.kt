package com.alnovex.ospace.app.courses.data.dtos.course

import com.alnovex.ospace.app.courses.domain.models.course.CourseInfo
import com.alnovex.ospace.app.courses.domain.models.course.InviteLinkConfig

fun InviteLinkCourseInfoDto.toCourseInfo() = CourseInfo(
    name = name,
    description = description,
    visibility = visibility,
)

/**
 * courseId comes from courseInfo.id, not from the invite document's own id or inviteId.
 */
fun InviteLinkConfigDto.toCourseLinkInvitation() = InviteLinkConfig(
    courseId = courseInfo.id,
    inviteId = inviteId,
    courseInfo = courseInfo.toCourseInfo(),
    letParticipantEnterTheirName = letParticipantEnterTheirName,
    autoApproveInvitees = autoApproveInvitees,
)
