/*
 * Shows a course's participants in three list sections: enrolled members, pending join requests
 * and sent invitations, filtered by a search query typed in the top bar. CourseParticipantsRoute
 * reads state from the view model and hands it to the stateless CourseParticipantsScreen. Every
 * user action goes back to the view model as a CourseParticipantsUiIntent through onIntent.
 * One-off events such as snackbar messages arrive on a separate flow. The search query itself
 * lives in the view model state, but whether the search field is open is local state of the top
 * bar. One LazyListState is shared by the list and the add button, so the button's visibility
 * follows the scroll position.
 */
package com.alnovex.ospace.app.courses.presentation.participants

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnovex.ospace.app.common.presentation.components.LoadingIndicator
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.common.presentation.utils.collectInLaunchedEffectWithLifecycle
import com.alnovex.ospace.app.courses.presentation.editparticipant.navigation.EditParticipantRoute
import com.alnovex.ospace.app.courses.presentation.participants.components.EnrolledParticipantItem
import com.alnovex.ospace.app.courses.presentation.participants.components.ParticipantsListHeader
import com.alnovex.ospace.app.courses.presentation.participants.components.PendingParticipantItemWithActions
import com.alnovex.ospace.app.courses.presentation.participants.uimodels.ParticipantUi
import com.alnovex.ospace.app.courses.presentation.participants.viewmodel.CourseParticipantsUiEvent
import com.alnovex.ospace.app.courses.presentation.participants.viewmodel.CourseParticipantsUiIntent
import com.alnovex.ospace.app.courses.presentation.participants.viewmodel.CourseParticipantsUiState
import com.alnovex.ospace.app.courses.presentation.participants.viewmodel.CourseParticipantsViewModel
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Connects the view model to the screen and turns the screen's participant callbacks into
 * navigation. It builds an EditParticipantRoute from the tapped participant and passes the course
 * id to the add-participant destination.
 */
@Composable
fun CourseParticipantsRoute(
    model: CourseParticipantsViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
    onNavigateToEditParticipant: (EditParticipantRoute) -> Unit,
    onNavigateToAddParticipant: (courseId: String) -> Unit,
) {
	// collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so a
	// screen in the background does not receive updates.
	val state by model.uiState.collectAsStateWithLifecycle()
	CourseParticipantsScreen(
		state = state,
		flow = model.uiEventsChannel,
	    onIntent = model::onIntent,
	    onNavigateBack = onNavigateBack,
		onNavigateToEditParticipant = {
            if(it.uid != state.courseInstructorUid){
                // Reached only when the tapped participant's uid differs from
                // state.courseInstructorUid, so tapping the instructor does nothing. All displayed
                // fields of the ParticipantUi are copied into the route together with the current
                // courseId.
                onNavigateToEditParticipant(
                    EditParticipantRoute(
                        courseId = state.courseId,
                        participantId = it.uid,
                        participantInCourseName = it.inCourseName,
                        participantRole = it.role,
                        participantTags = it.tags,
                        participantFullName = it.fullName,
                        participantUsername = it.username,
                        participantPhoneNumber = it.phoneNumber,
                        participantEmail = it.email,
                        participantBio = it.bio,
                    )
                )
            }
		},
        onNavigateToAddParticipant = { onNavigateToAddParticipant(state.courseId) }
	)
}

