/*
 * Shows a course's trashed items and lets the user restore them or delete them permanently. The
 * route collects the view model's state and one-shot snackbar events, then passes them to a
 * stateless screen. The screen shows a spinner, an empty message or a list, depending on the
 * state. Tapping a list item stores it as the selected item, which opens a modal bottom sheet.
 * Each action in the sheet sends an intent to the view model and then hides the sheet. The
 * selected item is cleared when the sheet is dismissed or after its hide animation finishes.
 */
package com.alnovex.ospace.app.courses.presentation.trash

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.EmptyView
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.DeleteForever
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.DeleteSweep
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.RestoreFromTrash
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.common.presentation.utils.collectInLaunchedEffectWithLifecycle
import com.alnovex.ospace.app.courses.presentation.coursecontent.components.ListItemAction
import com.alnovex.ospace.app.courses.presentation.trash.components.TrashedItem
import com.alnovex.ospace.app.courses.presentation.trash.uimodels.TrashedItemUi
import com.alnovex.ospace.app.courses.presentation.trash.viewmodel.CourseTrashViewModel
import com.alnovex.ospace.app.courses.presentation.trash.viewmodel.TrashUiEvent
import com.alnovex.ospace.app.courses.presentation.trash.viewmodel.TrashUiIntent
import com.alnovex.ospace.app.courses.presentation.trash.viewmodel.TrashUiState
import com.alnovex.ospace.app.main.theme.WissenTheme

import kotlinx.coroutines.launch

/**
 * Connects the view model to the screen. The snackbar host state is created here so that events
 * collected in the route reach the same host the Scaffold displays.
 */
@Composable
fun CourseTrashRoute(
    model: CourseTrashViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit = { }
) {
    // The event message is turned into a string with a Context, so the current one is read during
    // composition.
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // showSnackbar suspends until the snackbar is dismissed or times out, and it runs inside the
    // coroutine that collects events.
    model.uiEventsChannel.collectInLaunchedEffectWithLifecycle { event ->
        when (event) {
            is TrashUiEvent.ShowSnackbar -> snackbarHostState.showSnackbar(event.message.asString(context))
        }
    }

    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and keeps
    // the last value otherwise.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    CourseTrashScreen(
        state = uiState,
        snackbarHostState = snackbarHostState,
        onIntent = model::onIntent,
        onNavigateBack = onNavigateBack
    )
}

