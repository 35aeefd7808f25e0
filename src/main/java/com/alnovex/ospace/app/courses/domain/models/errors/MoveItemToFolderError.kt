/*
 * Failures from moving an item into a folder: a file, depth or folder limit that carries its cap,
 * missing arguments, or an unspecified cause.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface MoveItemToFolderError {
    data class MaxFilesReached(val maxFiles : Int) : MoveItemToFolderError
    data class MaxDepthReached(val maxDepth: Int) : MoveItemToFolderError
    data class FolderLimitReached(val maxFolders: Int) : MoveItemToFolderError
    data object EmptyArguments : MoveItemToFolderError
    data object Unknown : MoveItemToFolderError
}
