/*
 * Hosts the course list: the route composable links the Hilt view model to a stateless screen, and
 * the banners and section header are pieces the list content can draw. The route collects the view
 * model's state, sends user actions back as intents and forwards navigation callbacks unchanged.
 * On Android 12 and up, it also asks for runtime permissions and shows a dialog for each entry in
 * the view model's queue. Each time the screen resumes, it sends both verification intents again.
 * The screen turns one-shot UI events into snackbars and lays out the top bar, floating button and
 * list in a Scaffold.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.AppUpdateDialog
import com.alnovex.ospace.app.common.presentation.components.BluetoothConnectPermissionTextProvider
import com.alnovex.ospace.app.common.presentation.components.NotificationPermissionTextProvider
import com.alnovex.ospace.app.common.presentation.components.PermissionDialog
import com.alnovex.ospace.app.common.presentation.uimodels.UserAvatarUi
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.common.presentation.utils.collectInLaunchedEffectWithLifecycle
import com.alnovex.ospace.app.common.presentation.utils.findActivity
import com.alnovex.ospace.app.common.presentation.utils.navigateToAppStore
import com.alnovex.ospace.app.common.presentation.utils.openAppSettings
import com.alnovex.ospace.app.courses.presentation.enrollments.componenets.CoursesListScreenTopAppBar
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiEvent
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiIntent
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiState
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListViewModel
import com.alnovex.ospace.app.courses.presentation.verifyphonenumber.navigation.VerifyPhoneNumberRoute
import com.alnovex.ospace.app.main.theme.WissenTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Entry point for navigation: the view model supplies the state, the event flow, the permission
 * dialog queue and the app session, and every navigation callback is passed straight through.
 */
@Composable
fun CourseListRoute(
    model: CourseListViewModel = hiltViewModel(),
    onNavigateToProfile: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    onNavigateToCreateCourse: () -> Unit,
    onNavigateToCourseContent: (courseId: String) -> Unit,
    onNavigateToVerifyPhoneNumber: (VerifyPhoneNumberRoute) -> Unit,
) {
    val context = LocalContext.current
    // The permission rationale check needs an Activity, so this must be hosted in one; if no
    // Activity is found, the non-null assertion throws NullPointerException.
    val activity = context.findActivity()!!
    // State is collected only while the lifecycle is at least STARTED, so it stops updating in the
    // background.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // The phone verification lambda reads uiState.phoneNumber when it is clicked, not when it is
    // built, so the route gets the number from the latest state.
    CourseListScreen(
        uiState = uiState,
        uiEvents = model.uiEventsChannel,
        onIntent = model::onIntent,
        onNavigateToProfile = onNavigateToProfile,
        onNavigateToNotifications = onNavigateToNotifications,
        onNavigateToCreateCourse = onNavigateToCreateCourse,
        onNavigateToCourseContent = onNavigateToCourseContent,
        onVerifyPhoneNumberClicked = {
            onNavigateToVerifyPhoneNumber(VerifyPhoneNumberRoute(uiState.phoneNumber))
        },
    )

    // POST_NOTIFICATIONS and BLUETOOTH_CONNECT are only runtime permissions from API 33 and API 31
    // respectively, so each is asked for only from its API level, and before API 31 this whole
    // block is skipped and no permission dialogs or requests appear.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // On API 31 and 32, takeIf yields null and listOfNotNull drops it, leaving only
        // BLUETOOTH_CONNECT; on API 33 and up, both permissions are requested.
        val permissionsToRequest = listOfNotNull(
            Manifest.permission.POST_NOTIFICATIONS.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU },
            Manifest.permission.BLUETOOTH_CONNECT,
        ).toTypedArray()
        // The view model owns this queue; each entry that matches a known permission gets its own
        // dialog below.
        val dialogQueue = model.visiblePermissionDialogQueue
        // The result is reported for every permission in permissionsToRequest, not just those in
        // the launch; if a permission has no entry in the result map, it counts as not granted.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions(),
            onResult = { perms ->
                permissionsToRequest.forEach { permission ->
                    model.onPermissionResult(
                        permission = permission,
                        isGranted = perms[permission] == true,
                    )
                }
            },
        )

        // Goes through the queue from last entry to first, so the first entry in the queue is
        // composed last.
        dialogQueue.reversed().forEach { permission ->
            val textProvider = when (permission) {
                Manifest.permission.POST_NOTIFICATIONS -> NotificationPermissionTextProvider(context)
                Manifest.permission.BLUETOOTH_CONNECT -> BluetoothConnectPermissionTextProvider(context)
                else -> return@forEach
            }
            // shouldShowRequestPermissionRationale also returns false before a permission has ever
            // been asked for, so in that case the dialog also treats it as permanently declined.
            val isPermanentlyDeclined = !ActivityCompat.shouldShowRequestPermissionRationale(
                activity, permission,
            )
            // Dismiss removes the entry through the view model; OK dismisses first and then
            // requests only this one permission again.
            PermissionDialog(
                permissionTextProvider = textProvider,
                isPermanentlyDeclined = isPermanentlyDeclined,
                onDismiss = model::dismissDialog,
                onOkClick = {
                    model.dismissDialog()
                    launcher.launch(arrayOf(permission))
                },
                onGoToAppSettingsClick = { context.openAppSettings() },
            )
        }

        // Ask for all permissions once when the screen enters composition
        LaunchedEffect(key1 = Unit) {
            // This effect runs again if the composable leaves composition and comes back, so all
            // permissions are requested again in that case.
            launcher.launch(permissionsToRequest)
        }
    }
    // The dialog decides from the app session whether to show; confirming it opens the app's store
    // listing.
    AppUpdateDialog(appSession = model.appSession) {
        context.navigateToAppStore()
    }

    // Runs on every resume, including the return from the verification screen or from another app,
    // so the view model is told each time to check both verification states again.
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        model.onIntent(CourseListUiIntent.IHaveVerifiedMyEmail(true))
        model.onIntent(CourseListUiIntent.IHaveVerifiedMyPhoneNumber(true))
    }
}

