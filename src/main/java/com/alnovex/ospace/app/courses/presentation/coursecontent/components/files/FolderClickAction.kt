/*
 * Binds a folder to a folder-click callback, so calling it with no arguments runs
 * onFolderClick(folder).
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi

internal class FolderClickAction(
    private val onFolderClick: (CourseFolderUi) -> Unit,
    private val folder: CourseFolderUi,
) : () -> Unit {
    override fun invoke() = onFolderClick(folder)
}
