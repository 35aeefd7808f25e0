package com.alnovex.ospace.app.framework

import android.app.Application
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.SimpleCache
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.common.domain.utils.OfflineAwareCacheEvictor
import com.alnovex.ospace.app.courses.data.entities.FileEntity
import com.alnovex.ospace.app.courses.data.repositories.local.CourseLocalDatabase
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The video cache as SingletonVideoPlayerModule builds it (SimpleCache, OfflineAwareCacheEvictor
 * on the app's FileDao, StandaloneDatabaseProvider), over a small maximum in its own folder.
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(AndroidJUnit4::class)
class VideoCacheEvictionTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject lateinit var courseLocalDatabase: CourseLocalDatabase

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        hilt.inject()
    }

    private fun savedFile(storageFileId: String, savedForOfflineAt: Long) = FileEntity(
        id = "course-file-$storageFileId", storageFileId = storageFileId, name = storageFileId, description = "",
        courseId = "course", url = "", mimeType = "video/mp4", isSavedForOfflineView = true,
        savedForOfflineAt = savedForOfflineAt, fileSize = SPAN, updatedAt = savedForOfflineAt,
    )

    /** Writes one span of [SPAN] bytes for [key], as the player's CacheDataSink does. */
    private fun write(cache: SimpleCache, key: String) {
        val hole = cache.startReadWrite(key, 0, SPAN)
        val file = cache.startFile(key, 0, SPAN)
        file.writeBytes(ByteArray(SPAN.toInt()) { it.toByte() })
        cache.commitFile(file, SPAN)
        cache.releaseHoleSpan(hole)
        Thread.sleep(5)
    }

    @Test
    fun leastRecentlyUsedSpansGoButFilesSavedForOfflineThisWeekStay() = runBlocking {
        val now = System.currentTimeMillis()
        val fileDao = courseLocalDatabase.fileDao()
        fileDao.insertFile(savedFile("fileA", now - 60_000L))                    // saved a minute ago
        fileDao.insertFile(savedFile("fileC", now - 8L * 24 * 60 * 60 * 1000))   // saved 8 days ago

        val folder = File(app.cacheDir, "videos-eviction-test").apply { deleteRecursively(); mkdirs() }
        val evictor = OfflineAwareCacheEvictor(3 * SPAN, fileDao)
        val cache = SimpleCache(folder, evictor, StandaloneDatabaseProvider(app))
        evictor.initializeCacheSize(cache)
        try {
            write(cache, "fileA_720p")
            write(cache, "fileB_720p")
            write(cache, "fileC_720p")
            assertEquals(setOf("fileA_720p", "fileB_720p", "fileC_720p"), cache.keys)

            // a fourth span exceeds the maximum: the oldest, A, is saved for offline this week and
            // stays; B, streaming cache only, goes
            write(cache, "fileD_720p")
            assertEquals(setOf("fileA_720p", "fileC_720p", "fileD_720p"), cache.keys)

            // a fifth: C was saved for offline more than 7 days ago and goes
            write(cache, "fileE_720p")
            assertEquals(setOf("fileA_720p", "fileD_720p", "fileE_720p"), cache.keys)
            assertEquals(3 * SPAN, cache.cacheSpace)
        } finally {
            cache.release()
            folder.deleteRecursively()
        }
    }

    private companion object {
        const val SPAN = 1000L
    }
}
