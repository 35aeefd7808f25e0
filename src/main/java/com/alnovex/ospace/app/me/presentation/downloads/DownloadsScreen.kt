/*
 * Shows the user's offline downloads as a list, each tied to its course. DownloadsRoute collects
 * the view model's downloads flow and passes the list to the stateless DownloadsScreen, forwarding
 * UI intents back to the model. Tapping a row opens the video player only for video or audio
 * files; other file types do nothing. Each row's top line comes from CacheExpirationMessage, which
 * measures the time left from the save time plus CACHE_EXPIRATION_TIME_IN_MILLIS. The delete
 * button sends a RemoveDownload intent, and the list redraws when the flow emits a new list.
 */
package com.alnovex.ospace.app.me.presentation.downloads

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.outlined.Downloading
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.Constants.CACHE_EXPIRATION_TIME_IN_MILLIS
import com.alnovex.ospace.app.common.domain.utils.MimeType
import com.alnovex.ospace.app.common.domain.utils.isProbablyArabic
import com.alnovex.ospace.app.common.domain.utils.isVideoOrAudio
import com.alnovex.ospace.app.common.presentation.components.EmptyView
import com.alnovex.ospace.app.common.presentation.utils.getFileImageVector
import com.alnovex.ospace.app.courses.data.entities.FileWithCourseEntity
import com.alnovex.ospace.app.courses.presentation.videoplayer.navigation.VideoPlayerRoute
import com.alnovex.ospace.app.main.theme.arabicFontFamily
import com.alnovex.ospace.app.me.presentation.downloads.viewmodel.DownloadsUiIntent
import com.alnovex.ospace.app.me.presentation.downloads.viewmodel.DownloadsViewModel
import java.util.concurrent.TimeUnit

/**
 * Because the defaulted model parameter comes first, callers pass the two navigation lambdas by
 * name.
 */
@Composable
fun DownloadsRoute(
    model: DownloadsViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
    onNavigateToVideoPlayer: (VideoPlayerRoute) -> Unit,
    ) {
    // Collection pauses while the lifecycle is below STARTED, and each new list the flow emits
    // triggers a recomposition.
    val downloads by model.downloads.collectAsStateWithLifecycle()

    // The click handler checks the file's MIME category first, so taps on documents or images are
    // silently ignored.
    DownloadsScreen(
        downloads = downloads,
        onIntent = model::onIntent,
        onNavigateBack = onNavigateBack,
        onNavigateToFile = {
            if (MimeType.getMimeTypeType(it.file.mimeType).isVideoOrAudio()){
                // Every route field is taken from the joined entity, two from the course and two
                // from the file.
                onNavigateToVideoPlayer(
                    VideoPlayerRoute(
                    courseId = it.course.id,
                    courseInstructorUid = it.course.instructorUid,
                    fileId = it.file.id,
                    storageFileId = it.file.storageFileId,
                ))
            }
        },
        )
}

