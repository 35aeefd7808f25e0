/*
 * Renders a password-reset screen in which the route collects state from a Hilt view model and
 * passes it, together with the event flow and the intent callback, to a stateless screen
 * composable. The screen sends user actions back only through onIntent, as EmailChanged and
 * SendResetPasswordEmail intents. Snackbar messages arrive one by one on the event flow. While
 * state.isLoading is true, the email field, the send button and the help-chat button are all
 * disabled. The preview calls the screen with its defaults, so it shows an empty form and receives
 * no events.
 */
package com.alnovex.ospace.app.auth.presentation.forgetpassword

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnovex.ospace.app.auth.presentation.forgetpassword.viewmodel.ForgetPasswordUiEvent
import com.alnovex.ospace.app.auth.presentation.forgetpassword.viewmodel.ForgetPasswordUiIntent
import com.alnovex.ospace.app.auth.presentation.forgetpassword.viewmodel.ForgetPasswordUiState
import com.alnovex.ospace.app.auth.presentation.forgetpassword.viewmodel.ForgetPasswordViewModel
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.common.presentation.utils.collectInLaunchedEffectWithLifecycle
import com.alnovex.ospace.app.main.theme.WissenTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * State is collected with lifecycle awareness, so collection pauses while the screen's lifecycle
 * is below STARTED and resumes with the latest value.
 */
@Composable
fun ForgetPasswordRoute(
	model: ForgetPasswordViewModel = hiltViewModel(),
	onNavigateBack: () -> Unit = {},
) {
	val state by model.uiState.collectAsStateWithLifecycle()
	// The event flow is handed down as is; the screen collects it. With the preview's emptyFlow
	// default, no events arrive.
	val uiEventsChannel = model.uiEventsChannel

	ForgetPasswordScreen(
		state = state,
		flow = uiEventsChannel,
		onIntent = model::onIntent,
		onNavigateBack = onNavigateBack,
	)
}

/**
 * Every parameter has a default, so the screen can be built without a view model, as the preview
 * does.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun ForgetPasswordScreen(
	state: ForgetPasswordUiState = ForgetPasswordUiState(),
	flow: Flow<ForgetPasswordUiEvent> = emptyFlow(),
	onIntent: (ForgetPasswordUiIntent) -> Unit = {},
	onNavigateBack: () -> Unit = {},
) {
	val context = LocalContext.current

	// remember keeps one host across recompositions; a new host on each recomposition would drop a
	// snackbar that is still showing.
	val snackbarHostState = remember { SnackbarHostState() }

	// Collecting lets the view model's send return, so isLoading clears once the result is shown.
	flow.collectInLaunchedEffectWithLifecycle { event ->
		when (event) {
			is ForgetPasswordUiEvent.ShowSnackbar -> snackbarHostState.showSnackbar(event.message.asString(context))
		}
	}

	Scaffold(
		snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
		topBar = {
			CenterAlignedTopAppBar(
				title = { Text(text = stringResource(R.string.forget_password)) },
				navigationIcon = {
					IconButton(onClick = onNavigateBack) {
						Icon(
							imageVector = Icons.AutoMirrored.Default.ArrowBack,
							contentDescription = stringResource(R.string.go_back),
						)
					}
				},
			)
		},
	) { innerPadding ->
		Column(
			modifier = Modifier
				.fillMaxSize()
				.verticalScroll(rememberScrollState())
				.imePadding()
				.padding(16.dp)
				.padding(innerPadding),
			verticalArrangement = Arrangement.Center,
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			Spacer(Modifier.weight(0.5f))

			Spacer(Modifier.height(24.dp))

			// The field shows state.email and only reports edits as intents, so the view model
			// owns the text; a keystroke appears only after the new state comes back.
			OutlinedTextField(
				value = state.email,
				enabled = !state.isLoading,
				onValueChange = { onIntent(ForgetPasswordUiIntent.EmailChanged(it)) },
				label = { Text(text = stringResource(R.string.email)) },
				modifier = Modifier.fillMaxWidth(),
				keyboardOptions = KeyboardOptions(
					capitalization = KeyboardCapitalization.None,
					keyboardType = KeyboardType.Email,
					imeAction = ImeAction.Next,
				),
				isError = state.emailError != null,
				supportingText = state.emailError?.let { emailError -> { Text(emailError.asString()) } }
					?: { Text(stringResource(R.string.forget_password_explanation)) },
				singleLine = true,
			)

			Spacer(Modifier.height(8.dp))

			// The intent carries no address, so the email used is whatever the view model holds
			// from earlier EmailChanged intents.
			Button(
				onClick = { onIntent(ForgetPasswordUiIntent.SendResetPasswordEmail) },
				modifier = Modifier.fillMaxWidth(),
				enabled = !state.isLoading,
				shape = MaterialTheme.shapes.extraSmall,
			) {
				Text(text = stringResource(R.string.send_email))
			}

			Spacer(Modifier.height(12.dp))

			// The two 1dp lines each take weight 1 and the label takes 0.25, so the label gets
			// 0.25 / 2.25, about 11%, of the row width and the lines split the rest equally.
			Row(
				modifier = Modifier.fillMaxWidth(),
				verticalAlignment = Alignment.CenterVertically,
				horizontalArrangement = Arrangement.Start,
			) {
				Box(
					modifier = Modifier
						.height(1.dp)
						.weight(1f)
						.background(MaterialTheme.colorScheme.outline),
				)
				Text(
					modifier = Modifier
						.weight(0.25f),
					text = "OR",
					textAlign = TextAlign.Center,
					fontWeight = FontWeight.Bold,
					style = MaterialTheme.typography.labelSmall,
				)
				Box(
					modifier = Modifier
						.height(1.dp)
						.weight(1f)
						.background(MaterialTheme.colorScheme.outline),
				)
			}

			Spacer(Modifier.height(12.dp))

			FilledTonalButton(
				onClick = {
					try {
						// The app-scheme link is tried first; if starting it throws, for example
						// because no installed app handles the scheme, the catch falls through to
						// the web link.
						context.startActivity(
							Intent(
								Intent.ACTION_VIEW,
								"tg://resolve?domain=ExampleHelpdeskAgent&start=start".toUri(),
							),
						)
					} catch (_: Throwable) {
						// The second attempt opens the same chat over https, which a browser can
						// usually handle; if this also throws, the error is swallowed and the tap
						// has no visible effect.
						try {
							context.startActivity(
								Intent(
									Intent.ACTION_VIEW,
									"https://t.me/ExampleHelpdeskAgent?start=start".toUri(),
								),
							)
						} catch (_: Throwable) {
						}
					}
				},
				modifier = Modifier.fillMaxWidth(),
				enabled = !state.isLoading,
				shape = MaterialTheme.shapes.extraSmall,
			) {
				// This label and the "OR" divider text are literals, unlike the other labels,
				// which come from string resources.
				Text(text = "Forgot your email?")
			}

			// Together with the 0.5-weight spacer above the form, this spacer takes any space the
			// column has left over.
			Spacer(Modifier.weight(1f))
		}
	}
}

/**
 * The preview uses the default state and an emptyFlow, so it never shows a snackbar or a loading
 * state.
 */
@Composable
@WissenPreview
private fun ForgetPasswordRoutePreview(
) = WissenTheme {
	ForgetPasswordScreen()
}