/**
 * Stateless screen: it renders whatever state it receives and reports everything else through
 * callbacks. Every parameter has a default, which lets the preview call it with no arguments: an
 * empty state, an empty event flow and no-op handlers.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
private fun CourseParticipantsScreen(
    state: CourseParticipantsUiState = CourseParticipantsUiState(),
    flow: Flow<CourseParticipantsUiEvent> = emptyFlow(),
    onIntent: (CourseParticipantsUiIntent) -> Unit = {},
    onNavigateBack: () -> Unit = {},
    onNavigateToEditParticipant: (ParticipantUi) -> Unit = {},
    onNavigateToAddParticipant: () -> Unit = {},
) {
	// The context is captured here because the event collector runs in a coroutine outside
	// composition, where stringResource cannot be called; the message is resolved with
	// asString(context) instead.
	val context = LocalContext.current
    val snackBarHostState = remember { SnackbarHostState() }
    // Events are collected one at a time. showSnackbar suspends until the snackbar is dismissed or
    // times out, so a second ShowSnackbar event waits until the first message is gone.
    flow.collectInLaunchedEffectWithLifecycle { uiEvent ->
	    when (uiEvent) {
		    is CourseParticipantsUiEvent.ShowSnackbar -> {
                val message = uiEvent.message.asString(context)
                snackBarHostState.showSnackbar(message)
		    }
	    }
    }
    // A pinned bar never scrolls away. Its scroll behavior only reacts to content scrolling
    // underneath it, through the nestedScroll connection set on the Scaffold modifier.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // The list state is created here rather than inside the LazyColumn because Fab also reads it
    // to decide whether to show itself.
    val enrollmentsListState = rememberLazyListState()
	Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
		topBar = {
            TopAppBar(
				behavior = scrollBehavior,
				onNavigateBack = onNavigateBack,
				searchText = state.searchText,
				onSearchTextChanged = {
                    onIntent(CourseParticipantsUiIntent.SearchParticipants(it))
				},
			)
		},
        snackbarHost = {
            SnackbarHost(snackBarHostState)
        },
        floatingActionButton = {
            Fab(
				state = enrollmentsListState,
				onClick = onNavigateToAddParticipant,
            )
        }
	) { padding ->
		AnimatedContent(
            state.isLoading,
			modifier = Modifier.padding(padding),
			label = "isLoading Animation",
		) { isLoading ->
			if (isLoading) {
				// While loading, the whole content area is replaced by the indicator.
				// AnimatedContent cross-fades between the indicator and the list whenever
				// isLoading changes.
				LoadingIndicator(true, Modifier.fillMaxSize())
			} else {
				// All three sections share one LazyColumn, so item keys must be unique across all
				// of them. LazyColumn rejects duplicate keys, which means a uid appearing both as
				// enrolled and as pending in the same state would fail.
				LazyColumn(
                    state = enrollmentsListState,
					verticalArrangement = Arrangement.spacedBy(8.dp),
				) {
                    // The enrolled header is always shown, even when the search leaves no match;
                    // its count then reads 0.
                    stickyHeader {
                        EnrolledParticipantsHeaderOptions(state = state)
                    }
                    // Keying items by uid lets Compose keep each row's identity and animate moves
                    // when filtering changes the list. Without keys, rows would be matched by
                    // position instead.
                    itemsIndexed(
                        state.getFilteredEnrolledParticipants(),
                        key = { _, participant -> participant.uid },
                    ) { _, enrolledParticipant ->
                        Box(
                            modifier = Modifier.animateItem(
                                fadeOutSpec = null,
                            ),
                        ) {
                            // animateItem with fadeOutSpec = null still fades rows in and animates
                            // their placement, but removed enrolled rows disappear at once instead
                            // of fading out.
                            EnrolledParticipantItem(
                                onClick = {
                                    onNavigateToEditParticipant(enrolledParticipant)
                                },
                                participant = enrolledParticipant,
                            )
                        }
                    }
                    // The join-requests header appears only when the filtered list is non-empty.
                    // Otherwise the section vanishes entirely instead of showing a header with
                    // count 0.
                    if(state.getFilteredRequestedParticipants().isNotEmpty())stickyHeader{
                        JoinRequestsHeaderOptions(
                            state = state,
                            onIntent = onIntent,
                        )
                    }
                    // Each pending request gets approve and reject buttons. isJoining and
                    // isCancelling are called inside with(state) because they are extension
                    // functions declared as members of the state type, so they need the state as
                    // receiver. Each flag drives the spinner on its own button.
                    itemsIndexed(
                        state.getFilteredRequestedParticipants(),
                        key = { _, participant -> participant.uid },
                    ) { _, participantUiModel ->
                        PendingParticipantItemWithActions(
                            modifier = Modifier.animateItem(),
                            participant = participantUiModel,
                            positiveText = stringResource(R.string.approve),
                            negativeText = stringResource(R.string.reject),
                            positiveLoading = with(state) { participantUiModel.isJoining() },
                            negativeLoading = with(state) { participantUiModel.isCancelling() },
                            onPositiveClick = {
                                onIntent(
                                    CourseParticipantsUiIntent.AcceptJoinRequest(participantId = participantUiModel.uid)
                                )
                            },
                            onNegativeClick = {
                                onIntent(
                                    CourseParticipantsUiIntent.RejectJoinRequest(participantId = participantUiModel.uid)
                                )
                            },
                        )
                    }
                    // Same rule as the join-requests section: the header is shown only when at
                    // least one invitation matches the search.
                    if(state.getFilteredInvitedParticipants().isNotEmpty()) stickyHeader{
                        InvitationsHeaderOptions(state, onIntent)
                    }
                    // Invitations offer only the negative action, which cancels the invitation, so
                    // no positive text, spinner or click handler is passed.
                    itemsIndexed(
                        state.getFilteredInvitedParticipants(),
                        key = { _, participant -> participant.uid },
                    ) { _, participantUiModel ->
                        PendingParticipantItemWithActions(
                            modifier = Modifier.animateItem(),
                            participant = participantUiModel,
                            negativeText = stringResource(R.string.cancel_invitation),
                            negativeLoading = with(state) { participantUiModel.isCancelling() },
                            onNegativeClick = {
                                onIntent(
                                    CourseParticipantsUiIntent.CancelInvitation(participantId = participantUiModel.uid)
                                )
                            },
                        )
                    }
				}
			}
		}
	}
}

/**
 * Header for the enrolled section; its trailing slot is left empty, so it shows only the title and
 * the filtered count.
 */
