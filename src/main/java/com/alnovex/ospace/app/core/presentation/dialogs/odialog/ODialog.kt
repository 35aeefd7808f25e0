/*
 * Shows a styled alert dialog whose icon, accent color, texts and buttons come from its arguments
 * bundle. Callers go through build, which maps a Type to an icon and color resource pair and
 * stores everything via newInstance; onCreateView then reads those arguments lazily, inflates the
 * layout and tints it. Positive and negative callbacks are attached by chaining doOnPositiveAction
 * and doOnNegativeAction before showing; both default to dismissing, and cancellation runs the
 * negative one.
 */
package com.alnovex.ospace.app.core.presentation.dialogs.odialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.databinding.DialogOdialogBinding

class ODialog : DialogFragment() {
    private var _binding: DialogOdialogBinding? = null

    /**
     * Each argument is read on first use and then cached, falling back to these defaults when
     * arguments are absent.
     */
    private val icon by lazy { arguments?.getInt("icon") ?: -1 }
    private val color by lazy { arguments?.getInt("color") ?: -1 }
    private val title by lazy { arguments?.getString("title") ?: "Robin" }
    private val body by lazy { arguments?.getString("body") ?: "" }
    private val positiveText by lazy { arguments?.getString("positiveText") ?: "" }
    private val negativeText by lazy { arguments?.getString("negativeText") ?: "" }
    private val showNegative by lazy { arguments?.getBoolean("showNegative") ?: false }
    private val outsideDismiss by lazy { arguments?.getBoolean("outsideDismiss") ?: false }
    /**
     * Callbacks are held only in memory, not in arguments, so a dialog recreated by the system
     * starts again with these dismiss defaults.
     */
    private var positiveClickListener: ((ODialog) -> Unit) = {
        dismiss()
    }
    private var negativeClickListener: ((ODialog) -> Unit) = {
        dismiss()
    }

    /**
     * Only valid once onCreateView has set _binding; reading it earlier throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogOdialogBinding.inflate(inflater, container, false)

        // A transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(
                ColorDrawable(
                        Color.TRANSPARENT
                )
        )
        // Must run before the dialog's content is set, which DialogFragment does after
        // onCreateView returns.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        dialog?.setCanceledOnTouchOutside(outsideDismiss)
        // Outside touches and back press cancel the dialog, which runs the negative callback
        // through onCancel.

        val color = ContextCompat.getColor(requireContext(), color)

        binding.flOdialogStatusBackground.background.setTint(color)
        binding.ivOdialogStatusIcon.setImageResource(icon)
        binding.tvOdialogTitle.text = title
        binding.tvOdialogBody.text = body

        // Without a negative button, the positive one fills the row and takes the negative
        // button's background and the accent text color.
        if (showNegative) {
            binding.btnOdialogNegative.visibility = View.VISIBLE
        } else {
            binding.btnOdialogPositive.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            binding.btnOdialogPositive.background = binding.btnOdialogNegative.background
            binding.btnOdialogPositive.setTextColor(color)
        }

        // Both buttons are tinted whether or not the negative one is shown.
        binding.btnOdialogPositive.background.setTint(color)
        binding.btnOdialogNegative.background.setTint(color)
        binding.btnOdialogNegative.setTextColor(color)

        binding.btnOdialogPositive.text = positiveText
        binding.btnOdialogNegative.text = negativeText

        // The listener property is read at click time, so a callback set after the view is created
        // still takes effect.
        binding.btnOdialogPositive.setOnClickListener {
            positiveClickListener.invoke(this@ODialog)
        }

        binding.btnOdialogNegative.setOnClickListener {
            negativeClickListener.invoke(this@ODialog)
        }

        return binding.root
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // The same negative callback serves both the negative button and cancellation, so it
        // cannot tell the two apart.
        negativeClickListener.invoke(this)
    }

    /**
     * Replaces rather than adds to the current callback and returns this so calls chain, e.g.
     * build(...).doOnPositiveAction { ... }.show(...); a replacement that never calls dismiss
     * leaves the dialog open.
     */
    fun doOnPositiveAction(onClick: (ODialog) -> Unit): ODialog {
        positiveClickListener = onClick
        return this
    }

    fun doOnNegativeAction(onClick: (ODialog) -> Unit): ODialog {
        negativeClickListener = onClick
        return this
    }

    /**
     * Picks the icon and color pair in build.
     */
    enum class Type {
        SUCCESS, INFO, WARNING, ERROR
    }

    companion object {
        private fun newInstance(
                @DrawableRes icon: Int, @ColorRes color: Int, title: String, body: String,
                positiveText: String, negativeText: String, showNegative: Boolean,
                outsideDismiss: Boolean
        ) =
                ODialog().apply {
                    arguments = bundleOf(
                            "icon" to icon,
                            "color" to color,
                            "title" to title,
                            "body" to body,
                            "positiveText" to positiveText,
                            "negativeText" to negativeText,
                            "showNegative" to showNegative,
                            "outsideDismiss" to outsideDismiss
                    )
                }

        /**
         * The defaults give an INFO dialog with a single OK button that closes on an outside
         * touch.
         */
        fun build(
                type: Type = ODialog.Type.INFO,
                title: String,
                body: String,
                positiveText: String = "OK",
                negativeText: String = "Cancel",
                showNegative: Boolean = false,
                outsideDismiss: Boolean = true
        ): ODialog {
            // Example: WARNING yields ic_odialog_warning and warning_color, which newInstance
            // stores under the icon and color keys.
            val (icon, color) = when (type) {
                ODialog.Type.SUCCESS -> {
                    Pair(R.drawable.ic_odialog_success, R.color.success_color)
                }

                ODialog.Type.INFO -> {
                    Pair(R.drawable.ic_odialog_info, R.color.info_color)
                }

                ODialog.Type.WARNING -> {
                    Pair(R.drawable.ic_odialog_warning, R.color.warning_color)
                }

                ODialog.Type.ERROR -> {
                    Pair(R.drawable.ic_odialog_error, R.color.error_color)
                }

                else -> Pair(-1, -1)
            }
            return ODialog.newInstance(
                    icon,
                    color,
                    title,
                    body,
                    positiveText,
                    negativeText,
                    showNegative,
                    outsideDismiss
            )
        }
    }
}
