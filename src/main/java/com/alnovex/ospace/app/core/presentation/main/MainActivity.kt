/*
 * Hosts the app's navigation shell and connects platform events to the injected AppSession and
 * UserSession. onCreate sets up bottom navigation, then registers a lifecycle observer, a local
 * notification receiver, headset and speakerphone receivers, a network callback and a Firebase
 * auth listener, and onDestroy unregisters each of them. The auth listener creates or ends the
 * user session. While the activity is at least started, a collector on the connectivity flow runs
 * the version check and device verification each time a connection is reported and a user exists.
 * Either check can show a dialog that finishes the activity or ends the session.
 */
package com.alnovex.ospace.app.core.presentation.main

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.data.local.AppSession
import com.alnovex.ospace.app.core.data.local.UserSession
import com.alnovex.ospace.app.core.domain.repository.AppRepository
import com.alnovex.ospace.app.core.presentation.dialogs.odialog.ODialog
import com.alnovex.ospace.app.core.services.HeadsetMonitorReceiver
import com.alnovex.ospace.app.core.services.InternetMonitorCallback
import com.alnovex.ospace.app.core.services.LanguageContextWrapper
import com.alnovex.ospace.app.core.services.SpeakerMonitorReceiver
import com.alnovex.ospace.app.core.services.notification.FirebaseNotificationReceiver
import com.alnovex.ospace.app.core.util.DeviceVerificationException
import com.alnovex.ospace.app.core.util.EmulatorNotAllowedException
import com.alnovex.ospace.app.databinding.ActivityMainBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    companion object {
        private const val TAG = "MainActivity"
    }

	private lateinit var binding: ActivityMainBinding
	@Inject lateinit var appRepository: AppRepository
	@Inject lateinit var userSession: UserSession
	@Inject lateinit var appSession: AppSession
	private val viewModel by viewModels<MainViewModel>()
	private lateinit var connectivityManager: ConnectivityManager
	private lateinit var localBroadcastManager: LocalBroadcastManager

	/**
	 * On resume the foreground flag becomes true and user activity is updated with the default
	 * argument. On pause the flag becomes false and null is passed. The activity update runs only
	 * when a user session exists.
	 */
	private val lifecycleEventObserver = LifecycleEventObserver { _, event ->
		when(event) {
			Lifecycle.Event.ON_RESUME -> {
				appSession.isAppInForeground.value = true
				if (userSession.userExist()) {
					lifecycleScope.launch { appSession.updateUserActivity() }
				}
			}
			Lifecycle.Event.ON_PAUSE -> {
				appSession.isAppInForeground.value = false
				if (userSession.userExist()) {
					lifecycleScope.launch { appSession.updateUserActivity(null) }
				}
			}
			else -> { }
		}
	}
	private val authListener = FirebaseAuth.AuthStateListener { auth ->
		if (auth.currentUser == null) {
			if (userSession.userExist()) {
				lifecycleScope.launch { appSession.endUserSession() }
			}
		} else {
			userSession.createUserSession(
				userId = auth.currentUser!!.uid,
				phoneNumber = auth.currentUser!!.email!!.removeSuffix("@mail.example")
			)
			lifecycleScope.launch {
				appSession.initialCalls()
			}
		}
	}
	/**
	 * These receivers are lazy, so they are first built inside onCreate after super.onCreate. By
	 * then Hilt has injected appSession, which a plain property initializer would read too early.
	 */
	private val firebaseNotificationReceiver by lazy { FirebaseNotificationReceiver(this) }
	private val headsetMonitorReceiver by lazy { HeadsetMonitorReceiver(appSession) }
	private val internetMonitorCallback by lazy { InternetMonitorCallback(appSession) }
	private val speakerMonitorReceiver by lazy { SpeakerMonitorReceiver(appSession) }

	override fun onCreate(savedInstanceState: Bundle?) {
		// Must come before super.onCreate for the splash screen to take effect.
		installSplashScreen()
		super.onCreate(savedInstanceState)
		binding = ActivityMainBinding.inflate(layoutInflater)
		setContentView(binding.root)

		/** Set up the bottom navigation view... */
		val navHostFragment = binding.navHostFragment.getFragment<Fragment>() as NavHostFragment
		binding.mainBottomNavigationView.setupWithNavController(navHostFragment.navController)
		// A no-op listener, so tapping the already selected tab does nothing.
		binding.mainBottomNavigationView.setOnItemReselectedListener { /* Default implementation is replaced */ }

		/** Get connectivity manager and localbroadcast manager */
		connectivityManager = getSystemService(ConnectivityManager::class.java)!!
		localBroadcastManager = LocalBroadcastManager.getInstance(this)

		/** Register to app lifecycle */
		lifecycle.addObserver(lifecycleEventObserver)

		/** Init broadcast receivers */
		localBroadcastManager.registerReceiver(firebaseNotificationReceiver, IntentFilter("com.alnovex.ospace.app.FIREBASE_NOTIFICATION"))
		// System audio broadcasts are registered on this activity and unregistered in onDestroy.
		registerReceiver(headsetMonitorReceiver, IntentFilter(AudioManager.ACTION_HEADSET_PLUG))
		registerReceiver(speakerMonitorReceiver, IntentFilter(AudioManager.ACTION_SPEAKERPHONE_STATE_CHANGED))

		/** Set internet state change callback */
		connectivityManager.registerNetworkCallback(InternetMonitorCallback.networkRequest, internetMonitorCallback)

		/** Init auth listener */
		Firebase.auth.addAuthStateListener(authListener)

		/** Observe internet connectivity changes while started */
		lifecycleScope.launch {
			// Collection runs only while the activity is STARTED. Every emission of true with a
			// user present re-runs both checks, so each reconnection verifies again.
			appSession.isConnectedToInternet
				.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
				.collect { isConnected ->
					if (isConnected && userSession.userExist()) {
						checkForLatestAppVersion()
						verifyCurrentUserDevice()
					}
				}
		}
	}

	/** Checks if the current version is latest version */
	fun checkForLatestAppVersion() {
		// The block suspends while the activity is below STARTED. Both dialog actions finish the
		// activity, so an outdated version cannot keep running.
		lifecycleScope.launchWhenStarted {
			val isLatest = viewModel.isLatestVersion()
			if (!isLatest) {
				ODialog.build(
					type = ODialog.Type.INFO,
					title = "New Update!!",
					body = "A new version has been published, please update the application to the latest version so that you can use it again.",
					positiveText = "Update"
				)
					.doOnPositiveAction {
						it.dismiss()
						finish()
					}
					.doOnNegativeAction { finish() }
					.show(supportFragmentManager, "")
			}
		}
	}

	/** Verify current user device and if mobile is not valid, log out dialog will be shown */
	fun verifyCurrentUserDevice() {
		lifecycleScope.launchWhenStarted {
			try {
				// Strips the plus sign, so "+15551234" becomes "15551234". The false flag asks the
				// repository to verify the device without registering it.
				val phoneNumber = userSession.phoneNumber.replace("+", "").trim()
				val deviceId = appSession.deviceId
				appRepository.verifyCurrentDevice(phoneNumber, deviceId, registerDeviceIfNoActiveOne = false)
			} catch (e: Exception) {
				// Only these two exception types show the session-ended dialog. Any other failure
				// is just logged, with no change to the UI.
				when(e) {
					is DeviceVerificationException, is EmulatorNotAllowedException -> {
						Log.d(TAG, "verifyCurrentUserDevice: Caught DeviceVerificationException")
						ODialog.build(
							type = ODialog.Type.INFO,
							title = "Session Ended!!",
							body = "Current session has bean ended. You have to login again",
							positiveText = "OK"
						)
							.doOnPositiveAction {
								// lifecycleScope.launch runs outside the launchWhenStarted coroutine,
								// so ending the session is tied to this activity's lifecycleScope.
								lifecycleScope.launch { appSession.endUserSession() }
								it.dismiss()
							}
							.doOnNegativeAction {
								lifecycleScope.launch { appSession.endUserSession() }
							}
							.show(supportFragmentManager, "")
					}
					else -> {
						Log.d(TAG, "verifyCurrentUserDevice: ${e.message}")
						Log.d(TAG, "verifyCurrentUserDevice: Caught Unknown Exception")
					}
				}
			}
		}
	}

	/**
	 * isVisible = false hides the view with GONE, so the layout reclaims its space.
	 */
	fun setHeaderFooterVisibility(showHeader: Boolean, showFooter: Boolean) {
		binding.run {
			mainHeader.isVisible = showHeader
			mainFooter.isVisible = showFooter
		}
	}

	fun showLogoutDialog(dialogTitle: String, dialogBody: String) {
		ODialog.build(
			type = ODialog.Type.INFO,
			title = dialogTitle,
			body = dialogBody,
			positiveText = "OK"
		)
			.doOnPositiveAction {
				// runCatching swallows any failure from finding the controller or navigating, and
				// the dialog is still dismissed. Popping graph_groups inclusively removes it from
				// the back stack, so Back from authentication does not return to it.
				runCatching {
					val options = NavOptions.Builder()
						.setPopUpTo(R.id.graph_groups, inclusive = true)
						.build()
					findNavController(binding.navHostFragment.id)
						.navigate(R.id.graph_authentication, args = null, navOptions = options)
				}
				it.dismiss()
			}
			.doOnNegativeAction {
				// Performs the same navigation as the positive action, but does not call dismiss.
				runCatching {
					val options = NavOptions.Builder()
						.setPopUpTo(R.id.graph_groups, inclusive = true)
						.build()
					findNavController(binding.navHostFragment.id)
						.navigate(R.id.graph_authentication, args = null, navOptions = options)
				}
			}
			.show(supportFragmentManager, "")
	}

	override fun onResume() {
		super.onResume()
		// On every resume, the extras of the activity's current intent are re-sent to
		// firebaseNotificationReceiver, which was registered in onCreate.
		LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("com.alnovex.ospace.app.FIREBASE_NOTIFICATION").also { it.putExtras(intent) })
	}

	override fun attachBaseContext(newBase: Context) {
		// Locale(Locale.US.language) gives language "en" with no country. It becomes the JVM
		// default and the base context is wrapped with it.
		val locale = Locale(Locale.US.language).also { Locale.setDefault(it) }
		super.attachBaseContext(LanguageContextWrapper.wrap(newBase, locale))
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		// The night bit of uiMode sets the theme flag. recreate() then rebuilds the activity for
		// every configuration change that reaches this method.
		if ((newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
			appSession.isDarkTheme = true
		} else {
			appSession.isDarkTheme = false
		}
		recreate()
	}

	override fun onDestroy() {
		super.onDestroy()
		// Undoes each registration made in onCreate, so no receiver, callback or listener outlives
		// this activity.
		lifecycle.removeObserver(lifecycleEventObserver)
		localBroadcastManager.unregisterReceiver(firebaseNotificationReceiver)
		unregisterReceiver(headsetMonitorReceiver)
		unregisterReceiver(speakerMonitorReceiver)
		connectivityManager.unregisterNetworkCallback(internetMonitorCallback)
		Firebase.auth.removeAuthStateListener(authListener)
	}
}
