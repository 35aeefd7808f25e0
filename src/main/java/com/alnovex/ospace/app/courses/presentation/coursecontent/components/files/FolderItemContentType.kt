/*
 * Turns a per-folder content type function into the index-based function the grid expects, by
 * reading items[index].
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi

internal class FolderItemContentType(
    private val contentType: (CourseFolderUi) -> Any?,
    private val items: List<CourseFolderUi>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