@Composable
internal fun EnrolledParticipantsHeaderOptions(
    state: CourseParticipantsUiState,
) {
    // The count shown is the size of the filtered list, not the total number of enrolled
    // participants, so it shrinks while a search is active.
    ParticipantsListHeader(
        text = stringResource(R.string.participants),
        participantsCount = state.getFilteredEnrolledParticipants().size,
        trailing = {
        }
    )
}

/**
 * Header for the join-requests section, with bulk reject-all and accept-all actions. Each action
 * sends one intent with no participant id and leaves it to the view model to act on every pending
 * request.
 */
@Composable
internal fun JoinRequestsHeaderOptions(
    state: CourseParticipantsUiState,
    onIntent: (CourseParticipantsUiIntent) -> Unit
) {
    // Both buttons are 32dp squares with zero content padding and a transparent container, so only
    // the tinted icon is visible. The vertical divider between them separates the two opposite
    // actions.
    ParticipantsListHeader(
	    text = stringResource(R.string.join_requests),
	    participantsCount = state.getFilteredRequestedParticipants().size,
	    trailing = {
            FilledTonalButton(
                onClick = {
                    onIntent(CourseParticipantsUiIntent.RejectAllJoinRequests)
                },
                modifier = Modifier.size(32.dp),
                shape = MaterialTheme.shapes.small,
                colors = ButtonDefaults.filledTonalButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                // The content description gives the icon-only button a spoken label for
                // accessibility services.
                Icon(painterResource(R.drawable.ic_close_outlined_outlined), contentDescription = stringResource(R.string.reject_all))
            }
            VerticalDivider(
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 10.dp),
            )
            FilledTonalButton(
                onClick = {
                    onIntent(CourseParticipantsUiIntent.AcceptAllJoinRequests)
                },
                modifier = Modifier.size(32.dp),
                shape = MaterialTheme.shapes.small,
                colors = ButtonDefaults.filledTonalButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                Icon(painterResource(R.drawable.ic_check), contentDescription = stringResource(R.string.accept_all))
            }
	    }
    )
}

/**
 * Header for the invitations section, with a single action that sends CancelAllInvitations.
 */
@Composable
internal fun InvitationsHeaderOptions(
    state: CourseParticipantsUiState,
    onIntent: (CourseParticipantsUiIntent) -> Unit
){
    // Styled the same way as the join-requests buttons so the trailing actions line up visually
    // across the section headers.
    ParticipantsListHeader(
	    text = stringResource(R.string.invitations),
	    participantsCount = state.getFilteredInvitedParticipants().size,
	    trailing = {
            FilledTonalButton(
                onClick = {
                    onIntent(CourseParticipantsUiIntent.CancelAllInvitations)
                },
                modifier = Modifier.size(32.dp),
                shape = MaterialTheme.shapes.small,
                colors = ButtonDefaults.filledTonalButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                Icon(painterResource(R.drawable.ic_cancel), contentDescription = stringResource(R.string.cancel_all))
            }
	    }
    )
}

@Composable
private fun Fab(
	state: LazyListState,
	onClick: () -> Unit = {},
) {
	// Visible once the list sits at either end
	val showFab by remember {
        // Example: a list shorter than the screen can scroll neither way, so both flags are false
        // and the button shows; in the middle of a long list both are true and it hides.
        // derivedStateOf makes the screen recompose only when this boolean flips, not on every
        // scroll frame.
        derivedStateOf { !state.canScrollBackward || !state.canScrollForward }
    }
	AnimatedVisibility(
		showFab,
		enter = fadeIn() + scaleIn(),
		exit = fadeOut() + scaleOut()
	) {
		// The click simply forwards to onClick; in the route this opens the add-participant
		// destination for the current course.
		FloatingActionButton(
			onClick = onClick
		) {
			Icon(
				painter = painterResource(R.drawable.ic_plus_normal),
				contentDescription = stringResource(R.string.add_invitation),
			)
		}
	}
}


