/*
 * Renders the course-join screen body as a callable object. The caller builds it with the current
 * CourseJoinState, a back callback, an intent sink and a shared enabled flag, then invokes it with
 * a showContent switch. When showContent is false, it shows the invite-loading error and a back
 * button. Otherwise it shows the course name and description, an optional in-course name field and
 * a join button. Edits and the join tap are only sent out through onIntent, and the result comes
 * back as a new uiState.
 */
package com.alnovex.ospace.app.courses.presentation.coursejoin

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.isProbablyArabic
import com.alnovex.ospace.app.courses.presentation.coursejoin.viewmodel.CourseJoinState
import com.alnovex.ospace.app.courses.presentation.coursejoin.viewmodel.CourseJoinUiIntent
import com.alnovex.ospace.app.main.theme.arabicFontFamily

/**
 * uiState is a fixed constructor value, so a new instance must be built for each new state before
 * the screen can show it.
 */
class CourseJoinAnimatedContent(
    private val uiState: CourseJoinState,
    private val onNavigateBack: () -> Unit,
    private val onIntent: (CourseJoinUiIntent) -> Unit,
    private val enabledState: State<Boolean>,
) {
    /**
     * enabledState is read through .value during composition, so a change to it recomposes the
     * field and button even while uiState stays the same.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, showContent: Boolean) {
        if (!showContent) {
            // The invite could not be loaded: show the error and a way back
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null loadingInviteError becomes an empty string, so the column then shows only
                // blank text above the back button.
                Text(
                    text = uiState.loadingInviteError?.asString() ?: "",
                    modifier = Modifier.padding(bottom = 24.dp),
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )

                // Leaving goes through onNavigateBack, not through onIntent.
                Button(
                    onClick = onNavigateBack,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .height(48.dp),
                    content = { Text(text = stringResource(R.string.go_back)) }
                )
            }
        } else {
            // Unlike the centred error column, this one is laid out top-start and does not fill
            // the height, so the form sits at the top of its container.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The font switches to arabicFontFamily when isProbablyArabic judges the name to
                // be Arabic. A null family keeps the font from the titleLarge style.
                Text(
                    text = uiState.courseName,
                    modifier = Modifier
                        .padding(bottom = 4.dp),
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight= FontWeight.Bold),
                    fontFamily = if (uiState.courseName.isProbablyArabic()) {
                        arabicFontFamily
                    } else {
                        null
                    }
                )

                // Runs the same Arabic check as the name but on its own, so a Latin name and an
                // Arabic description each get a fitting family. Text past two lines is cut off.
                Text(
                    text = uiState.courseDescription,
                    modifier = Modifier
                        .padding(bottom = 16.dp),
                    style = MaterialTheme.typography.bodyLarge,
                    maxLines = 2,
                    fontFamily = if (uiState.courseDescription.isProbablyArabic()) {
                        arabicFontFamily
                    } else {
                        null
                    },
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )

                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f)
                )

                // The name field appears only when the state allows it. Otherwise the join button
                // is the only control.
                if (uiState.isEnterInCourseNameEnabled) {
                    // The field is controlled: its value comes from uiState.inCourseName, and each
                    // keystroke only emits InCourseNameChanged, so typed text shows once a new
                    // state carries it. supportingText is null when there is no error, so no
                    // helper line is drawn, and isError uses the same null check.
                    OutlinedTextField(
                        value = uiState.inCourseName,
                        onValueChange = {
                            onIntent(
                                CourseJoinUiIntent.InCourseNameChanged(
                                    it
                                )
                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        enabled = enabledState.value,
                        label = { Text(text = stringResource(R.string.name_in_course)) },
                        leadingIcon = { Icon(Icons.Default.Badge, contentDescription = null) },
                        supportingText = uiState.inCourseNameError?.let { { Text(text = uiState.inCourseNameError?.asString() ?: "") } },
                        isError = uiState.inCourseNameError != null,
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Words,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done,
                        ),
                        singleLine = true,
                    )
                }

                // Tapping the button sends JoinCourse. The label comes from JoinButtonLabel, whose
                // Content is a RowScope extension, so it is called with run inside the button's
                // row content.
                Button(
                    onClick = { onIntent(CourseJoinUiIntent.JoinCourse) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    enabled = enabledState.value,
                    shape = MaterialTheme.shapes.extraSmall,
                    content = { JoinButtonLabel(uiState).run { Content() } }
                )
            }
        }
    }
}
