/*
 * Draws one file cell in a reorderable lazy grid. It is a class that implements the composable
 * item-content lambda, so the file, permission flag and callbacks are captured once and invoked by
 * the reorderable grid for each item.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFileUi

import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * The receiver of the composable function type becomes the first parameter of invoke, which is why
 * scope is passed explicitly.
 */
internal class FileReorderableItemContent(
    private val thisItems: LazyGridItemScope,
    private val file: CourseFileUi,
    private val isAllowedToManageContent: Boolean,
    private val onFileClick: (CourseFileUi) -> Unit,
    private val onFileMoreOptionClick: (CourseFileUi) -> Unit,
) : @Composable (ReorderableCollectionItemScope.(isDragging: Boolean) -> Unit) {
    @Composable
    override fun invoke(scope: ReorderableCollectionItemScope, isDragging: Boolean) {

        // The click lambdas are remembered with the callback and the file as keys, so the same
        // instance is reused across recompositions until either of them changes.
        FileItemListStyle(
            modifier = with(scope) {
                // animateItem needs the grid item scope and longPressDraggableHandle needs the
                // reorderable scope, so both are entered in nesting order. With enabled = false, a
                // long press does not start a drag.
                with(thisItems) {
                    Modifier.animateItem()
                }.longPressDraggableHandle(enabled = false)
            },
            file = file,
            onClick = remember(onFileClick, file) {
                { onFileClick(file) }
            },
            onMoreOptionClick = remember(onFileMoreOptionClick, file) {
                { onFileMoreOptionClick(file) }
            },
            isAllowedToManageContent = isAllowedToManageContent
        )

    }
}
