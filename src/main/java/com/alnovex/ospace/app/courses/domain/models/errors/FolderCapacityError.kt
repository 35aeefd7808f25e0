/*
 * Capacity failures for folders, either nesting too deep or too many folders, each reporting its
 * limit.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface FolderCapacityError {
    data class MaxDepthReached(val maxDepth: Int) : FolderCapacityError
    data class FolderLimitReached(val maxFolders: Int) : FolderCapacityError
}
