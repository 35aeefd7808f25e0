/*
 * Chooses the join button's text from the enrollment flag and shows it in upper case.
 */
package com.alnovex.ospace.app.courses.presentation.coursejoin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.courses.presentation.coursejoin.viewmodel.CourseJoinState

import java.util.Locale

class JoinButtonLabel(
    private val uiState: CourseJoinState,
) {
    @Composable
    fun RowScope.Content() {
        // Locale.ROOT keeps the upper-casing independent of the device language. For example,
        // under a Turkish locale an i does not become a dotted İ.
        Text(
            text = if (uiState.isAlreadyEnrolled)
                stringResource(R.string.you_have_registered_to_this_course)
                    .uppercase(locale = Locale.ROOT)
            else
                stringResource(R.string.join)
                    .uppercase(locale = Locale.ROOT),
            fontWeight = FontWeight.Medium
        )
    }
}
