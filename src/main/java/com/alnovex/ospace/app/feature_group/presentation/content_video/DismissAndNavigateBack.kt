/*
 * Serves as a dialog callback that dismisses the given ODialog and then pops the back stack of
 * this fragment's NavController.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video

import androidx.navigation.fragment.findNavController

import com.alnovex.ospace.app.core.presentation.dialogs.odialog.ODialog

internal class DismissAndNavigateBack(private val fragment: VideoPlayerFragment) : (ODialog) -> Unit {
    override fun invoke(dialog: ODialog) {
        dialog.dismiss()
        fragment.findNavController().popBackStack()
    }

}
