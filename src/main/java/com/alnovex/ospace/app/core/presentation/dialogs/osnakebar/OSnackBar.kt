/*
 * Builds a Material Snackbar whose background drawable is picked from an integer type code, so
 * success, warning, error and info messages are styled through one factory call. The private
 * constructor keeps OSnackBar from being instantiated, so only the companion's makeText is used.
 * The caller still has to call show() on the returned Snackbar.
 */
package com.alnovex.ospace.app.core.presentation.dialogs.osnakebar

import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.alnovex.ospace.app.R

class OSnackBar private constructor() {
    companion object {
        /**
         * These type codes have the same values as OToast's. makeText treats any value outside 1
         * to 4, DEFAULT included, as the default background.
         */
        const val SUCCESS = 1
        const val WARNING = 2
        const val ERROR = 3
        const val INFO = 4
        const val DEFAULT = 5

        /**
         * duration is passed straight to Snackbar.make, so it takes Snackbar's LENGTH constants.
         */
        fun makeText(view: View, message: CharSequence, duration: Int, type: Int): Snackbar {

            val snackbar = Snackbar.make(view, message, duration)
            val drawable = when (type) {
                SUCCESS -> ContextCompat.getDrawable(
                    view.context,
                    R.drawable.osnack_bar_success_background
                )
                WARNING -> ContextCompat.getDrawable(
                    view.context,
                    R.drawable.osnack_bar_warning_background
                )
                ERROR -> ContextCompat.getDrawable(
                    view.context,
                    R.drawable.osnack_bar_error_background
                )
                INFO -> ContextCompat.getDrawable(
                    view.context,
                    R.drawable.osnack_bar_info_background
                )
                else -> ContextCompat.getDrawable(
                    view.context,
                    R.drawable.osnack_bar_default_background
                )
            }
            snackbar.view.background = drawable
            return snackbar
        }

    }
}
