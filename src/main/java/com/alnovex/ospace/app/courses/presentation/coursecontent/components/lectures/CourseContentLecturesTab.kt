/*
 * Renders the lectures tab of a course's content screen as a spinner, an empty-state message, or a
 * scrolling list of sections with their lectures. The caller supplies modules already grouped into
 * sections, plus flags for loading and for content-management rights. Those flags are passed down
 * to each section header and lecture row, which decide what to show from them.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.lectures

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.EmptyView
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.ImportContacts
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseModuleUi
import com.alnovex.ospace.app.main.theme.WissenTheme

/**
 * Picks one of three states: loading wins over everything, then an empty module list, then the
 * list itself; scroll behavior and list state default to fresh instances but can be passed in so
 * the caller can keep them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CourseContentLecturesTab(
    modifier: Modifier = Modifier,
    modules: List<CourseModuleUi>,
    isAllowedToManageContent: Boolean,
    isLoading: Boolean,
    scrollBehavior: TopAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(),
    listState: LazyListState = rememberLazyListState()
) {
    if (isLoading) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator()
        }
    } else {
        // Reached only when loading has finished, so an empty list here means the course truly has
        // no sections.
        if (modules.isEmpty()) {
            EmptyView(
                icon = Symbols.Outlined.ImportContacts,
                message = stringResource(R.string.no_lectures_yet)
            )
        } else {
            // Nested scrolling lets the list drive the top app bar's scroll behavior; the 80dp
            // bottom padding keeps the last row clear of anything overlaid at the screen's bottom.
            LazyColumn(
                modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection).fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(bottom = 80.dp)
            ) {
                // Each module adds one sticky header and then its lectures, so with modules of 3
                // and 2 lectures the list is header 0, lectures 0–2, header 1, lectures 0–1.
                modules.forEachIndexed { sectionIndex, module ->
                    stickyHeader {
                        LectureSectionHeader(
                            index = sectionIndex,
                            section = module.section,
                            hasAction = isAllowedToManageContent
                        )
                    }

                    // The lecture index restarts at zero within each section rather than counting
                    // across the whole course.
                    itemsIndexed(items = module.lectures) { lectureIndex, content ->
                        LectureItem(
                            lectureIndex = lectureIndex,
                            lecture = content,
                            isAllowedToManageContent = isAllowedToManageContent
                        )
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@WissenPreview
@Composable
fun CourseContentLecturesTabPreview() {
    WissenTheme {
        // An empty, non-loading module list previews the empty-state view.
        CourseContentLecturesTab(
            modules = emptyList(),
            isAllowedToManageContent = false,
            isLoading = false
        )
    }
}
