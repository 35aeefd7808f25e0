/*
 * Hosts the app's Compose screen and feeds platform events into the shared AppSession. onCreate
 * registers a display listener for the activity's whole life, then sets content that picks the
 * start graph from the view model's login state and collects its UI events to return to the auth
 * graph or show a session-ended dialog. onResume registers headset, audio-becoming-noisy and
 * Bluetooth broadcast receivers plus a network callback, and onPause removes those same four, so
 * each registration stays paired within the foreground span. The lazy helpers read appSession, so
 * none may be touched before Hilt has injected it.
 */
package com.alnovex.ospace.app.main

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.IntentFilter
import android.hardware.display.DisplayManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.alnovex.ospace.app.common.domain.models.AppSession
import com.alnovex.ospace.app.common.presentation.components.CustomAlertDialog
import com.alnovex.ospace.app.common.presentation.navigation.WissenNavGraph
import com.alnovex.ospace.app.common.presentation.navigation.navigateToAuth
import com.alnovex.ospace.app.framework.NetworkStatusTrackerCallback
import com.alnovex.ospace.app.framework.ScreenRecordDisplayListener
import com.alnovex.ospace.app.framework.broadcast_receivers.BluetoothConnectionReceiver
import com.alnovex.ospace.app.framework.broadcast_receivers.HeadsetMonitorReceiver
import com.alnovex.ospace.app.framework.broadcast_receivers.SpeakerMonitorReceiver
import com.alnovex.ospace.app.main.navigation.WissenNavigationHost
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.main.viewmodel.MainUiEvent
import com.alnovex.ospace.app.main.viewmodel.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Shared by every receiver and callback below. They are lazy because a field initializer would
     * read this lateinit before injection and throw UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appSession: AppSession

    private val headsetMonitorReceiver: HeadsetMonitorReceiver by lazy {
        HeadsetMonitorReceiver(this.appSession)
    }

    private val speakerMonitorReceiver: SpeakerMonitorReceiver by lazy {
        SpeakerMonitorReceiver(this.appSession)
    }

    private val bluetoothConnectionReceiver: BluetoothConnectionReceiver by lazy {
        BluetoothConnectionReceiver(this.appSession)
    }

    /**
     * Assigned in onCreate and used in onResume and onPause, which always run after onCreate.
     */
    private lateinit var connectivityManager: ConnectivityManager
    private val networkStatusTrackerCallback: NetworkStatusTrackerCallback by lazy {
        NetworkStatusTrackerCallback(this.appSession)
    }

    private lateinit var displayManager: DisplayManager
    /**
     * This lazy reads displayManager, so it must first be touched after that lateinit is assigned.
     * The registration in onCreate is ordered to do so.
     */
    private val displayManagerListener: ScreenRecordDisplayListener by lazy {
        ScreenRecordDisplayListener(this.displayManager, this.appSession)
    }

    /**
     * Created on first use, which happens only when an EndSession event clears stored credentials.
     */
    private val credentialManager: CredentialManager by lazy {
        CredentialManager.create(this)
    }

    /**
     * Assigned inside the composition and read by the event collector, which runs only after that
     * assignment.
     */
    private lateinit var navController: NavHostController
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        this.connectivityManager = getSystemService(
            ConnectivityManager::class.java
        ) as ConnectivityManager
        this.displayManager = getSystemService(DisplayManager::class.java) as DisplayManager
        // The display listener is registered once for the activity's whole life and removed in
        // onDestroy. A null handler delivers its callbacks on the calling thread's looper, which
        // is the main thread.
        this.displayManager.registerDisplayListener(
            this.displayManagerListener, null
        )

        // Exceptions from coroutine-based font loading reach this handler and are logged instead
        // of being rethrown.
        val exceptionHandler = object :
            AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Log.e("MainActivity", "There has been an issue: ", exception)
            }
        }

        setContent {
            // Installs the resolver for the whole tree, so every font lookup below uses the
            // logging handler.
            CompositionLocalProvider(
                LocalFontFamilyResolver provides createFontFamilyResolver(
                    LocalContext.current, exceptionHandler
                )
            ) {
                WissenTheme {
                    Surface(modifier = Modifier.fillMaxSize()) {
                        val context = LocalContext.current
                        // rememberNavController returns the same controller across recompositions,
                        // so reassigning the field here keeps the same instance.
                        navController = rememberNavController()
                        // The start graph is read from the view model during composition. For
                        // example, a logged-in user starts in CoursesGraph and everyone else
                        // starts in AuthGraph.
                        val startDestinationNavGraph =
                            if (this.viewModel.isUserLoggedIn) WissenNavGraph.CoursesGraph
                            else WissenNavGraph.AuthGraph
                        WissenNavigationHost(
                            controller = navController,
                            graph = startDestinationNavGraph
                        )

                        // The dialog's text and visibility are remembered so they survive
                        // recomposition. Both dismiss and confirm only hide the dialog.
                        var showAuthDialog by remember { mutableStateOf(false) }
                        var authTitleDialog by remember { mutableStateOf("") }
                        var authBodyDialog by remember { mutableStateOf("") }
                        CustomAlertDialog(
                            title = authTitleDialog,
                            message = authBodyDialog,
                            isVisible = showAuthDialog,
                            onDismiss = { showAuthDialog = false },
                            onConfirm = { showAuthDialog = false }
                        )

                        // With a Unit key the collector starts once when this enters composition.
                        // It suspends on the channel until the composition leaves.
                        LaunchedEffect(key1 = Unit) {
                            this@MainActivity.viewModel.uiEventsChannel.collect { uiEvent ->
                                when (uiEvent) {
                                    is MainUiEvent.EndSession -> {
                                        // Navigation happens first and the dialog is shown over
                                        // the auth graph. Title and body are resolved to strings
                                        // with the current context when the event arrives.
                                        navController.navigateToAuth()
                                        authTitleDialog = uiEvent.title.asString(context)
                                        authBodyDialog = uiEvent.body.asString(context)
                                        showAuthDialog = true
                                        // Any failure while clearing credentials is swallowed. An
                                        // exception thrown here would end the LaunchedEffect, and
                                        // no later events would be collected.
                                        runCatching {
                                            credentialManager.clearCredentialState(
                                                ClearCredentialStateRequest()
                                            )
                                        }
                                    }

                                    is MainUiEvent.NavigateToLogin -> {
                                        // Unlike EndSession, this event only navigates. It shows
                                        // no dialog and clears no credentials.
                                        navController.navigateToAuth()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each receiver registered here is removed in onPause, so broadcasts reach AppSession only
        // while the activity is in the foreground.
        registerReceiver(
            headsetMonitorReceiver, IntentFilter(Intent.ACTION_HEADSET_PLUG)
        )
        registerReceiver(
            speakerMonitorReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        )

        // One filter covers connect, disconnect-requested and disconnected, so a single receiver
        // sees every change to the Bluetooth link.
        val bluetoothConnectionIntentFilter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        }
        registerReceiver(
            bluetoothConnectionReceiver, bluetoothConnectionIntentFilter
        )

        // The request comes from the callback's companion object. The callback object is the same
        // one unregistered in onPause.
        connectivityManager.registerNetworkCallback(
            NetworkStatusTrackerCallback.networkRequest, networkStatusTrackerCallback
        )
    }

    override fun onPause() {
        super.onPause()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The pairing with onResume keeps every call here valid.
        unregisterReceiver(headsetMonitorReceiver)
        unregisterReceiver(speakerMonitorReceiver)
        unregisterReceiver(bluetoothConnectionReceiver)

        // Unregistering a network callback that is not registered also throws
        // IllegalArgumentException, so this call relies on the registration in onResume.
        connectivityManager.unregisterNetworkCallback(networkStatusTrackerCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the display listener registered in onCreate, matching its whole-lifetime span.
        displayManager.unregisterDisplayListener(displayManagerListener)
    }
}
