/*
 * Maps a grid index to a file's key by applying the stored key function to items[index].
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFileUi

internal class FileItemKey(
    private val key: (CourseFileUi) -> Any,
    private val items: List<CourseFileUi>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
