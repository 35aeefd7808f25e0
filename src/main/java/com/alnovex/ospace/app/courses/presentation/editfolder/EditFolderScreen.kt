/*
 * Renders the folder-editing screen in Jetpack Compose and connects it to EditFolderViewModel.
 * EditFolderRoute collects the view model's state with lifecycle awareness and handles one-off
 * events: it shows snackbar messages, and after a save it shows a toast and then navigates back.
 * EditFolderScreen holds no state of its own. It draws the name field, the description field and
 * the visibility options from EditFolderUiState, and turns every edit, selection and the save
 * button into an EditFolderUiIntent passed to onIntent. While the state is loading, all inputs are
 * disabled, though the save button stays enabled.
 */
package com.alnovex.ospace.app.courses.presentation.editfolder

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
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
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.common.presentation.utils.collectInLaunchedEffectWithLifecycle
import com.alnovex.ospace.app.courses.presentation._components.ContentVisibilityOptions
import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility
import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility.Companion.toUiText
import com.alnovex.ospace.app.courses.presentation.editfolder.viewmodel.EditFolderUiEvent
import com.alnovex.ospace.app.courses.presentation.editfolder.viewmodel.EditFolderUiIntent
import com.alnovex.ospace.app.courses.presentation.editfolder.viewmodel.EditFolderUiState
import com.alnovex.ospace.app.courses.presentation.editfolder.viewmodel.EditFolderViewModel

@Composable
fun EditFolderRoute(
    model: EditFolderViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
) {
    // The context is read during composition because the event lambda runs outside composition,
    // where UiText and string resources must be resolved with an explicit context.
    val ctx = LocalContext.current

    val state by model.uiState.collectAsStateWithLifecycle()
    // Remembered so the same host survives recompositions. The event handler and the Scaffold's
    // SnackbarHost share this instance, so messages appear in this screen's snackbar area.
    val snackbarHostState = remember { SnackbarHostState() }

    model.uiEvents.collectInLaunchedEffectWithLifecycle { event ->
        when (event) {
            is EditFolderUiEvent.ShowSnackbar -> {
                // showSnackbar suspends until the snackbar is dismissed or times out.
                snackbarHostState.showSnackbar(message = event.message.asString(ctx))
            }

            is EditFolderUiEvent.ChangesSaved -> {
                // The toast is shown before onNavigateBack, so the confirmation stays visible
                // after this screen leaves.
                Toast.makeText(
                    ctx,
                    ctx.getString(R.string.changes_saved),
                    Toast.LENGTH_SHORT
                ).show()
                onNavigateBack()
            }
        }
    }

    // Passes the view model's onIntent as a function reference, so the screen never touches the
    // view model directly and can be previewed with its defaults.
    EditFolderScreen(
        state = state,
        snackbarHostState = snackbarHostState,
        onIntent = model::onIntent,
        onNavigateBack = onNavigateBack
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditFolderScreen(
    state: EditFolderUiState = EditFolderUiState(),
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onIntent: (EditFolderUiIntent) -> Unit = {},
    onNavigateBack: () -> Unit = {},
) {
    // With pinned behaviour, the top bar never scrolls away. It only reacts to content scrolling
    // through the nestedScroll connection attached to the Column below.
    val topBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    // The content padding from the Scaffold is applied to the Column so the fields are not drawn
    // under the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { EditFolderTitle() },
                navigationIcon = {
                    BackNavigationIcon(onClick = onNavigateBack)
                },
                scrollBehavior = topBarScrollBehavior,
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = { onIntent(EditFolderUiIntent.SaveChanges) },
                icon = { SaveIcon() },
                text = { SaveText() },
            )
        }
    ) { padding ->
        Column(
            Modifier
                .padding(padding)
                .nestedScroll(topBarScrollBehavior.nestedScrollConnection)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LoadingIndicator(
                isLoading = state.isLoading,
                modifier = Modifier.padding(
                    bottom = 8.dp,
                )
            )

            // The outer let yields a composable lambda only when folderNameError is non-null. For
            // example, a null error gives a null supportingText and isError false, so no
            // supporting row is shown. A non-null error shows its text and the error colours.
            OutlinedTextField(
                value = state.folderName,
                onValueChange = { onIntent(EditFolderUiIntent.FolderNameChanged(it)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = !state.isLoading,
                label = { FolderNameLabel() },
                supportingText = state.folderNameError?.let { { FolderNameError(message = it) } },
                isError = state.folderNameError != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Setting minLines and maxLines both to 3 keeps the field at a fixed height of three
            // lines. Longer text scrolls inside the field rather than growing the form.
            OutlinedTextField(
                value = state.folderDescription,
                onValueChange = { onIntent(EditFolderUiIntent.FolderDescriptionChanged(it)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                enabled = !state.isLoading,
                label = { FolderDescriptionLabel() },
                supportingText = state.folderDescriptionError?.let {
                    { FolderDescriptionError(message = it) }
                },
                isError = state.folderDescriptionError != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Next
                ),
                singleLine = false,
                minLines = 3,
                maxLines = 3
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Every ContentVisibility entry is offered, in declaration order. The option equal to
            // state.folderVisibility is marked as selected.
            ContentVisibilityOptions(
                visibilityOptions = ContentVisibility.entries,
                headline = { ContentVisibilityLabel(it) },
                selectedOption = state.folderVisibility,
                onOptionClick = { onIntent(EditFolderUiIntent.FolderVisibilityChanged(it)) },
                enabled = !state.isLoading
            )

            // This tall bottom space lets the last option scroll clear of the extended floating
            // action button, which overlaps the content.
            Spacer(modifier = Modifier.height(128.dp))
        }
    }
}

@Composable
private fun EditFolderTitle() {
    Text(text = stringResource(R.string.edit_folder))
}

@Composable
private fun BackNavigationIcon(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(R.string.go_back))
    }
}

@Composable
private fun SaveIcon() {
    // The content description is null because the adjacent save text already labels the button for
    // accessibility.
    Icon(Icons.Rounded.Check, null)
}

@Composable
private fun SaveText() {
    Text(text = stringResource(R.string.save_changes))
}

@Composable
private fun FolderNameLabel() {
    Text(text = stringResource(R.string.folder_name))
}

@Composable
private fun FolderNameError(message: UiText) {
    // Uses the composable overload of asString, which resolves the text within composition, unlike
    // the context-based call in the route.
    Text(text = message.asString())
}

@Composable
private fun FolderDescriptionLabel() {
    Text(text = stringResource(R.string.folder_description))
}

@Composable
private fun FolderDescriptionError(message: UiText) {
    Text(text = message.asString())
}

/**
 * Returns a String instead of emitting UI, because ContentVisibilityOptions takes the headline as
 * text for each option.
 */
@Composable
private fun ContentVisibilityLabel(visibility: ContentVisibility): String {
    return visibility.toUiText().asString()
}
