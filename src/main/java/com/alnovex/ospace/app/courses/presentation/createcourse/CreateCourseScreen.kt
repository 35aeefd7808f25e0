/*
 * Renders the course-creation form and connects it to a Hilt-provided view model.
 * CreateCourseRoute collects the view model's state and passes that state, the view model's
 * one-shot event flow and its intent handler into the stateless CreateCourseScreen. Every edit,
 * visibility choice and FAB press goes back to the view model as an intent. The screen reacts to
 * events by navigating back on success or by showing a snackbar, and while state.isLoading is true
 * its inputs are disabled and the heading is dimmed.
 */
package com.alnovex.ospace.app.courses.presentation.createcourse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.nestedscroll.nestedScroll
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
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.courses.presentation.createcourse.componenets.CourseVisibilityOptions
import com.alnovex.ospace.app.courses.presentation.createcourse.componenets.CreateCourseScreenFab
import com.alnovex.ospace.app.courses.presentation.createcourse.componenets.CreateCourseScreenTopAppBar
import com.alnovex.ospace.app.courses.presentation.createcourse.uimodels.CourseVisibilityOption
import com.alnovex.ospace.app.courses.presentation.createcourse.viewmodel.CreateCourseUiEvent
import com.alnovex.ospace.app.courses.presentation.createcourse.viewmodel.CreateCourseUiIntent
import com.alnovex.ospace.app.courses.presentation.createcourse.viewmodel.CreateCourseUiState
import com.alnovex.ospace.app.courses.presentation.createcourse.viewmodel.CreateCourseViewModel
import com.alnovex.ospace.app.main.theme.WissenTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

/**
 * The model defaults to hiltViewModel(), so callers usually pass only onNavigateBack. Another
 * instance can be injected in its place.
 */
@Composable
fun CreateCourseRoute(
    model: CreateCourseViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
) {
    with(model) {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
        // each new uiState emission recomposes the screen.
        val state by uiState.collectAsStateWithLifecycle()
        CreateCourseScreen(
            state = state,
            flow = uiEventsChannel,
            onIntent = model::onIntent,
            onNavigateBack = onNavigateBack,
        )
    }
}

