/*
 * Adds one grid cell per CourseFolderUi and draws it in either a grid style or a list style,
 * depending on viewFoldersAsGrid. Key, span and content type come from the Folder* index adapters,
 * which read the same items list.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi

/**
 * A folder spans one column in grid mode and two columns in list mode. For example, in a
 * two-column grid, list mode gives each folder a whole row. Ids must be unique because they become
 * grid keys.
 */
internal fun LazyGridScope.FolderItem(
    items: List<CourseFolderUi>,
    viewFoldersAsGrid: Boolean,
    isAllowedToManageContent: Boolean,
    onFolderClick: (CourseFolderUi) -> Unit,
    onFolderMoreOptionClick: (CourseFolderUi) -> Unit,
) = items(
    count = items.size,
    key = FolderItemKey(CourseFolderUi::id, items),
    span = FolderItemSpan({ _, _ -> GridItemSpan(if (viewFoldersAsGrid) 1 else 2) }, items),
    contentType = FolderItemContentType(NoContentType, items)
) { index ->
    val item = items[index]
    // Both actions are rebuilt only when their callback or the item changes, so the style
    // composables get stable values between recompositions.
    val onClick = remember(onFolderClick, item) { FolderClickAction(onFolderClick, item) }
    val onMoreOptionClick = remember(onFolderMoreOptionClick, item) { FolderMoreOptionAction(onFolderMoreOptionClick, item) }
    // Both styles get the same animated-placement modifier, which is taken from the grid item
    // scope.
    val modifier = Modifier.animateItem()
    if (viewFoldersAsGrid) {
        FolderItemGridStyle(
            modifier,
            item,
            isAllowedToManageContent,
            onClick,
            onMoreOptionClick
        )
    } else {
        FolderItemListStyle(
            modifier,
            item,
            isAllowedToManageContent,
            onClick,
            onMoreOptionClick
        )
    }
}
