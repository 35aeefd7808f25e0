/*
 * Renders one course enrollment as a Material 3 list row. The row shows a school icon, the course
 * name with badges for role, visibility and pending users, and a description line with an optional
 * pin icon. The public composable builds the row colors and click handling, then passes headline
 * and supporting content to two private composables; the headline maps course visibility to an
 * icon through a private extension. The enabled flag reaches every part, switching colors to
 * disabled variants and replacing the role badge text. Three previews render sample enrollments
 * inside the app theme.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments.componenets

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.isProbablyArabic
import com.alnovex.ospace.app.common.presentation.components.AppIcon
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.filled.Keep
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.Groups
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.Public
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.School
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.VisibilityOff
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.courses.domain.models.course.CourseVisibility
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.presentation._components.StatusBadge
import com.alnovex.ospace.app.courses.presentation._uimodels.toUiString
import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.CourseUi
import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.EnrollmentUi
import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.ParticipantUi
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.main.theme.arabicFontFamily

/**
 * Draws a single enrollment row. The enabled flag controls both styling and whether taps are
 * accepted. The clickable flag lets a caller show a fully enabled row that still ignores taps.
 */
@Composable
fun CoursesListScreenEnrollmentItem(
    modifier: Modifier = Modifier,
    enrollment: EnrollmentUi,
    enabled: Boolean = true,
    clickable: Boolean = true,
    onClick: () -> Unit = {},
) {
    // Reads the theme's default list colors once, so each override below can pick either the
    // enabled or the disabled variant from the same set.
    val defaultList = ListItemDefaults.colors()
    // When disabled, the supporting text uses the disabled headline color. The leadingContent
    // below also reads the disabled colors back out of this object.
    val listColors = ListItemDefaults.colors(
        headlineColor = if (enabled) defaultList.headlineColor else defaultList.disabledHeadlineColor,
        leadingIconColor = if (enabled) defaultList.leadingIconColor else defaultList.disabledLeadingIconColor,
        supportingColor = if (enabled) defaultList.supportingTextColor else defaultList.disabledHeadlineColor
    )
    // The click handler is appended only when the row is both clickable and enabled. A disabled
    // row therefore ignores taps even with clickable true, and the caller's own modifiers come
    // before the clickable.
    val listItemModifier = if (clickable && enabled) modifier.clickable(onClick = { onClick() })
    else modifier
    // The leading icon container uses the disabled headline color at 15% alpha when disabled.
    // Otherwise it uses the primary container colors.
    ListItem(
        modifier = listItemModifier,
        headlineContent = { EnrollmentItemHeadline(enrollment, enabled) },
        supportingContent = { EnrollmentItemSubtitle(enrollment, enabled) },
        leadingContent = {
            AppIcon(
                modifier = Modifier.size(40.dp).clip(MaterialTheme.shapes.large),
                padding = PaddingValues(6.dp),
                containerColor = if (enabled) MaterialTheme.colorScheme.primaryContainer
                else listColors.disabledHeadlineColor.copy(alpha = .15f),
                contentColor = if (enabled) MaterialTheme.colorScheme.onPrimaryContainer
                else listColors.disabledLeadingIconColor ,
                icon = Symbols.Outlined.School
            )
        },
        colors = listColors
    )
}


/**
 * Lays out the course name followed by two or three badges on one line.
 */
@Composable
private fun EnrollmentItemHeadline(enrollment: EnrollmentUi, enabled: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the name whatever width the badges leave, cut to one ellipsized line.
        // The Arabic font family is applied only when isProbablyArabic reports the name as Arabic;
        // otherwise the theme font stays.
        Text(
            text = enrollment.course.name,
            modifier = Modifier.weight(1f),
            fontFamily = if (enrollment.course.name.isProbablyArabic()) arabicFontFamily else null,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.width(4.dp))
        // The role badge shows the participant role's UI string while enabled. When disabled it
        // shows the disabled string resource instead.
        StatusBadge(
            text = if (enabled) enrollment.participant.role.toUiString()
            else stringResource(R.string.disabled),
            containerColor = MaterialTheme.colorScheme.secondaryContainer
                .copy(alpha = 0.3f),
            contentColor = MaterialTheme.colorScheme.onSecondaryContainer
                .copy(alpha = 0.8f),
            enabled = enabled
        )
        Spacer(modifier = Modifier.width(4.dp))
        // Icon-only badge for course visibility. It has the same minimum height as the
        // pending-count badge, so the two sit at matching heights in the row.
        StatusBadge(
            modifier = Modifier.heightIn(21.25.dp),
            icon = enrollment.course.visibility.toBadgeIcon(),
            containerColor = MaterialTheme.colorScheme.tertiaryContainer
                .copy(alpha = 0.3f),
            contentColor = MaterialTheme.colorScheme.onTertiaryContainer
                .copy(alpha = 0.8f),
            enabled = enabled
        )
        // The pending badge, and the animation that drives it, exist only while the count is above
        // zero. For a count of zero or below, neither is composed.
        if (enrollment.pendingUsersCount > 0) {
            // Rocks the pending-count badge back and forth to draw attention
            val transition = rememberInfiniteTransition()
            // The angle sweeps linearly from -10 to 10 degrees in 500 ms and then back, because of
            // RepeatMode.Reverse. One full rock therefore takes one second and repeats for as long
            // as the badge stays composed.
            val angle by transition.animateFloat(
                initialValue = -10f,
                targetValue = 10f,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 500,
                        easing = LinearEasing
                    ),
                    repeatMode = RepeatMode.Reverse
                ),
            )
            Spacer(modifier = Modifier.width(4.dp))
            // rotate only changes drawing, so the badge's layout slot does not move while it
            // rocks. widthIn(24.dp) keeps a short count such as "2" at least 24 dp wide.
            StatusBadge(
                modifier = Modifier
                    .rotate(angle)
                    .heightIn(21.25.dp)
                    .widthIn(24.dp),
                containerColor = MaterialTheme.colorScheme.primaryContainer
                    .copy(alpha = 0.3f),
                contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                    .copy(alpha = 0.8f),
                text = enrollment.pendingUsersCount.toString(),
                fontWeight = FontWeight.Medium,
                enabled = enabled
            )
        }
    }
}

