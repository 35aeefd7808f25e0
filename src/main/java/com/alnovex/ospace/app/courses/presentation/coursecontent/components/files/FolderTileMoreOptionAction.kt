/*
 * Binds a folder tile to its more-options callback, so a no-argument invoke calls
 * onFolderMoreOptionClick with the stored folder.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi

internal class FolderTileMoreOptionAction(
    private val onFolderMoreOptionClick: (CourseFolderUi) -> Unit,
    private val folder: CourseFolderUi,
) : () -> Unit {
    override fun invoke() = onFolderMoreOptionClick(folder)
}
