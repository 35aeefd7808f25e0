/*
 * Actions the downloads screen sends to its view model; removal carries the whole file-with-course
 * record.
 */
package com.alnovex.ospace.app.me.presentation.downloads.viewmodel

import com.alnovex.ospace.app.courses.data.entities.FileWithCourseEntity

sealed interface DownloadsUiIntent {
    data class RemoveDownload(val fileWithCourse: FileWithCourseEntity) : DownloadsUiIntent
}
