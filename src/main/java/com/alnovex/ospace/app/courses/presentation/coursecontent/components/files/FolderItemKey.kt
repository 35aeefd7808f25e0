/*
 * Maps a grid index to a folder's key by applying the stored key function to items[index].
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi

internal class FolderItemKey(
    private val key: (CourseFolderUi) -> Any,
    private val items: List<CourseFolderUi>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
