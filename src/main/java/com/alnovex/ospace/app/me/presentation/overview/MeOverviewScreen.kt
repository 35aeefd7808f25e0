/*
 * Shows the signed-in user's account overview screen. The route collects the view model's UI state
 * and passes it down, along with the view model's intent handler and the navigation callbacks, to
 * a stateless screen. That screen builds a scaffold whose pinned top bar is linked to a lazy
 * column through nested scrolling. The column stacks six sections in a fixed order, and only the
 * profile and plan sections read the state.
 */
package com.alnovex.ospace.app.me.presentation.overview

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.me.presentation.overview.viewmodel.MeOverviewUiIntent
import com.alnovex.ospace.app.me.presentation.overview.viewmodel.MeOverviewUiState
import com.alnovex.ospace.app.me.presentation.overview.viewmodel.MeOverviewViewModel

@Composable
fun MeOverviewRoute(
    model: MeOverviewViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
    onNavigateToDownloads: () -> Unit,
    onNavigateToEditProfile: () -> Unit,
    onNavigateToChangePassword: () -> Unit,
    onNavigateToNotifications: () -> Unit
) {
    // Collection is tied to the lifecycle, so updates pause while the screen is below the started
    // state, and each new state triggers recomposition.
    val state by model.uiState.collectAsStateWithLifecycle()
    // The view model's intent handler is passed as a function reference, so the screen depends
    // only on a callback and can be rendered without a view model.
    MeOverviewScreen(
        state = state,
        onIntent = model::onIntent,
        onNavigateBack = onNavigateBack,
        onNavigateToDownloads = onNavigateToDownloads,
        onNavigateToEditProfile = onNavigateToEditProfile,
        onNavigateToChangePassword = onNavigateToChangePassword,
        onNavigateToNotifications = onNavigateToNotifications
    )
}

/**
 * Every parameter has a default, with no-op callbacks and an empty state, so the preview can call
 * this with no arguments.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MeOverviewScreen(
    state: MeOverviewUiState = MeOverviewUiState(),
    onIntent: (MeOverviewUiIntent) -> Unit = {},
    onNavigateBack: () -> Unit = {},
    onNavigateToDownloads: () -> Unit = {},
    onNavigateToEditProfile: () -> Unit = {},
    onNavigateToChangePassword: () -> Unit = {},
    onNavigateToNotifications: () -> Unit = {}
) {
    // The context and clipboard are read once here and handed to the sections, instead of each
    // section reading them itself.
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    // The pinned behavior keeps the bar in place. It only reacts to scrolling because the column
    // below attaches its nested scroll connection; without that modifier the bar would ignore the
    // list.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // The scaffold padding is used as the list's content padding rather than as a modifier, so
    // items can scroll beneath the bar while the first item still starts below it.
    Scaffold(
        topBar = {
            TopAppBar(scrollBehavior, onNavigateBack, onNavigateToNotifications)
        }
    ) { scaffoldPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(scrollBehavior.nestedScrollConnection),
            contentPadding = scaffoldPadding
        ) {
            // Each section is a separate lazy item, and this order is the order they appear on
            // screen.
            item {
                MeOverviewProfileSection(state, clipboardManager, context)
            }
            item {
                MeOverviewPlanSection(state)
            }
            item {
                MeOverviewUserSection(onNavigateToDownloads)
            }
            item {
                // This is the only section given the intent callback, so it is the one place here
                // that sends intents to the view model.
                MeOverviewAccountSection(
                    onNavigateToEditProfile,
                    onNavigateToChangePassword,
                    onIntent,
                    context
                )
            }
            item {
                MeOverviewCourseSection(context)
            }
            item {
                MeOverviewSupportSection(context)
            }
        }
    }
}

/**
 * This private function shares its name with the Material 3 bar, so the call inside uses the fully
 * qualified name to reach the library and avoid calling itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopAppBar(
    behavior: TopAppBarScrollBehavior,
    onNavigateBack: () -> Unit = {},
    onNavigateToNotifications: () -> Unit = {}
) {
    androidx.compose.material3.TopAppBar(
        title = {
            Text(stringResource(R.string.my_account))
        },
        navigationIcon = {
            IconButton(onClick = { onNavigateBack() }) {
                Icon(
                    imageVector = Icons.AutoMirrored.Default.ArrowBack,
                    contentDescription = null
                )
            }
        },
        actions = {
            IconButton(onClick = { onNavigateToNotifications() }) {
                Icon(
                    imageVector = Icons.Default.Notifications,
                    contentDescription = stringResource(R.string.go_to_notifications)
                )
            }
        },
        scrollBehavior = behavior
    )
}

@WissenPreview
@Composable
private fun MeOverviewScreenPreview() {
    // The preview wraps the screen in the app theme so colors and typography match the running
    // app.
    WissenTheme {
        MeOverviewScreen()
    }
}
