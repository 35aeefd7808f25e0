/*
 * Holds a tile's folder and click callback, and invoke forwards that folder to onFolderClick.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi

internal class FolderTileClickAction(
    private val onFolderClick: (CourseFolderUi) -> Unit,
    private val folder: CourseFolderUi,
) : () -> Unit {
    override fun invoke() = onFolderClick(folder)
}
