/*
 * Screen actions passed to onIntent, each naming one trashed item by id.
 */
package com.alnovex.ospace.app.courses.presentation.trash.viewmodel

sealed interface TrashUiIntent {
    data class RestoreFromTrash(val itemId: String) : TrashUiIntent

    data class DeletePermanently(val itemId: String) : TrashUiIntent
}
