/*
 * Turns a per-folder span function into the index-based form the grid needs. It passes the grid's
 * LazyGridItemSpanScope through unchanged.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi

internal class FolderItemSpan(
    private val span: (LazyGridItemSpanScope, CourseFolderUi) -> GridItemSpan,
    private val items: List<CourseFolderUi>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The span comes from the folder at this index. FolderItem ignores both arguments and picks
     * one or two columns only from viewFoldersAsGrid.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, items[index])
}
