/*
 * Renders a tappable summary card from an EnrollmentSummary. Five texts stack in one column: a
 * small primary-colored label, then the course name, then a label, then the course description,
 * and finally a line that joins the enrolled-on label, the enrollment date and the role's display
 * string with a middle dot. Nothing is kept as state, and any change to the summary simply redraws
 * the card.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.courses.presentation._uimodels.toUiString
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.EnrollmentSummary

/**
 * The overview header of the More tab: the course's name and description, the enrollment date and
 * the participant's role. Tapping it calls onClick.
 */
@Composable
fun EnrollmentOverview(
    summary: EnrollmentSummary,
    onClick: () -> Unit,
) {
    // clickable comes before padding in the modifier chain, so taps on the 16 dp padding also call
    // onClick.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp)
    ) {
        Text(
            text = stringResource(R.string.course_overview),
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.primary,
        )
        Text(
            text = summary.courseName,
            style = MaterialTheme.typography.titleLarge,
        )
        Text(
            text = stringResource(R.string.about_this_course),
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier.padding(top = 8.dp),
        )
        Text(
            text = summary.courseDescription,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The label and the values are joined in this fixed order with spaces. The date appears in
        // its string form, and the role appears through toUiString.
        Text(
            text = "${stringResource(R.string.enrolled_on)} ${summary.enrollmentDate} · ${summary.participantRole.toUiString()}",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(top = 8.dp),
        )
    }
}
