/*
 * Checks filterParticipants against two fixed participants. A field prefix (username:, @, phone:,
 * +, tags:) limits the match to that one field, while plain text matches any field. Results are
 * expected in the input list's order.
 */
package com.alnovex.ospace.app.courses.participants

import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.presentation.participants.uimodels.ParticipantUi
import com.alnovex.ospace.app.courses.presentation.participants.viewmodel.filterParticipants
import org.junit.Assert.assertEquals
import org.junit.Test

/** The participants search: its prefixes and the plain text search. */
class FilterParticipantsTest {
    /**
     * Only uid, username, full name, phone, tags and bio vary. Every participant has no pending
     * status and the Student role.
     */
    private fun participant(uid: String, username: String, fullName: String, phone: String, tags: List<String>, bio: String = "") =
        ParticipantUi(uid, username, fullName, "", bio, phone, "$username@example.com", PendingStatus.None, ParticipantRole.Student, tags)

    private val sara = participant("1", "sara.k", "Sara Khan", "201001234567", listOf("all", "role:student", "lab"))
    private val omar = participant("2", "omar", "Omar Ali", "9647001112222", listOf("all", "role:assistant"), bio = "Likes labs")
    private val all = listOf(sara, omar)

    private fun uids(query: String) = filterParticipants(query, all).map { it.uid }

    @Test
    fun prefixesSearchOneField() {
        assertEquals(listOf("1"), uids("username:sara"))
        // The @ prefix also searches the username, and the match ignores case.
        assertEquals(listOf("1"), uids("@SARA"))
        // Both username prefixes together still search the username.
        assertEquals(listOf("1"), uids("username:@sara"))
        assertEquals(emptyList<String>(), uids("username:ali")) // the full name is not searched
        assertEquals(listOf("2"), uids("phone:964"))
        // A leading + searches the phone field, so "+2010" matches Sara's number, which begins
        // with 2010.
        assertEquals(listOf("1"), uids("+2010"))
        assertEquals(listOf("1"), uids("tags:lab"))
        // The prefix name ignores case and the space after its colon. The rest, colon included, is
        // matched against the tags.
        assertEquals(listOf("2"), uids("Tags: role:assistant"))
    }

    @Test
    fun plainTextSearchesEveryField() {
        // An empty query keeps everyone, in list order.
        assertEquals(listOf("1", "2"), uids(""))
        assertEquals(listOf("2"), uids("ali"))
        assertEquals(listOf("1", "2"), uids("lab")) // sara's tag, omar's bio
        // Plain digits still reach the phone field.
        assertEquals(listOf("2"), uids("9647"))
    }
}