/**
 * This private function shares the name TopAppBar with the Material 3 component. The call inside
 * it resolves to the Material 3 version because the parameter lists differ.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopAppBar(
    behavior: TopAppBarScrollBehavior,
    onNavigateBack: () -> Unit,
    searchText: String = "",
    onSearchTextChanged: (String) -> Unit = {}
) {

    // The FocusRequester is attached to the search field so the keyboard can open on that field as
    // soon as search is shown.
    val focusRequester = remember { FocusRequester() }
    // The open/closed flag is plain remembered composition state, not part of the view model
    // state. When the action button closes the search, it also sends an empty query so the list is
    // no longer filtered.
    var isSearchVisible by remember { mutableStateOf(false) }
    // Keyed on the flag, so the effect restarts on every toggle but asks for focus only when the
    // field is being opened.
    LaunchedEffect(isSearchVisible) {
        if(isSearchVisible) {
            focusRequester.requestFocus()
        }
    }

    TopAppBar(
		title = {
            AnimatedContent(
                targetState = isSearchVisible,
            ){ state ->
                if(state){
                    // Every keystroke is forwarded upward. The field shows searchText from state,
                    // so typed text appears only after the view model updates that state.
                    SearchTextField(
                        value = searchText,
                        onValueChange = { onSearchTextChanged(it) },
                        modifier = Modifier.focusRequester(focusRequester),
                        placeholder = stringResource(R.string.search_participants)
                    )
                }else {
                    // When search is closed, the title shows the plain screen name;
                    // AnimatedContent animates the switch between the title and the field.
                    Text(stringResource(R.string.participants))
                }
            }
		},
		navigationIcon = {
			IconButton(onClick = onNavigateBack) {
				Icon(
					painter = painterResource(R.drawable.ic_arrow_left),
					contentDescription = stringResource(R.string.go_back),
				)
			}
		},
        actions = {
            IconButton(onClick = {
                isSearchVisible = !isSearchVisible
                if(!isSearchVisible)
                    onSearchTextChanged("")
            }) {
                // The action icon swaps between a search glass and a close mark depending on the
                // same flag that controls the title.
                AnimatedContent(
                    targetState = isSearchVisible,
                    label = ""
                ){ state ->
                    Icon(
                        if(state) Icons.Default.Close else Icons.Default.Search,
                        contentDescription = stringResource(R.string.search),
                    )
                }
            }
        },
		scrollBehavior = behavior
	)
}

/**
 * A borderless single-line text field. It uses a BasicTextField with the outlined decoration box,
 * with both border colors transparent and zero content padding, so it looks like plain title text
 * with a placeholder.
 */
@Composable
fun SearchTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder : String = "",
    enabled: Boolean = true,
    singleLine: Boolean = true
) {
    // The same interaction source is given to the field and to its decoration box, so the
    // decoration sees focus changes and picks its colors from the focused or unfocused state.
    val interactionSource = remember { MutableInteractionSource() }
    // Only the border colors are overridden. The cursor color and the rest come from the outlined
    // defaults.
    val colors = OutlinedTextFieldDefaults.colors(
        focusedBorderColor = Color.Transparent,
        unfocusedBorderColor = Color.Transparent,
    )
    // The text style merges LocalContentColor, so the typed text takes the color of the
    // surrounding top bar content instead of a fixed color.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth(),
        enabled = enabled,
        readOnly = false,
        textStyle = MaterialTheme.typography.bodyMedium
            .merge(TextStyle(color = LocalContentColor.current)),
        singleLine = singleLine,
        visualTransformation = VisualTransformation.None,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor),
        decorationBox = @Composable { innerTextField ->
            OutlinedTextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = {
                    Text(
                        text = placeholder,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                },
                colors = colors,
                contentPadding = PaddingValues(0.dp),
            )
        }
    )
}

/**
 * Renders the screen with default arguments, that is an empty state and no-op handlers, inside the
 * app theme.
 */
@WissenPreview
@Composable
private fun CourseParticipantsScreenPreview() {
    WissenTheme {
        CourseParticipantsScreen()
    }
}