/**
 * Shows the course description on one line, with a pin icon at the end for pinned enrollments.
 */
@Composable
private fun EnrollmentItemSubtitle(enrollment: EnrollmentUi, enabled: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An empty description falls back to a string resource. The Arabic font check runs on the
        // raw description, not on the fallback text that is actually shown.
        Text(
            text = enrollment.course.description.ifEmpty {
                stringResource(R.string.file_has_no_description)
            },
            modifier = Modifier.weight(1f),
            fontFamily = if (enrollment.course.description.isProbablyArabic()) arabicFontFamily
            else null,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The pin icon is purely decorative, so it has no content description. When disabled it is
        // tinted with onSurface at 26% alpha.
        if (enrollment.isPinned)
            Icon(
                imageVector = Symbols.Filled.Keep,
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .padding(vertical = 2.dp)
                    .padding(start = 2.dp),
                tint = if (enabled) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.26f),
            )
    }
}

/**
 * The when expression covers all three visibility values with no else branch. A new
 * CourseVisibility value therefore fails to compile until it gets an icon here.
 */
@Composable
private fun CourseVisibility.toBadgeIcon(): ImageVector = when (this) {
    CourseVisibility.Public -> Symbols.Outlined.Public
    CourseVisibility.ParticipantsOnly -> Symbols.Outlined.Groups
    CourseVisibility.Hidden -> Symbols.Outlined.VisibilityOff
}




/**
 * Student enrollment with public visibility, pinned and two pending users. The row shows the pin
 * icon and a rocking "2" badge.
 */
@WissenPreview
@Composable
private fun CoursesListScreenEnrollmentItemPreview() {
    val enrollment = EnrollmentUi(
        participant = ParticipantUi(
            id = "1",
            role = ParticipantRole.Student,
            pendingStatus = PendingStatus.Invitation
        ),
        course = CourseUi(
            id = "101",
            name = "Introduction to Compose",
            description = "Learn the basics of Jetpack Compose.",
            isEnabled = true,
            visibility = CourseVisibility.Public,
            instructorId = ""
        ),
        isPinned = true ,
        pendingUsersCount = 2
    )
    WissenTheme {
        CoursesListScreenEnrollmentItem(enrollment = enrollment)
    }
}

/**
 * Instructor enrollment with participants-only visibility and not pinned. The pending badge still
 * appears because the count is 2.
 */
@WissenPreview
@Composable
private fun CoursesListScreenEnrollmentItemPreviewTeacher() {
    val enrollment = EnrollmentUi(
        participant = ParticipantUi(
            id = "2",
            role = ParticipantRole.Instructor,
            pendingStatus = PendingStatus.None
        ),
        course = CourseUi(
            id = "102",
            name = "Advanced Compose",
            description = "Dive deeper into Jetpack Compose.",
            isEnabled = true,
            visibility = CourseVisibility.ParticipantsOnly,
            instructorId = ""
        ),
        isPinned = false,
        pendingUsersCount = 2
    )
    WissenTheme {
        CoursesListScreenEnrollmentItem(enrollment = enrollment)
    }
}

/**
 * Instructor enrollment whose course has isEnabled set to false. It is rendered with the item's
 * default parameters, so enabled and clickable both stay true.
 */
@WissenPreview
@Composable
private fun CoursesListScreenEnrollmentItemPreviewDisabled() {
    val enrollment = EnrollmentUi(
        participant = ParticipantUi(
            id = "3",
            role = ParticipantRole.Instructor,
            pendingStatus = PendingStatus.None
        ),
        course = CourseUi(
            id = "103",
            name = "Compose Masterclass",
            description = "An expert-level course on Jetpack Compose.",
            isEnabled = false,
            visibility = CourseVisibility.ParticipantsOnly,
            instructorId = ""
        ),
        isPinned = false,
        pendingUsersCount = 2
    )
    WissenTheme {
        CoursesListScreenEnrollmentItem(enrollment = enrollment)
    }
}
