/*
 * Decides whether a new folder is allowed, given a path list and a list of CourseFolderUi items.
 * Nesting depth is checked before the folder count, and the first limit hit is returned with its
 * bound.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.errors.FolderCapacityError
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi

class ValidateFolderCapacityUseCase {
    operator fun invoke(
        path: List<String>,
        folders: List<CourseFolderUi>
    ): Either<Unit, FolderCapacityError> {
        // Depth is path.size - 1: a path of 4 entries gives 3 and fails, 3 entries gives 2 and
        // passes, and an empty path gives -1 and passes.
        if (path.size - 1 >= MAX_FOLDER_DEPTH) {
            return Either.Error(
                error = FolderCapacityError.MaxDepthReached(
                    maxDepth = MAX_FOLDER_DEPTH
                )
            )
        }

        // A list of 5 folders passes, while 6 or more fail with FolderLimitReached(maxFolders =
        // 6).
        if (folders.size >= MAX_FOLDERS_SIZE) {
            return Either.Error(
                error = FolderCapacityError.FolderLimitReached(
                    maxFolders = MAX_FOLDERS_SIZE
                )
            )
        }

        return Either.Success(Unit)
    }

    companion object {
        private const val MAX_FOLDER_DEPTH = 3
        private const val MAX_FOLDERS_SIZE = 6
    }


}
