/*
 * Builds a Toast that shows a custom inflated layout, with its message text, background strip and
 * icon set from an integer type code. makeText inflates dialog_otoast and writes the message, then
 * the type picks a background drawable and an icon. DEFAULT hides the icon, and any unrecognised
 * code leaves the layout as inflated. The caller gets a Toast that is not yet shown and must call
 * show().
 */
package com.alnovex.ospace.app.core.presentation.dialogs.otoast

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.alnovex.ospace.app.R

class OToast private constructor(context: Context) : Toast(context) {
    companion object {
        const val SUCCESS = 1
        const val WARNING = 2
        const val ERROR = 3
        const val INFO = 4
        const val DEFAULT = 5

        fun makeText(context: Context, message: CharSequence, duration: Int, type: Int): Toast {

            val toast = Toast(context)
            toast.duration = duration
            // The layout is inflated with no parent because the toast window, not an existing view
            // hierarchy, hosts it. It must contain the three ids below, or the !! checks throw.
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_otoast, null, false)
            val toastText = view.findViewById<TextView>(R.id.toast_text)!!
            val toastType = view.findViewById<LinearLayout>(R.id.toast_type)!!
            val toastIcon = view.findViewById<ImageView>(R.id.toast_icon)!!
            toastText.text = message

            when (type) {
                SUCCESS -> {
                    toastType.setBackgroundResource(R.drawable.dialog_otoast_background_success)
                    toastIcon.setImageResource(R.drawable.ic_odialog_success)
                }
                WARNING -> {
                    toastType.setBackgroundResource(R.drawable.dialog_otoast_background_warning)
                    toastIcon.setImageResource(R.drawable.ic_odialog_warning)
                }
                ERROR -> {
                    toastType.setBackgroundResource(R.drawable.dialog_otoast_background_error)
                    toastIcon.setImageResource(R.drawable.ic_odialog_error)
                }
                INFO -> {
                    toastType.setBackgroundResource(R.drawable.dialog_otoast_background_info)
                    toastIcon.setImageResource(R.drawable.ic_odialog_info)
                }
                DEFAULT -> {
                    toastType.setBackgroundResource(R.drawable.dialog_otoast_background_default)
                    // GONE rather than INVISIBLE, so the hidden icon takes no room in the layout.
                    toastIcon.visibility =View.GONE
                }
                else -> {
                }
            }

            toast.view = view
            return toast
        }

    }
}
