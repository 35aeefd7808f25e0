/*
 * Calls ValidateFolderCapacityUseCase directly, with no Hilt or Android setup. It passes the
 * folder path from "root" to the current folder and the folders already at that level, and checks
 * for Either.Success(Unit) or the matching FolderCapacityError. The error values carry the limits,
 * depth 3 and 6 folders, so each assertion pins the limit as well as the case.
 */
package com.alnovex.ospace.app.courses.createfolder

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.errors.FolderCapacityError
import com.alnovex.ospace.app.courses.domain.usecases.content.ValidateFolderCapacityUseCase
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rule the course content screen checks before it opens the create-folder screen. */
class FolderCapacityTest {
    private val validate = ValidateFolderCapacityUseCase()
    /**
     * Builds count placeholder folders with ids "f0", "f1" and so on. Only their number matters to
     * the check.
     */
    private fun folders(count: Int) = List(count) { CourseFolderUi("f$it", "Folder $it", "", false) }

    @Test
    fun aFolderFitsUpToDepthThreeAndSixSiblings() {
        // root plus two levels is depth 2: one more level is allowed, with five folders beside it
        assertEquals(Either.Success(Unit), validate(listOf("root", "a", "b"), folders(5)))
        // root plus three levels is depth 3: no deeper folder
        assertEquals(
            Either.Error(FolderCapacityError.MaxDepthReached(maxDepth = 3)),
            validate(listOf("root", "a", "b", "c"), folders(0))
        )
        // six folders already fill the level
        assertEquals(
            Either.Error(FolderCapacityError.FolderLimitReached(maxFolders = 6)),
            validate(listOf("root"), folders(6))
        )
    }
}