/**
 * Holds no state of its own apart from the scroll behavior, and all callbacks default to no-ops,
 * so it can be called with just a list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DownloadsScreen(
    downloads: List<FileWithCourseEntity>,
    onIntent: (DownloadsUiIntent) -> Unit = {},
    onNavigateBack: () -> Unit = {},
    onNavigateToFile: (FileWithCourseEntity) -> Unit = {},
    ) {
    // The pinned behavior keeps the bar in place; it only reacts to scrolling through the nested
    // scroll connection attached to the LazyColumn below.
    val topAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(text = "Offline Downloads")
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Default.ArrowBack,
                            contentDescription = "Back",
                        )
                    }
                },
                scrollBehavior = topAppBarScrollBehavior,
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues),
        ){
            // An empty list shows EmptyView in place of the LazyColumn, so no scroll connection is
            // attached in that case.
            if (downloads.isEmpty()) {
                EmptyView(
                    icon = Icons.Outlined.Downloading,
                    message = stringResource(R.string.no_downloads_yes),
                )
            } else {
                // Without this nestedScroll link, the top bar would not see list scrolling and
                // would not change its appearance.
                LazyColumn(
                    modifier = Modifier
                        .nestedScroll(topAppBarScrollBehavior.nestedScrollConnection)
                        .fillMaxSize(),
                ) {
                    // Keying by file id lets animateItem animate removals and keeps each row's
                    // identity across list updates. LazyColumn keys must be unique, so two entries
                    // with the same file id would throw.
                    items(downloads, key = { it.file.id }) { fileWithCourse ->
                        ListItem(
                            modifier = Modifier
                                .animateItem()
                                .clickable { onNavigateToFile(fileWithCourse) },
                            overlineContent = {
                                // Files without a save time are treated as saved just now
                                CacheExpirationMessage(savedAt = fileWithCourse.file.savedForOfflineAt
                                    ?: System.currentTimeMillis())
                                              },
                            headlineContent = {
                                Text(
                                    text = fileWithCourse.file.name,
                                    fontFamily = if (fileWithCourse.file.name.isProbablyArabic()) arabicFontFamily else null,
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = false,
                                    maxLines = 1,
                                )
                            },
                            supportingContent = {
                                Text(
                                    text = buildAnnotatedString {
                                        // Only the "Course: " prefix gets the primary color and
                                        // medium weight, and the course name follows in the
                                        // default style. If the name is empty, just the prefix
                                        // shows and the whole line turns italic.
                                        withStyle(
                                            SpanStyle(
                                                color = MaterialTheme.colorScheme.primary,
                                                fontWeight = FontWeight.Medium,
                                            ),
                                        ) {
                                            append("Course: ")
                                        }
                                        // The Arabic font choice below looks only at the course
                                        // name, not at the English prefix.
                                        append(fileWithCourse.course.name)
                                    },
                                    fontFamily = if (fileWithCourse.course.name.isProbablyArabic()) arabicFontFamily else null,
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = false,
                                    maxLines = 1,
                                    fontStyle = if (fileWithCourse.course.name.isEmpty()) FontStyle.Italic else null,
                                )
                            },
                            leadingContent = {
                                Icon(
                                    imageVector = MimeType.getMimeTypeType(fileWithCourse.file.mimeType).getFileImageVector(),
                                    contentDescription = fileWithCourse.file.name,
                                    modifier = Modifier.size(24.dp),
                                    tint = MaterialTheme.colorScheme.primary
                                )
                            },
                            trailingContent = {
                                IconButton(
                                    onClick = {
                                        onIntent(DownloadsUiIntent.RemoveDownload(fileWithCourse))
                                    },
                                    modifier = Modifier.offset(x = 12.dp),
                                    colors = IconButtonDefaults.iconButtonColors(
                                        contentColor = MaterialTheme.colorScheme.error
                                    )
                                ) {
                                    // The icon inherits the error color from the IconButton's
                                    // contentColor, so no tint is set here. The intent carries the
                                    // whole entity, not just its id.
                                    Icon(
                                        imageVector = Icons.Default.DeleteOutline,
                                        contentDescription = "Remove download"
                                    )
                                }
                            },
                            colors = ListItemDefaults.colors(
                                containerColor = Color.Transparent
                            )
                        )
                    }
                }
            }
        }
    }
}


/**
 * Shows the time left in the largest whole unit: days, then hours, then minutes. Once the time has
 * run out, it shows a re-save message in the error color instead.
 */
@Composable
fun CacheExpirationMessage(savedAt: Long) {
    // CACHE_EXPIRATION_TIME_IN_MILLIS is treated as a fixed lifetime counted from savedAt.
    val cacheDurationMillis = CACHE_EXPIRATION_TIME_IN_MILLIS
    val expirationTimeMillis = savedAt + cacheDurationMillis
    // The clock is read during composition and nothing schedules a refresh, so the text only
    // changes when this composable recomposes.
    val currentTimeMillis = System.currentTimeMillis()
    // This goes negative once the expiry time has passed. A remaining time of exactly zero also
    // counts as expired under the checks below.
    val remainingMillis = expirationTimeMillis - currentTimeMillis

    // toDays, toHours and toMinutes all truncate. For example, 36 hours left gives 1 day, 23 h 59
    // min gives 0 days and so 23 hours, and 59 min 59 s gives 59 minutes.
    val expirationMessage = when {
        remainingMillis > 0 -> {
            val days = TimeUnit.MILLISECONDS.toDays(remainingMillis)
            when {
                days > 0 -> stringResource(R.string.cache_expires_in_days, days)
                else -> {
                    val hours = TimeUnit.MILLISECONDS.toHours(remainingMillis)
                    if (hours > 0) {
                        stringResource(R.string.cache_expires_in_hours, hours)
                    } else {
                        // With under a minute left, toMinutes returns 0, so the message says 0
                        // minutes rather than expired.
                        val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMillis)
                        stringResource(R.string.cache_expires_in_minutes, minutes)
                    }
                }
            }
        }
        else -> stringResource(R.string.cache_expired_re_save)
    }

    // Uses the same remainingMillis > 0 test as the message, so the red color always appears
    // together with the expired text.
    val textColor = if (remainingMillis > 0) {
        LocalContentColor.current
    } else {
        MaterialTheme.colorScheme.error
    }

    // The Arabic font is chosen from the resolved message, so it follows the language of the
    // loaded string resource.
    Text(
        text = expirationMessage,
        fontWeight = FontWeight.Normal,
        fontFamily = if (expirationMessage.isProbablyArabic()) arabicFontFamily else null,
        color = textColor,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        softWrap = false
    )
}
