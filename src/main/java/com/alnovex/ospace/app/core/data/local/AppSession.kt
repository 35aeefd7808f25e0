package com.alnovex.ospace.app.core.data.local

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Uses the same "user_session" preferences file as UserSession, so keys in the two classes must
 * not clash.
 */
class AppSession(val appContext: Context, private val userSession: UserSession) {
    private val sharedPref = appContext.getSharedPreferences(
        "user_session",
        Context.MODE_PRIVATE
    )
    /**
     * Anything other than "dark", including a missing value, counts as light.
     */
    private var appTheme: String
        get() = sharedPref.getString("app_theme", APP_THEME_LIGHT) ?: APP_THEME_LIGHT
        set(value) {
            sharedPref.edit().putString("app_theme", value).apply()
        }

    /**
     * These flows are in memory only and go back to their defaults when the process restarts.
     */
    val isRecording = MutableStateFlow(false)
    val isHeadPhoneConnected = MutableStateFlow(false)
    val isMicrophoneConnected = MutableStateFlow(false)
    val isSpeakerOn = MutableStateFlow(true)
    val isAppInForeground = MutableStateFlow(false)
    val isConnectedToInternet = MutableStateFlow(true)


    /**
     * ANDROID_ID is read again on every access rather than cached.
     */
    val deviceId: String
        @SuppressLint("HardwareIds")
        get() = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)

    fun setDarkTheme(darkTheme: Boolean) {
        appTheme = if (darkTheme) APP_THEME_DARK else APP_THEME_LIGHT
    }

    fun isDarkMode() = appTheme == APP_THEME_DARK

    // setDarkTheme is taken by the function above on the JVM
    @set:JvmName("updateDarkTheme")
    var isDarkTheme: Boolean
        get() = isDarkMode()
        set(value) = setDarkTheme(value)

    /** Stores the signed-in user's state: ONLINE by default, OFFLINE for null. */
    suspend fun updateUserActivity(state: String? = "ONLINE") {
        if (userSession.userExist()) userSession.appRepository.updateUserState(userSession.uid, state ?: "OFFLINE")
    }

    /** After a sign-in: the device's messaging token and the ONLINE state are stored for the user. */
    suspend fun initialCalls() {
        userSession.appRepository.updateUserToken(userSession.uid, null)
        updateUserActivity()
    }

    /** The user goes OFFLINE, the stored session is removed and Firebase signs out. */
    suspend fun endUserSession() {
        updateUserActivity(null)
        userSession.removeUserSession()
        Firebase.auth.signOut()
    }

    companion object {
        const val APP_THEME_LIGHT = "light"
        const val APP_THEME_DARK = "dark"
    }
}
