/*
 * Turns a participant role into its localized display name with stringResource. It is a
 * Composable, so it can only be called during composition, and the when has a branch for each role
 * with no else.
 */
package com.alnovex.ospace.app.courses.presentation._uimodels

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole

@Composable
fun ParticipantRole.toUiString(): String {
    return when (this) {
        ParticipantRole.Instructor -> stringResource(R.string.instructor)
        ParticipantRole.Assistant -> stringResource(R.string.assistant)
        ParticipantRole.Student -> stringResource(R.string.student)
    }
}