/**
 * Stateless: every parameter has a default, so previews can render it with an empty state and no
 * view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CourseListScreen(
    uiState: CourseListUiState = CourseListUiState(),
    uiEvents: Flow<CourseListUiEvent> = emptyFlow(),
    onIntent: (CourseListUiIntent) -> Unit = {},
    onNavigateToProfile: () -> Unit = {},
    onNavigateToNotifications: () -> Unit = {},
    onNavigateToCreateCourse: () -> Unit = {},
    onNavigateToCourseContent: (String) -> Unit = {},
    onVerifyPhoneNumberClicked: () -> Unit = {},
) {
    val context = LocalContext.current
    // The pinned behavior keeps the top bar fixed while scrolling; the nestedScroll modifier below
    // feeds it the list's scroll events.
    val topAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    val snackbarHostState = remember { SnackbarHostState() }
    // One list state is shared by the floating button content and the list, so the button can
    // react to the list's scroll position.
    val coursesListState = rememberLazyListState()

    // showSnackbar suspends until the snackbar is dismissed or times out, so this handler does not
    // return before then.
    uiEvents.collectInLaunchedEffectWithLifecycle { uiEvent ->
        when (uiEvent) {
            is CourseListUiEvent.ShowSnackbar ->
                snackbarHostState.showSnackbar(uiEvent.message.asString(context))
        }
    }

    // The floating button is hidden while uiState.isLoading is true; its content comes from
    // CourseListScreenFabContent, which gets the same state and list state.
    Scaffold(
        modifier = Modifier.nestedScroll(topAppBarScrollBehavior.nestedScrollConnection),
        topBar = {
            CoursesListScreenTopAppBar(
                scrollBehavior = topAppBarScrollBehavior,
                userAvatar = uiState.userAvatar,
                onNavigateToNotifications = onNavigateToNotifications,
                onNavigateToProfile = onNavigateToProfile,
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        floatingActionButton = {
            AnimatedVisibility(
                visible = !uiState.isLoading,
                content = CourseListScreenFabContent(
                    courseListUiState = uiState,
                    listState = coursesListState,
                    onNavigateToCreateCourse = onNavigateToCreateCourse,
                ),
            )
        },
        content = { innerPadding ->
            CourseListContent(
                innerPadding = innerPadding,
                uiState = uiState,
                onIntent = onIntent,
                onVerifyPhoneNumberClicked = onVerifyPhoneNumberClicked,
                lazyListState = coursesListState,
                onNavigateToCourseContent = onNavigateToCourseContent,
            )
        },
    )
}

@Composable
internal fun PhoneNumberVerificationBanner(
    modifier: Modifier = Modifier,
    onVerifyClick: () -> Unit = {},
    onVerifiedPhoneNumberClick: () -> Unit,
) {
    Banner(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
            ) {
                Text(
                    text = stringResource(R.string.phone_number_verification_required),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = FontWeight.Bold,
                    ),
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.phone_number_verification_message),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            // The row has smaller side padding than the text column above it, which gives the text
            // buttons their own inner padding room.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.End,
            ) {
                TextButton(onClick = onVerifyClick) {
                    Text(text = stringResource(R.string.verify_now))
                }
                Spacer(modifier = Modifier.width(4.dp))
                TextButton(onClick = onVerifiedPhoneNumberClick) {
                    Text(text = stringResource(R.string.i_have_verified))
                }
            }
        }
    }
}

/**
 * Same layout as the phone banner, but both callbacks are optional, and the first button resends
 * the verification email.
 */
