/*
 * Adds folder-free file cells to a lazy grid, one per CourseFileUi, with each cell wrapped so it
 * can take part in reordering through the passed ReorderableLazyGridState. The grid gets its key,
 * span and content type from FileItemKey, FileItemSpan and FileItemContentType, which all look up
 * items by index in the same list. Every file spans one column and shares the null content type
 * from NoContentType.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFileUi
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyGridState

/**
 * Each file's id is used as its grid key, so ids must be unique within the grid, and the click
 * lambdas are remembered per callback and item so a cell gets the same lambda instances until
 * either changes. The more-options button is shown only when isAllowedToManageContent is true.
 */
internal fun LazyGridScope.FileItem(
    items: List<CourseFileUi>,
    reorderableLazyGridState: ReorderableLazyGridState,
    isAllowedToManageContent: Boolean,
    onFileClick: (CourseFileUi) -> Unit,
    onFileMoreOptionClick: (CourseFileUi) -> Unit,
) = items(
    count = items.size,
    key = FileItemKey(CourseFileUi::id, items),
    span = FileItemSpan({ _, _ -> GridItemSpan(1) }, items),
    contentType = FileItemContentType(NoContentType, items)
) { index ->
    val item = items[index]
    // Uses item.id as its key, which is the same value FileItemKey gives the grid for this index.
    ReorderableItem(
        state = reorderableLazyGridState,
        key = item.id,
    ) { isDragging ->
        FileItemListStyle(
            // animateItem comes from the grid item scope, longPressDraggableHandle from the
            // reorderable scope; enabled = false turns off long-press dragging, so files cannot
            // be reordered through this handle.
            modifier = Modifier.animateItem().longPressDraggableHandle(enabled = false),
            file = item,
            onClick = remember(onFileClick, item) {
                { onFileClick(item) }
            },
            onMoreOptionClick = remember(onFileMoreOptionClick, item) {
                { onFileMoreOptionClick(item) }
            },
            showMoreOptionButton = isAllowedToManageContent
        )
    }
}
