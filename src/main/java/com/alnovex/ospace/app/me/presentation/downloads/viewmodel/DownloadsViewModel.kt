/*
 * Exposes the local database's offline files, each paired with its course, as a state flow, and
 * deletes a file row when the screen sends a removal intent.
 */
package com.alnovex.ospace.app.me.presentation.downloads.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alnovex.ospace.app.courses.data.entities.FileWithCourseEntity
import com.alnovex.ospace.app.courses.data.repositories.local.CourseLocalDatabase
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DownloadsViewModel @Inject constructor(
    private val courseLocalDatabase: CourseLocalDatabase,
) : ViewModel() {
    /**
     * Starts as an empty list and collects the DAO flow only while subscribed, keeping it alive
     * 5000 ms after the last collector leaves so a brief configuration change does not restart the
     * query.
     */
    val downloads: StateFlow<List<FileWithCourseEntity>> = courseLocalDatabase.fileDao()
        .getOfflineFiles()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList(),
        )

    fun onIntent(intent: DownloadsUiIntent) {
        when (intent) {
            is DownloadsUiIntent.RemoveDownload -> viewModelScope.launch {
                // Only the file entity goes to the DAO; the course half of the record is not used
                // here.
                courseLocalDatabase.fileDao().deleteFile(intent.fileWithCourse.file)
            }
        }
    }
}
