/*
 * Holds the full set of arguments for the files tab content and replays them later: the folder,
 * file and item lists, scroll and grid state, loading and refreshing flags, every click, selection
 * and menu callback, and four integers. When invoked with a Composer and an integer, it casts both
 * and passes every stored value to courseContentFilesTabLambda50, in constructor order and
 * followed by the two invocation arguments. It returns whatever that call returns.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composer

@OptIn(ExperimentalMaterial3Api::class)
class CourseContentFilesTabKtExternalSyntheticLambda50(
    val foldersUi: List<*>,
    val filesUi: List<*>,
    val items: List<*>,
    val scrollBehavior: TopAppBarScrollBehavior,
    val gridState: LazyGridState,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val onRefresh: Function0<*>,
    val onFolderClick: Function1<*, *>,
    val onFolderLongClick: Function1<*, *>,
    val onFolderMoreClick: Function1<*, *>,
    val onFileClick: Function1<*, *>,
    val onFileLongClick: Function1<*, *>,
    val onFileMoreClick: Function1<*, *>,
    val onDownloadClick: Function1<*, *>,
    val onShareClick: Function1<*, *>,
    val onFolderSelect: Function2<*, *, *>,
    val onFileSelect: Function2<*, *, *>,
    val onWatchCodeClick: Function1<*, *>,
    val onExtendedAccessClick: Function1<*, *>,
    val onOpenFile: Function1<*, *>,
    val onCopyLink: Function1<*, *>,
    val changed: Int,
    val changed1: Int,
    val changed2: Int,
    val defaults: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Both parameters arrive untyped, so a null or differently typed composer or changedFlags
     * makes a cast throw before anything is forwarded.
     */
    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        return courseContentFilesTabLambda50(
            foldersUi, filesUi, items, scrollBehavior, gridState, isLoading, isRefreshing, onRefresh,
            onFolderClick, onFolderLongClick, onFolderMoreClick, onFileClick, onFileLongClick, onFileMoreClick,
            onDownloadClick, onShareClick, onFolderSelect, onFileSelect, onWatchCodeClick, onExtendedAccessClick,
            onOpenFile, onCopyLink, changed, changed1, changed2, defaults,
            composer as Composer, changedFlags as Int
        )
    }
}
