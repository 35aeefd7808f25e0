/*
 * Screen state for picking a folder. currentPath is a trail of id-to-name pairs that starts at the
 * root.
 */
package com.alnovex.ospace.app.courses.presentation.selectfolder.viewmodel

import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi

data class SelectFolderUiState(
    val courseId: String = "",
    val itemId: String = "",
    val isLoading: Boolean = true,
    val folders: List<CourseFolderUi> = emptyList(),
    val currentPath: List<Pair<String, String>> = listOf("root" to "Home")
) {
    /**
     * Each lazy value is computed once per instance, and copy() builds a new instance, so both
     * follow the current trail.
     */
    val path by lazy { currentPath.map { it.second } }
    /**
     * last() throws on an empty list, so currentPath must always keep at least the root pair.
     */
    val currentFolderId by lazy { currentPath.last().first }
}