/**
 * Stateless apart from local UI state. Every parameter has a default, so the preview can render it
 * with an empty TrashUiState and no-op callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CourseTrashScreen(
    state: TrashUiState = TrashUiState(),
    snackbarHostState: SnackbarHostState = SnackbarHostState(),

    onIntent: (TrashUiIntent) -> Unit = {},
    onNavigateBack: () -> Unit = {}
) {
    val coroutineScope = rememberCoroutineScope()
    // The top bar collapses as the list scrolls down and returns on any upward scroll. The list
    // links to it through nestedScroll below.
    val topAppBarScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    val trashedItemsListState = rememberLazyListState()

    // The item whose options sheet is open. Null means no sheet is shown.
    var currentTrashedItem: TrashedItemUi? by remember {
        mutableStateOf(null)
    }

    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping
    // halfway.
    val trashedItemMoreOptionsBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    if (currentTrashedItem != null) {
        // A delegated var cannot be smart-cast, so the null check above is what justifies the !!
        // here.
        TrashedItemMoreOptionsBottomSheet(
            item = currentTrashedItem!!,
            sheetState = trashedItemMoreOptionsBottomSheetState,

            onDismissRequest = { currentTrashedItem = null },
            onHideBottomSheet = {
                coroutineScope.launch {
                    // hide() suspends while the sheet animates closed. Clearing the item before it
                    // finishes would remove the sheet abruptly, with no animation.
                    trashedItemMoreOptionsBottomSheetState.hide()
                }.invokeOnCompletion {
                    // The item is cleared only if the sheet really ended hidden. If the hide was
                    // interrupted and the sheet is still visible, the item stays and so does the
                    // sheet.
                    if (!trashedItemMoreOptionsBottomSheetState.isVisible)
                        currentTrashedItem = null
                }
            },
            onRestoreFromTrashClick = { item ->
                onIntent(TrashUiIntent.RestoreFromTrash(item.id))
            },
            onDeletePermanentlyClick = { item ->
                onIntent(TrashUiIntent.DeletePermanently(item.id))
            }
        )
    }

    // The content is padded by the Scaffold's padding values so it sits below the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.trash)) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                scrollBehavior = topAppBarScrollBehavior
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->

        AnimatedContent(
            targetState = state.isLoading,
            modifier = Modifier.padding(paddingValues),
            label = "loading_enrollment_screen_content_animation",
        ) { isLoading ->
            if (isLoading) {
                // While loading, a spinner is centred in the full available area.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator()
                }
            } else {
                // A second AnimatedContent animates between the empty view and the list when
                // emptiness changes, for example after the last item is restored or deleted.
                AnimatedContent(targetState = state.isTrashEmpty) { isTrashEmpty ->
                    if (isTrashEmpty) {
                        EmptyView(
                            icon = Symbols.Outlined.DeleteSweep,
                            message = stringResource(R.string.trash_is_empty),
                        )
                    } else {
                        // The nested scroll connection passes list scroll deltas to the top bar's
                        // scroll behavior, which drives its collapsing.
                        LazyColumn(modifier = Modifier
                            .fillMaxSize()
                            .nestedScroll(topAppBarScrollBehavior.nestedScrollConnection),
                            state = trashedItemsListState) {
                            // Keying by id keeps each row's identity when items are removed.
                            // LazyColumn throws if two items share a key, so ids must be unique
                            // within trashedItems.
                            items(
                                items = state.trashedItems,
                                key = { it.id }
                            ) { item ->
                                TrashedItem(
                                    item = item,
                                    onClick = {
                                        currentTrashedItem = item
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the selected item as a header, followed by restore and delete actions. The screen always
 * passes its own fully expanded sheet state, so this default sheet state is only used when none is
 * supplied.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TrashedItemMoreOptionsBottomSheet(
    item: TrashedItemUi,

    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false),
    onDismissRequest: () -> Unit = {},
    onHideBottomSheet: () -> Unit = {},
    onRestoreFromTrashClick: (TrashedItemUi) -> Unit = {},
    onDeletePermanentlyClick: (TrashedItemUi) -> Unit = {}
) {
    // The drag handle slot is filled with a header made of the item row and a divider, instead of
    // the usual handle.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        tonalElevation = 0.dp,
        dragHandle = {
            Column {
                // A transparent container lets the sheet's own surface colour show behind the
                // header row.
                TrashedItem(
                    item = item,
                    colors = ListItemDefaults.colors(
                        containerColor = Color.Transparent
                    )
                )
                HorizontalDivider(modifier = Modifier.padding(horizontal = 18.dp))
            }
        },
        contentWindowInsets = { BottomSheetDefaults.windowInsets.exclude(BottomSheetDefaults.windowInsets) }
    ) {
        // The intent is sent before the hide starts, so it is delivered even if the hide animation
        // is interrupted.
        ListItemAction(
            onClick = {
                onRestoreFromTrashClick(item)
                onHideBottomSheet()
            },
            text = stringResource(R.string.restore_from_trash),
            icon = Symbols.Outlined.RestoreFromTrash
        )
        // Same pattern as restore, but drawn in the theme's error colour.
        ListItemAction(
            onClick = {
                onDeletePermanentlyClick(item)
                onHideBottomSheet()
            },
            text = stringResource(R.string.delete_permanently),
            icon = Symbols.Outlined.DeleteForever,
            color = MaterialTheme.colorScheme.error
        )
        // Pads the bottom by the navigation bar height so the last action is not drawn under it.
        Spacer(Modifier.navigationBarsPadding())
    }
}

/**
 * Renders the screen with default state and no-op callbacks, so no view model or injection is
 * needed.
 */
@WissenPreview
@Composable
private fun TrashScreenPreview() {
    // Wrapped in the app theme so MaterialTheme colours and typography resolve as they do at
    // runtime.
    WissenTheme {
        CourseTrashScreen()
    }
}
