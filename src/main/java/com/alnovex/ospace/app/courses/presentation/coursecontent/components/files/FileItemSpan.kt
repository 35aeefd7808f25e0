/*
 * Turns a per-file span function into the index-based span function the grid needs. It passes the
 * grid's LazyGridItemSpanScope through unchanged.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFileUi

internal class FileItemSpan(
    private val span: (LazyGridItemSpanScope, CourseFileUi) -> GridItemSpan,
    private val items: List<CourseFileUi>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The span is worked out from the file at this index, not from the index. FileItem ignores
     * both arguments and always returns one column.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, items[index])
}
