/*
 * Turns a per-file content type function into the index-based function the grid's items call
 * expects, by reading items[index].
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFileUi

internal class FileItemContentType(
    private val contentType: (CourseFileUi) -> Any?,
    private val items: List<CourseFileUi>
) : (Int) -> Any? {
    /**
     * Only valid for indexes below items.size; the grid passes indexes below count, which FileItem
     * sets to items.size.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
