/*
 * Connects the notifications view model to a stateless screen. The route collects uiState with
 * collectAsStateWithLifecycle, so collection pauses while the lifecycle is stopped, and passes
 * each state, the model's onIntent and the back callback down. The screen reads only
 * state.isLoading and never calls onIntent. Its parameters all have defaults, so it can be
 * composed without a view model.
 */
package com.alnovex.ospace.app.me.presentation.notifications

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.LoadingIndicator
import com.alnovex.ospace.app.me.presentation.notifications.viewmodel.NotificationsListUiIntent
import com.alnovex.ospace.app.me.presentation.notifications.viewmodel.NotificationsListUiState
import com.alnovex.ospace.app.me.presentation.notifications.viewmodel.NotificationsListViewModel

/**
 * hiltViewModel() is resolved on the first composition and reused afterwards, so recompositions
 * keep the same model and its state.
 */
@Composable
fun NotificationsListRoute(
    model: NotificationsListViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
) {
    // The by delegate reads the latest state on each recomposition, so every new uiState value
    // recomposes the screen with it.
    val state by model.uiState.collectAsStateWithLifecycle()
    NotificationsListScreen(
        state = state,
        onIntent = model::onIntent,
        onNavigateBack = onNavigateBack,
    )
}

/**
 * The notifications list: a titled bar with a back arrow, a loading bar while state.isLoading,
 * and the list, which has no notifications to show yet (the view model has no source).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationsListScreen(
    state: NotificationsListUiState = NotificationsListUiState(),
    onIntent: (NotificationsListUiIntent) -> Unit = {},
    onNavigateBack: () -> Unit = {},
) {
    // The Scaffold measures the top bar and reports its height in innerPadding. Applying that
    // padding to the Column keeps the loading bar and list from being drawn under the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.notifications)) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        // The button shows only an icon, so the string resource gives screen
                        // readers its label. The AutoMirrored icon flips in right-to-left layouts.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(R.string.go_back)
                        )
                    }
                },
            )
        },
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)) {
            // The indicator sits first in the Column, so it shows above the list rather than over
            // it.
            LoadingIndicator(state.isLoading)
            LazyColumn(modifier = Modifier.fillMaxSize()) {}
        }
    }
}
