/*
 * Drives the create-folder screen: edit intents copy new values into an immutable state flow, and
 * the create intent builds a request from that state plus the route arguments, then calls the use
 * case in viewModelScope. Success is sent as a one-shot event, and field validation errors become
 * per-field messages in state. Any other failure becomes a snackbar event. isLoading is set before
 * the use-case call and cleared after its result is handled.
 */
package com.alnovex.ospace.app.courses.presentation.createfolder.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.errors.CreateFolderError
import com.alnovex.ospace.app.courses.domain.models.errors.FolderDescriptionError
import com.alnovex.ospace.app.courses.domain.models.errors.FolderNameError
import com.alnovex.ospace.app.courses.domain.models.requests.CreateFolderRequest
import com.alnovex.ospace.app.courses.domain.usecases.content.CreateFolderUseCase
import com.alnovex.ospace.app.courses.presentation.createfolder.navigation.CreateFolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CreateFolderViewModel @Inject constructor(
	savedStateHandle: SavedStateHandle,
	private val createFolderUseCase: CreateFolderUseCase,
): ViewModel() {

	/**
	 * Decoded once from the navigation route; its courseId and parentFolderId are reused for every
	 * create attempt.
	 */
	private val args: CreateFolder = savedStateHandle.toRoute()

	// UI State
	private val _uiState = MutableStateFlow(CreateFolderUiState())
	val uiState = _uiState.asStateFlow()

	// UI Events Channel
	private val _uiEventsChannel = Channel<CreateFolderUiEvent>()
	/**
	 * Channel() has rendezvous capacity, and receiveAsFlow hands each event to a single collector,
	 * so events are consumed once rather than replayed like state.
	 */
	val uiEventsChannel= _uiEventsChannel.receiveAsFlow()

	fun onIntent(intent: CreateFolderUiIntent) {
		when (intent) {
			is CreateFolderUiIntent.FolderNameChanged -> {
				_uiState.update { it.copy(folderName = intent.name) }
			}

			is CreateFolderUiIntent.FolderDescriptionChanged -> {
				_uiState.update { it.copy(folderDescription = intent.description) }
			}

			is CreateFolderUiIntent.FolderVisibilityChanged -> {
				_uiState.update { it.copy(folderVisibility = intent.visibility) }
			}

			CreateFolderUiIntent.CreateFolder -> {
				createFolder()
			}
		}
	}

	private fun createFolder() {

		viewModelScope.launch {
			// Takes a snapshot of the state at launch time; the chosen visibility becomes a
			// one-element tag list.
			val request = CreateFolderRequest(
				parentFolderId = args.parentFolderId,
				name = uiState.value.folderName,
				description = uiState.value.folderDescription,
				viewableByTags = listOf(uiState.value.folderVisibility.tag),
			)

			// Errors from a previous attempt are cleared first, so only the messages from this
			// attempt remain visible.
			_uiState.update { it.resetErrors().copy(isLoading = true) }

			createFolderUseCase.invoke(
				courseId = args.courseId,
				request = request,
			).let {
				when (it) {
					is Either.Success -> {
						// With a rendezvous channel this send suspends until the UI receives the
						// event, so isLoading is cleared only after delivery.
						_uiEventsChannel.send(CreateFolderUiEvent.FolderCreated)
					}
					is Either.Error -> {
						handleCreateFolderError(it.error)
					}
				}
			}

			// Reached after either branch, so the loading flag drops on both success and handled
			// errors.
			_uiState.update { it.copy(isLoading = false) }
		}
	}

	/**
	 * Suspending because the Unknown branch sends to the channel; the other branches only update
	 * state.
	 */
	private suspend fun handleCreateFolderError(error: CreateFolderError) {
		when (error) {
			is CreateFolderError.InvalidFolderName -> {
				handleInvalidFolderNameError(
					error = error.reason,
				)
			}

			is CreateFolderError.InvalidFolderDescription -> {
				handleInvalidFolderDescriptionError(
					error = error.reason,
				)
			}

			CreateFolderError.Unknown -> {
				_uiEventsChannel.send(
					CreateFolderUiEvent.ShowSnackbar(
						message = UiText.StringResource(R.string.error_unknown_error_happened),
					)
				)
			}
		}
	}

	private fun handleInvalidFolderNameError(
		error: FolderNameError,
	) {
		// Length errors pass their limit as a format argument; for example, TooLong with maxLength
		// 50 yields the too-long message formatted with 50.
		val errorMessage = when (error) {
			is FolderNameError.TooLong -> {
				UiText.StringResource(
					resId = R.string.error_validate_folder_name_too_long,
					error.maxLength
				)
			}

			is FolderNameError.TooShort -> {
				UiText.StringResource(
					resId = R.string.error_validate_folder_name_too_short,
					error.minLength
				)
			}

			FolderNameError.IsEmpty -> {
				UiText.StringResource(
					resId = R.string.error_folder_name_cant_be_empty,
				)
			}
		}

		// Only the name field's error is set here; the description error stays as resetErrors left
		// it.
		_uiState.update { it.copy(folderNameError = errorMessage) }
	}

	private fun handleInvalidFolderDescriptionError(
		error: FolderDescriptionError,
	) {
		// Descriptions have no empty case, so only length violations produce a message.
		val errorMessage = when (error) {
			is FolderDescriptionError.TooLong -> {
				UiText.StringResource(
					resId = R.string.error_validate_folder_description_too_long,
					error.maxLength
				)
			}

			is FolderDescriptionError.TooShort -> {
				UiText.StringResource(
					resId = R.string.error_validate_folder_description_too_short,
					error.minLength
				)
			}
		}

		_uiState.update { it.copy(folderDescriptionError = errorMessage) }
	}
}