@Composable
internal fun EmailVerificationBanner(
    modifier: Modifier = Modifier,
    onResendEmailClick: () -> Unit = {},
    onVerifiedEmailClick: () -> Unit = {},
) {
    Banner(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
            ) {
                Text(
                    text = stringResource(R.string.email_verification_required),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = FontWeight.Bold,
                    ),
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.email_verification_message),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.End,
            ) {
                TextButton(onClick = onResendEmailClick) {
                    Text(text = stringResource(R.string.resend_verification_email))
                }
                Spacer(modifier = Modifier.width(4.dp))
                TextButton(onClick = onVerifiedEmailClick) {
                    Text(text = stringResource(R.string.i_have_verified))
                }
            }
        }
    }
}

/**
 * Shared frame for both banners: a raised surface color with a divider under the content, to
 * separate the banner from what follows.
 */
@Composable
private fun Banner(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = modifier,
        color = MaterialTheme.colorScheme.surfaceContainerHigh,
        content = {
            Column {
                content()
                // The divider comes after the caller's content, so it always sits at the bottom of
                // the banner.
                HorizontalDivider()
            }
        },
    )
}

/**
 * Draws one line of title text with a trailing ellipsis; with isPrimary false, it uses onSurface
 * at 0.38 alpha, which gives a muted look.
 */
@Composable
fun SectionHeader(text: String, isPrimary: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
            .padding(top = 3.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = text,
            color = if (isPrimary) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
            },
            style = MaterialTheme.typography.titleSmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Renders the screen with the default CourseListUiState and no events.
 */
@WissenPreview
@Composable
private fun CourseListScreenPreviewEmpty() {
    WissenTheme {
        CourseListScreen()
    }
}

/**
 * Only the user avatar is set, so this preview shows the top bar avatar with otherwise default
 * state.
 */
@WissenPreview
@Composable
private fun CourseListScreenPreviewWithCourses() {
    WissenTheme {
        CourseListScreen(
            uiState = CourseListUiState(
                userAvatar = UserAvatarUi(
                    uid = "ab",
                    firstName = "A",
                    lastName = "B",
                ),
            ),
        )
    }
}
