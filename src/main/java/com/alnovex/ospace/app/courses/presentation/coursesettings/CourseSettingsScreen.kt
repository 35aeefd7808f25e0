/*
 * Builds the Compose screen for editing a course's name, description, per-participant watch count
 * and visibility. CourseSettingsRoute gets the view model, collects its state with lifecycle
 * awareness and passes it to the stateless CourseSettingsScreen, which renders the values and
 * turns every edit and the save tap into a CourseSettingsUiIntent sent to the view model. Updated
 * values come back through uiState, so the fields show what the view model holds. One-off events
 * travel on a separate stream: a snackbar message is shown in the scaffold, and ChangesSaved shows
 * a toast and then navigates back.
 */
package com.alnovex.ospace.app.courses.presentation.coursesettings

import android.widget.Toast
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.LoadingIndicator
import com.alnovex.ospace.app.common.presentation.utils.collectInLaunchedEffectWithLifecycle
import com.alnovex.ospace.app.courses.presentation.coursesettings.viewmodel.CourseSettingsUiEvent
import com.alnovex.ospace.app.courses.presentation.coursesettings.viewmodel.CourseSettingsUiIntent
import com.alnovex.ospace.app.courses.presentation.coursesettings.viewmodel.CourseSettingsUiState
import com.alnovex.ospace.app.courses.presentation.coursesettings.viewmodel.CourseSettingsViewModel
import com.alnovex.ospace.app.courses.presentation.createcourse.componenets.CourseVisibilityOptions
import com.alnovex.ospace.app.courses.presentation.createcourse.uimodels.CourseVisibilityOption

/**
 * Wires the view model to the screen; onNavigateBack is used both by the back arrow and after a
 * successful save.
 */
@Composable
fun CourseSettingsRoute(
    model: CourseSettingsViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
) {
    // The context is captured here because the event handler below runs in a coroutine, where
    // composition locals cannot be read.
    val context = LocalContext.current

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the UI
    // does not consume updates while it is off screen.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val uiEvents = model.uiEvents

    // remember keeps one SnackbarHostState across recompositions, so a snackbar already shown is
    // not lost when the state changes.
    val snackbarHostState = remember { SnackbarHostState() }
    val onIntent = model::onIntent
    // Events are handled as they are emitted rather than read from state, so each snackbar or
    // navigation runs once per emission instead of on every recomposition.
    uiEvents.collectInLaunchedEffectWithLifecycle {
        when (it) {
            is CourseSettingsUiEvent.ShowSnackbar -> {
                // showSnackbar suspends until the snackbar is dismissed or times out, so this
                // branch does not finish until then.
                snackbarHostState.showSnackbar(
                    message = it.message.asString(context)
                )
            }

            // The toast is shown before navigating back because it is displayed by the system and
            // stays visible after this screen leaves.
            CourseSettingsUiEvent.ChangesSaved -> {
                Toast.makeText(
                    context,
                    context.getString(R.string.changes_saved),
                    Toast.LENGTH_SHORT
                ).show()
                onNavigateBack()
            }
        }
    }
    CourseSettingsScreen(
        state = uiState,
        snackbarHostState = snackbarHostState,
        onIntent = onIntent,
        onNavigateBack = onNavigateBack
    )
}


