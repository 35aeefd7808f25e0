/*
 * Checks two things about the started app: its notification channel groups and channels, and phone
 * number parsing with a default region. Both run on the application Robolectric creates, and the
 * first test requires that application to be WissenApp. The parser test builds
 * PhoneNumberParserImpl and ValidatePhoneNumberUseCase by hand instead of injecting them.
 */
package com.alnovex.ospace.app

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.common.data.repositories.PhoneNumberParserImpl
import com.alnovex.ospace.app.common.domain.models.errors.ValidatePhoneNumberError
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidatePhoneNumberUseCase
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.main.WissenApp
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AppStartTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun startedAppHasItsNotificationChannelsInTheirGroups() {
        // The test fails here first if the runner created another Application class, since the
        // channels are looked for on the started app.
        assertTrue(app is WissenApp)
        val manager = app.getSystemService(NotificationManager::class.java)!!
        assertEquals(
            setOf("group_main", "group_plan", "group_course", "group_file"),
            manager.notificationChannelGroups.map { it.id }.toSet()
        )
        // Maps each channel id to its group id. A missing channel gives null, which fails the
        // matching assertEquals.
        val groupOf = manager.notificationChannels.associate { it.id to it.group }
        assertEquals("group_main", groupOf["main_channel"])
        assertEquals("group_plan", groupOf["plan_status_channel"])
        assertEquals("group_course", groupOf["course_invitations_channel"])
        assertEquals("group_course", groupOf["course_join_requests_channel"])
        assertEquals("group_file", groupOf["file_upload_channel"])
        // getNotificationChannel returns null for an unknown id, so a missing plan status channel
        // ends this line with an exception, not an assertion failure.
        assertEquals(
            NotificationManager.IMPORTANCE_HIGH,
            manager.getNotificationChannel("plan_status_channel").importance
        )
    }

    @Test
    fun phoneNumbersAreParsedWithEgyptAsTheDefaultRegion() {
        val parser = PhoneNumberParserImpl(PhoneNumberUtil.createInstance(app))
        val validate = ValidatePhoneNumberUseCase(parser)
        // Whitespace-only input counts as empty, and "12" is rejected as invalid.
        assertEquals(Either.Error(ValidatePhoneNumberError.PhoneNumberIsEmpty), validate(" "))
        assertEquals(Either.Error(ValidatePhoneNumberError.InvalidPhoneNumber), validate("12"))
        // A national number with a leading 0 and no + passes, so parsing must fall back to a
        // default region.
        assertEquals(Either.Success(Unit), validate("01012345678"))
        val parsed = parser.parse("01012345678") as Either.Success
        // The parsed number is in E.164 form: the leading 0 is dropped and +20 is added, and the
        // region comes back as EG. A number with its own +49 prefix gets DE, so the default
        // applies only when no country code is given.
        assertEquals("+201012345678", parsed.value.number)
        assertEquals("EG", parsed.value.countryCode)
        assertEquals("DE", (parser.parse("+49 30 901820") as Either.Success).value.countryCode)
    }
}
