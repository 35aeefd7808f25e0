/*
 * Builds the folder-creation form and ties it to a Hilt-provided view model. CreateFolderRoute
 * collects the view model's state and its one-shot event channel. Snackbar events become messages,
 * and FolderCreated becomes back navigation. CreateFolderScreen holds no state of its own: each
 * text edit, visibility pick and FAB click is sent up as a CreateFolderUiIntent, and the resulting
 * state comes back down on recomposition. While isLoading is true the inputs are disabled and the
 * FAB ignores clicks.
 */
package com.alnovex.ospace.app.courses.presentation.createfolder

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
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.LoadingIndicator
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.courses.presentation._components.ContentVisibilityOptions
import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility
import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility.Companion.toUiText
import com.alnovex.ospace.app.courses.presentation.createfolder.components.CreateFolderScreenFab
import com.alnovex.ospace.app.courses.presentation.createfolder.components.CreateFolderScreenTopAppBar
import com.alnovex.ospace.app.courses.presentation.createfolder.viewmodel.CreateFolderUiEvent
import com.alnovex.ospace.app.courses.presentation.createfolder.viewmodel.CreateFolderUiIntent
import com.alnovex.ospace.app.courses.presentation.createfolder.viewmodel.CreateFolderUiState
import com.alnovex.ospace.app.courses.presentation.createfolder.viewmodel.CreateFolderViewModel
import com.alnovex.ospace.app.main.theme.WissenTheme

@Composable
fun CreateFolderRoute(
    viewModel: CreateFolderViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
) {
    // The application context is read once and used only to resolve snackbar message text inside
    // the event collector below.
    val context = LocalContext.current.applicationContext
    // Remembered so one host survives recomposition; the collector and the Scaffold's SnackbarHost
    // must share this instance, or shown messages would go to a host that is not on screen.
    val snackbarHostState = remember { SnackbarHostState() }
    // Each new state emitted by the view model recomposes the screen, and collection pauses while
    // the lifecycle is below its active state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // One-shot events from the view model: snackbar messages and navigation
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, so one collector lives as long as this composition. showSnackbar suspends
        // until the snackbar is dismissed, so a later event, including FolderCreated, waits for the
        // current message.
        viewModel.uiEventsChannel.collect { event ->
            when (event) {
                is CreateFolderUiEvent.ShowSnackbar -> snackbarHostState.showSnackbar(event.message.asString(context))
                is CreateFolderUiEvent.FolderCreated -> onNavigateBack()
            }
        }
    }

    // The route passes its onNavigateBack to the screen as well, so the top bar's back action and
    // a FolderCreated event lead to the same navigation.
    CreateFolderScreen(
        createFolderUiState = uiState,
        onIntent = viewModel::onIntent,
        snackbarHostState = snackbarHostState,
        onNavigateBack = onNavigateBack,
    )
}

/**
 * Every parameter has a default so the preview can call this with no arguments.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CreateFolderScreen(
    createFolderUiState: CreateFolderUiState = CreateFolderUiState(),
    onIntent: (CreateFolderUiIntent) -> Unit = {},
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    onNavigateBack: () -> Unit = {}
) {
    // This behavior is wired to the content column through nestedScroll below; without that
    // connection the top bar would not see the column's scrolling.
    val topBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    // The FAB click is dropped while isLoading is true, so a create request already running is not
    // sent again; the same flag disables every input below.
    Scaffold(
        topBar = {
            CreateFolderScreenTopAppBar(
                scrollBehavior = topBarScrollBehavior,
                onNavigateBack = onNavigateBack
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        },
        floatingActionButton = {
            CreateFolderScreenFab(
                onClick = {
                    if (!createFolderUiState.isLoading) onIntent(CreateFolderUiIntent.CreateFolder)
                }
            )
        },
    ) { scaffoldPadding ->
        val onFolderNameChanged = remember(onIntent) { { text: String -> onIntent(CreateFolderUiIntent.FolderNameChanged(text)) } }
        // These lambdas are remembered with onIntent as the key, so the fields get the same
        // callback instances across recompositions until onIntent itself changes.
        val onFolderDescriptionChanged = remember(onIntent) { { text: String -> onIntent(CreateFolderUiIntent.FolderDescriptionChanged(text)) } }
        val onFolderVisibilityChanged = remember(onIntent) { { visibility: ContentVisibility -> onIntent(CreateFolderUiIntent.FolderVisibilityChanged(visibility)) } }

        // padding comes first so the scrollable area stays inside the scaffold insets, and
        // nestedScroll sits outside verticalScroll so the column's scroll deltas reach the top bar
        // behavior.
        Column(
            modifier = Modifier
                .padding(scaffoldPadding)
                .nestedScroll(topBarScrollBehavior.nestedScrollConnection)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LoadingIndicator(
                isLoading = createFolderUiState.isLoading,
                modifier = Modifier.padding(bottom = 8.dp)
            )
            // Error text and error styling both come from folderNameError: when it is null the
            // supporting slot is null and isError is false, and a non-null error turns on both at
            // once.
            OutlinedTextField(
                value = createFolderUiState.folderName,
                onValueChange = onFolderNameChanged,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                enabled = !createFolderUiState.isLoading,
                label = { Text(text = stringResource(id = R.string.folder_name)) },
                supportingText = createFolderUiState.folderNameError?.let { error ->
                    { Text(text = error.asString()) }
                },
                isError = createFolderUiState.folderNameError != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )
            Spacer(modifier = Modifier.height(8.dp))
            // minLines and maxLines are both 3, so the field stays three lines tall whether it is
            // empty or full, and longer descriptions scroll inside it.
            OutlinedTextField(
                value = createFolderUiState.folderDescription,
                onValueChange = onFolderDescriptionChanged,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = !createFolderUiState.isLoading,
                label = { Text(text = stringResource(id = R.string.folder_description)) },
                supportingText = createFolderUiState.folderDescriptionError?.let { error ->
                    { Text(text = error.asString()) }
                },
                isError = createFolderUiState.folderDescriptionError != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Next
                ),
                singleLine = false,
                maxLines = 3,
                minLines = 3,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // entries lists every ContentVisibility value in declaration order, and each one is
            // labelled through toUiText; the highlighted option is whatever the state currently
            // holds.
            ContentVisibilityOptions(
                visibilityOptions = ContentVisibility.entries,
                headline = { visibility -> visibility.toUiText().asString() },
                selectedOption = createFolderUiState.folderVisibility,
                onOptionClick = onFolderVisibilityChanged,
                enabled = !createFolderUiState.isLoading,
            )
            // Trailing space at the end of the scrolling column lets the last options be scrolled
            // up from behind the floating action button.
            Spacer(modifier = Modifier.height(128.dp))
        }
    }

}

/**
 * The preview renders the default empty state with no-op callbacks and a fresh SnackbarHostState,
 * so no view model is involved.
 */
@WissenPreview
@Composable
private fun CreateFolderScreenPreview() {
    WissenTheme {
        CreateFolderScreen()
    }
}
