/*
 * Exercises CourseLocalDatabase in memory, with a new database for each test instance that is
 * closed after each test. Each test writes rows through a DAO and reads them back, mostly through
 * the same DAO and once through raw SQL on the open helper. The tests check three things:
 * offline-status bookkeeping and the file-to-course relation, file configurations flattened into
 * prefixed columns keyed by file id, and participant info where a second insert for the same
 * course replaces the first.
 */
package com.alnovex.ospace.app.courses.data

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.courses.data.entities.AudioOverlaySettingsEntity
import com.alnovex.ospace.app.courses.data.entities.CourseEntity
import com.alnovex.ospace.app.courses.data.entities.FileConfigurationsEntity
import com.alnovex.ospace.app.courses.data.entities.FileEntity
import com.alnovex.ospace.app.courses.data.entities.HeadphoneSettingsEntity
import com.alnovex.ospace.app.courses.data.entities.ParticipantInfoEntity
import com.alnovex.ospace.app.courses.data.entities.WatermarkSettingsEntity
import com.alnovex.ospace.app.courses.data.repositories.local.CourseLocalDatabase
import com.alnovex.ospace.app.courses.domain.models.content.TagsRestrictions
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.AudioOverlayInterval
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkPosition
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSize
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CourseLocalDatabaseTest {
    /**
     * JUnit creates a new instance for every test, so each test gets an empty database.
     * allowMainThreadQueries lets DAO calls made from the test thread inside runBlocking pass
     * Room's main-thread check.
     */
    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext<Context>(),
        CourseLocalDatabase::class.java
    ).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * Builds a file row that is not saved offline. Only id, courseId and storageFileId vary, since
     * the offline queries filter and join on those; name simply repeats the id.
     */
    private fun file(id: String, courseId: String, storageFileId: String) = FileEntity(
        id = id, storageFileId = storageFileId, name = id, description = "", courseId = courseId,
        url = "", mimeType = "video/mp4", isSavedForOfflineView = false, updatedAt = 1
    )

    @Test
    fun offlineFileQueriesUseTheMappedColumnsAndLoadTheCourse() = runBlocking {
        val fileDao = db.fileDao()
        // The course row has to exist for the relation query below, which pairs each file with the
        // course whose id equals its courseId.
        val course = CourseEntity("c1", "instructor", "Course", "", 1)
        db.courseDao().insertCourse(course)
        fileDao.insertFile(file("f1", "c1", "s1"))
        fileDao.insertFile(file("f2", "c1", "s1"))
        fileDao.insertFile(file("f3", "c1", "s2"))

        // f1 and f3 are saved at different times, 100 and 200, so the newest-first order can be
        // checked. f2 shares storage id s1 with f1 but stays unsaved.
        fileDao.updateOfflineStatus(fileId = "f1", isSaved = true, savedForOfflineAt = 100)
        fileDao.updateOfflineStatus(fileId = "f3", isSaved = true, savedForOfflineAt = 200)

        assertEquals(2, fileDao.getOfflineFilesCount())
        // Only saved rows of the storage id are returned. s1 holds f1 and f2, but f2 is not saved,
        // so the result is just f1.
        assertEquals(listOf("f1"), fileDao.getOfflineFilesByStorageId("s1").map { it.id })
        val saved = fileDao.getFileById("f1")!!
        assertEquals(true, saved.isSavedForOfflineView)
        assertEquals(100L, saved.savedForOfflineAt)

        // newest saved first, each with its course through the relation on courseId
        val offline = fileDao.getOfflineFiles().first()
        // f3 was saved at 200 and f1 at 100, so ordering by savedForOfflineAt descending gives f3
        // then f1.
        assertEquals(listOf("f3", "f1"), offline.map { it.file.id })
        assertEquals(listOf(course, course), offline.map { it.course })

        // Unsaving sets the timestamp to null, and the count drops from 2 to 1, leaving only f3.
        fileDao.updateOfflineStatus(fileId = "f1", isSaved = false, savedForOfflineAt = null)
        assertNull(fileDao.getFileById("f1")!!.savedForOfflineAt)
        assertEquals(1, fileDao.getOfflineFilesCount())
        assertNull(fileDao.getFileById("missing"))
    }

    @Test
    fun fileConfigurationsRoundTripThroughPrefixedColumnsKeyedByFileId() = runBlocking {
        val dao = db.fileConfigurationsDao()
        val config = FileConfigurationsEntity(
            fileId = "f1",
            watermarkSettings = WatermarkSettingsEntity(
                true, WatermarkText.ParticipantEmail, WatermarkText.ParticipantUsername,
                WatermarkPosition.BottomEnd, WatermarkSize.Large, 0.5, 45.0,
                TagsRestrictions(includeAll = false, exception = listOf("a", "b"))
            ),
            audioOverlaySettings = AudioOverlaySettingsEntity(
                true, WatermarkText.ParticipantName, WatermarkText.ParticipantPhoneNumber,
                AudioOverlayInterval.Short, TagsRestrictions(true, listOf("c"))
            ),
            headphoneSettings = HeadphoneSettingsEntity(
                true, true, TagsRestrictions(false, listOf("d"))
            ),
            updatedAt = 7
        )
        dao.insertFileConfigurations(config)
        // For equality to hold, every nested settings object must survive the write and read
        // unchanged, including enum values and the exception lists.
        assertEquals(config, dao.getFileConfigurations("f1"))

        // the column names of the first commit's FileConfigurationsDao_Impl
        db.openHelper.readableDatabase.query(
            "SELECT watermark_position, watermark_exception, audio_overlay_interval, " +
                "headphone_isMicRequired FROM file_configurations WHERE fileId = 'f1'"
        ).use {
            // The insert above created the row, so moveToFirst lands on it. The checks expect
            // enums stored by name, the exception list joined with a comma, and the Boolean stored
            // as the integer 1.
            it.moveToFirst()
            assertEquals("BottomEnd", it.getString(0))
            assertEquals("a,b", it.getString(1))
            assertEquals("Short", it.getString(2))
            assertEquals(1, it.getInt(3))
        }

        // Same fileId with a new updatedAt. The insert replaces the row rather than failing or
        // adding a second one, so the read returns the copy.
        val replaced = config.copy(updatedAt = 8)
        dao.insertFileConfigurations(replaced)
        assertEquals(replaced, dao.getFileConfigurations("f1"))
        assertNull(dao.getFileConfigurations("missing"))
    }

    @Test
    fun participantInfoIsOneRowPerCourse() = runBlocking {
        val dao = db.participantInfoDao()
        // Only uid and tags are varied below, and the row is always looked up by course c1.
        val info = ParticipantInfoEntity("u1", "c1", "user", "", "", "", "", listOf("all"), 1)
        dao.insertParticipantInfo(info)
        // Same course with another uid. The read returns u2, so the row is keyed by the course and
        // not by the user.
        dao.insertParticipantInfo(info.copy(uid = "u2"))
        assertEquals("u2", dao.getParticipantInfoByCourseId("c1")!!.uid)
        assertNull(dao.getParticipantInfoByCourseId("c2"))

        // no tags, and tags holding the list's own separator, read back as stored
        for (tags in listOf(emptyList(), listOf("a,b", "c\\", ""))) {
            // Each insert replaces the c1 row, so each read sees only the tags just written. The
            // empty string inside the list must also come back as an item of its own.
            dao.insertParticipantInfo(info.copy(tags = tags))
            assertEquals(tags, dao.getParticipantInfoByCourseId("c1")!!.tags)
        }
    }
}