/**
 * Every parameter has a default, so the preview can call this with no arguments. With emptyFlow
 * the event collector finishes at once and never fires.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("LongMethod")
private fun CreateCourseScreen(
    state: CreateCourseUiState = CreateCourseUiState(),
    flow: Flow<CreateCourseUiEvent> = emptyFlow(),
    onIntent: (CreateCourseUiIntent) -> Unit = {},
    onNavigateBack: () -> Unit = {},
) {
    val context = LocalContext.current
    val snackBarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // The same behaviour object goes to both the Scaffold's nestedScroll and the top bar, which
    // lets the bar react to scrolling of the form's column.
    val scrollBehaviour = TopAppBarDefaults.pinnedScrollBehavior()

    // Keyed on Unit, this runs once per entry into composition and is not restarted if flow or
    // onNavigateBack change later. It is cancelled when the screen leaves composition.
    LaunchedEffect(key1 = Unit) {
        flow.collect { event ->
            when (event) {
                is CreateCourseUiEvent.CourseCreatedSuccessfully -> onNavigateBack()
                is CreateCourseUiEvent.ShowSnackbar -> coroutineScope.launch {
                    // showSnackbar suspends until the snackbar is dismissed. Launching it in its
                    // own coroutine keeps the collector free to handle later events, such as a
                    // success event arriving while a message is still visible.
                    snackBarHostState.showSnackbar(event.message.asString(context))
                }
            }
        }
    }

    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehaviour.nestedScrollConnection),
        topBar = {
            CreateCourseScreenTopAppBar(
                scrollBehavior = scrollBehaviour,
                onNavigateBack = onNavigateBack,
            )
        },
        floatingActionButton = {
            CreateCourseScreenFab {
                // The FAB only sends the intent. Validation happens in the view model, and
                // navigation waits until a CourseCreatedSuccessfully event comes back through the
                // flow.
                onIntent(CreateCourseUiIntent.CreateCourse)
            }
        },
        snackbarHost = {
            SnackbarHost(hostState = snackBarHostState)
        },
    ) { scaffoldPadding ->
        Column(
            modifier = Modifier
                .padding(scaffoldPadding)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Placed above the fields. The same isLoading flag also disables every input below it.
            LoadingIndicator(
                isLoading = state.isLoading,
                modifier = Modifier.padding(bottom = 8.dp),
            )

            // The field is controlled by state.name, so each keystroke goes through the view model
            // and shows up only after the new state is emitted. A non-null nameError turns the
            // field red and shows the message as supporting text.
            OutlinedTextField(
                value = state.name,
                onValueChange = {
                    onIntent(CreateCourseUiIntent.CourseNameChanged(it))
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = !state.isLoading,
                label = {
                    run {
                        Text(text = "Course Name")
                    }
                },
                supportingText = state.nameError?.let {
                    { Text(text = it.asString()) }
                },
                isError = state.nameError != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Next,
                ),
                singleLine = true,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Setting minLines and maxLines both to 3 keeps the field at a fixed three-line
            // height, and longer descriptions scroll inside it.
            OutlinedTextField(
                value = state.description,
                onValueChange = {
                    onIntent(CreateCourseUiIntent.CourseDescriptionChanged(it))
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = !state.isLoading,
                label = {
                    run {
                        Text(text = "Course Description")
                    }
                },
                supportingText = state.descriptionError?.let {
                    { Text(text = it.asString()) }
                },
                isError = state.descriptionError != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Next,
                ),
                minLines = 3,
                maxLines = 3,
                singleLine = false,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // This text is seeded once from state.maxWatchCountForVideoPerParticipant and after
            // that is owned by this field. That lets it show input the view model never receives,
            // such as an empty string.
            val localMaxVideosPerParticipantState = remember {
                mutableStateOf(
                    state.maxWatchCountForVideoPerParticipant.toString(),
                )
            }

            // Traced cases: "7" is stored and sent as 7. "" is stored, but toIntOrNull returns
            // null, so nothing is sent and the view model keeps its last value. Input like "abc"
            // or "-" returns early with the text unchanged.
            OutlinedTextField(
                value = localMaxVideosPerParticipantState.value,
                onValueChange = {
                    // An empty field is kept while typing; only 1..10 is forwarded
                    if (it.isEmpty()) {
                        localMaxVideosPerParticipantState.value = it
                    }
                    val currentValue = it.toIntOrNull() ?: return@OutlinedTextField
                    if (currentValue in (1 until 11)) {
                        // The range 1 until 11 covers 1 to 10. "10" passes. "0" and "11" parse but
                        // fail the range, so neither the text nor the view model changes and the
                        // field keeps its previous digits.
                        localMaxVideosPerParticipantState.value = it
                        // The intent carries the parsed Int, not the raw text.
                        onIntent(
                            CreateCourseUiIntent.CourseMaxViewCountChanged(currentValue),
                        )
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = !state.isLoading,
                label = {
                    Text(text = "Max Videos Per Participant")
                },
                placeholder = {
                    Text(text = "3")
                },
                supportingText = {
                    Text(text = "You can configure minimum 1 and maximum 10")
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                isError = false,
                singleLine = true,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // A Text has no enabled flag, so while loading its alpha drops to 0.38, the value
            // Material uses for disabled content. This matches the disabled fields around it.
            Text(
                text = stringResource(id = R.string.visibility),
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .alpha(if (!state.isLoading) 1f else 0.38f),
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The choices always come from the fixed CourseVisibilityOption.options list. The
            // highlighted one is state.visibility, which changes only after the view model handles
            // the intent.
            CourseVisibilityOptions(
                visibilityOptions = CourseVisibilityOption.options,
                selectedOption = state.visibility,
                onOptionClick = { option ->
                    onIntent(CreateCourseUiIntent.CourseVisibilityChanged(option))
                },
                enabled = !state.isLoading,
            )

            // Adds 128 dp of scrollable space after the options, so they can be scrolled above the
            // area covered by the floating action button.
            Spacer(modifier = Modifier.height(128.dp))
        }
    }
}

/**
 * Renders the form with a default CreateCourseUiState and no events, with no view model involved.
 */
@WissenPreview
@Composable
fun CreateCourseScreenPreview() {
    WissenTheme {
        CreateCourseScreen()
    }
}
