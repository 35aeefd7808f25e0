/*
 * Holds the immutable screen state for one course's trash.
 */
package com.alnovex.ospace.app.courses.presentation.trash.viewmodel

import com.alnovex.ospace.app.courses.presentation.trash.uimodels.TrashedItemUi

/**
 * The trash of one course: its trashed folders and files in one list.
 */
data class TrashUiState(
    val courseId: String = "",
    val trashedItems: List<TrashedItemUi> = emptyList(),
    val isLoading: Boolean = false,
) {
    /**
     * This is computed once per instance. copy builds a new instance, so the flag always matches
     * trashedItems.
     */
    val isTrashEmpty: Boolean = trashedItems.isEmpty()
}
