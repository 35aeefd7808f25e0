/*
 * Base fragment that gives screens Hilt-injected session and cache objects, plus helpers that
 * change the host activity's window: bar colors and icon appearance, keep-screen-on and secure
 * flags, and hiding or showing the system bars. Other helpers forward header/footer visibility and
 * the version and device checks to MainActivity. Each helper acts on the activity window, so its
 * effect outlasts this fragment until another call changes it.
 */
package com.alnovex.ospace.app.core.presentation

import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import com.alnovex.ospace.app.core.data.local.AppSession
import com.alnovex.ospace.app.core.data.local.UserSession
import com.alnovex.ospace.app.core.presentation.dialogs.otoast.OToast
import com.alnovex.ospace.app.core.presentation.main.MainActivity
import com.alnovex.ospace.app.feature_group.domain.repository.CacheRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates the Hilt_BaseFragment superclass and fills the injected fields below when the
 * fragment attaches, so they cannot be read before onAttach.
 */
@AndroidEntryPoint(Fragment::class)
open class BaseFragment : Hilt_BaseFragment() {
    @Inject
    lateinit var appSession: AppSession

    @Inject
    lateinit var cacheRepository: CacheRepository

    @Inject
    lateinit var userSession: UserSession

    fun setStatusBarColor(
        @ColorRes colorRes: Int,
        withLightText: Boolean,
        forceLightText: Boolean = false
    ) {
        // Local copy so the dark-mode rule below can flip it. Example: dark mode, withLightText
        // true and forceLightText false give false, so isAppearanceLightStatusBars becomes true
        // and the icons are drawn dark.
        var withLightText = withLightText
        val window: Window? = requireActivity().getWindow()

        if (window != null) {
            // Translucent status must be cleared and bar-background drawing enabled for the status
            // bar color to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(ContextCompat.getColor(requireContext(), colorRes))
        }

        // In dark mode the requested text appearance is inverted unless forced
        if (appSession.isDarkMode() && !forceLightText) {
            withLightText = !withLightText
        }

        // Compat
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only on API 26 and above; on older versions the icon appearance is left as it was.
            WindowInsetsControllerCompat(window!!, window.decorView).isAppearanceLightStatusBars =
                !withLightText
        }
    }

    /**
     * The flag lives on the activity window, so it stays set after this fragment leaves until it
     * is cleared; calling with no argument clears it.
     */
    fun setKeepScreenOn(keep: Boolean = false) {
        if (keep) {
            requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * The secure flag blocks screenshots and screen recording of the whole activity and, like
     * keep-screen-on, stays on the window until cleared.
     */
    fun setSecureScreen(secure: Boolean = false) {
        if (secure) {
            requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    fun setNavigationBarColor(@ColorRes colorRes: Int, lightIcons: Boolean? = null) {
        val window = requireActivity().getWindow()

        window?.navigationBarColor = ContextCompat.getColor(requireContext(), colorRes);

        // Compat
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A true value, passed in or taken from dark mode when null, selects the light
            // navigation-bar appearance, which draws dark icons.
            val restDarkIcons = lightIcons ?: appSession.isDarkMode()
            WindowInsetsControllerCompat(window, window!!.decorView).isAppearanceLightNavigationBars =
                restDarkIcons
        }
    }

    fun setHeaderFooterVisibility(showHeader: Boolean = false, showFooter: Boolean = false) =
        activity().setHeaderFooterVisibility(showHeader, showFooter)

    fun notSupportedYet() =
        OToast.makeText(requireContext(), "Not Supported Yet.", 1, 5)
            .show()

    fun checkForLatestAppVersion() {
        activity().checkForLatestAppVersion()
    }

    fun verifyCurrentUserDevice() {
        activity().verifyCurrentUserDevice()
    }

    /**
     * Throws if the fragment is detached or its host is not MainActivity, which every helper that
     * calls it requires.
     */
    private fun activity(): MainActivity {
        return requireActivity() as MainActivity
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a subclass that locks orientation must set it after calling
        // super.onResume.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Lets content draw under the bars and hides them, and a swipe shows them briefly;
     * showSystemUI undoes both steps.
     */
    fun hideSystemUI(mainContainer: View) {
        // Hide the system bars
        WindowCompat.setDecorFitsSystemWindows(activity().window, false)
        WindowInsetsControllerCompat(
            activity().window,
            mainContainer
        ).let { controller ->
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    fun showSystemUI(mainContainer: View) {
        // Show the system bars
        WindowCompat.setDecorFitsSystemWindows(activity().window, true)
        WindowInsetsControllerCompat(activity().window, mainContainer).let { controller ->
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }
}