/**
 * Stateless UI whose parameters all have defaults, so it can be shown without a view model; it
 * only reads state and reports user actions through onIntent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CourseSettingsScreen(
    state: CourseSettingsUiState = CourseSettingsUiState(),
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onIntent: (CourseSettingsUiIntent) -> Unit = {},
    onNavigateBack: () -> Unit = {},
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.course_settings)) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        // A null contentDescription gives the icon no spoken label of its own.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                }
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState
            )
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                text = { Text(stringResource(R.string.save_changes)) },
                icon = {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null
                    )
                },
                onClick = { onIntent(CourseSettingsUiIntent.SaveChanges) }
            )
        }
    ) {
        // padding(it) applies the scaffold's insets so content does not sit under the top bar, and
        // verticalScroll lets the form scroll when it is taller than the screen.
        Column(
            modifier = Modifier
                .padding(it)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // While isLoading is true, every input below is disabled, so edits cannot race with a
            // load or a save.
            LoadingIndicator(
                isLoading = state.isLoading,
                modifier = Modifier.padding(bottom = 8.dp)
            )
            // Controlled field: it shows only state.name, and typed text appears once the view
            // model updates that value.
            OutlinedTextField(
                value = state.name,
                onValueChange = {
                    onIntent(
                        CourseSettingsUiIntent.CourseNameChanged(
                            it
                        )
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = !state.isLoading,
                label = { Text(stringResource(R.string.course_name)) },
                supportingText = state.nameError?.let { error ->
                    {
                        // LocalContext is read inside the supporting-text composable, so the error
                        // resolves against the current context on each recomposition.
                        Text(error.asString(LocalContext.current))
                    }
                },
                isError = state.nameError != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The description is fixed at three visible lines, and the Next IME action moves focus
            // on to the watch count field.
            OutlinedTextField(
                value = state.description,
                onValueChange = {
                    onIntent(
                        CourseSettingsUiIntent.CourseDescriptionChanged(
                            it
                        )
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = !state.isLoading,
                label = {
                    Text(
                        stringResource(R.string.course_description)
                    )
                },
                supportingText = state.descriptionError?.let { error ->
                    {
                        Text(error.asString(LocalContext.current))
                    }
                },
                isError = state.descriptionError != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Next
                ),
                singleLine = false, maxLines = 3, minLines = 3
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Local text state keyed on the view model's count lets the user type intermediate
            // text; whenever the stored count changes, the text is rebuilt from that number.
            val view = remember(state.maxWatchCountForFilePerParticipant) {
                mutableStateOf(state.maxWatchCountForFilePerParticipant.toString())
            }
            // The field accepts an empty string locally without sending an intent, and it forwards
            // only whole numbers from 1 to 10. Typing "12" after "1" parses as 12, which is out of
            // range, so the field keeps "1". "0" and non-digits are ignored. If the field is
            // cleared, the view model still holds the previous count.
            OutlinedTextField(
                value = view.value,
                onValueChange = {
                    if (it.length == 0) view.value = it
                    it.toIntOrNull()?.let { count ->
                        if (count in 1..10) {
                            // The local text is set first so the field shows the accepted input;
                            // with "03", for example, it shows "03" until the intent changes the
                            // stored count to 3 and the remember key rebuilds the text as "3".
                            view.value = it
                            onIntent(
                                CourseSettingsUiIntent.CourseMaxViewCountChanged(count)
                            )
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = !state.isLoading,
                label = {
                    Text(
                        stringResource(R.string.watch_count)
                    )
                },
                placeholder = {
                    Text("5")
                },
                supportingText = {
                    Text("This is maximum count user can try to watch a file")
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                singleLine = true
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Text has no enabled flag, so alpha dims the heading while loading to match the
            // disabled inputs around it.
            Text(
                text = stringResource(R.string.visibility),
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, top = 16.dp)
                    .alpha(if (state.isLoading) 0.38f else 1f),
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The options come from the fixed CourseVisibilityOption.options list; the highlighted
            // one comes from state.visibility, and a click only sends an intent.
            CourseVisibilityOptions(
                visibilityOptions = CourseVisibilityOption.options,
                onOptionClick = {
                    onIntent(
                        CourseSettingsUiIntent.CourseVisibilityChanged(
                            it
                        )
                    )
                },
                selectedOption = state.visibility,
                enabled = !state.isLoading
            )
            // This space at the bottom lets the user scroll the last visibility options above the
            // floating save button instead of leaving them under it.
            Spacer(modifier = Modifier.height(128.dp))
        }
    }
}
