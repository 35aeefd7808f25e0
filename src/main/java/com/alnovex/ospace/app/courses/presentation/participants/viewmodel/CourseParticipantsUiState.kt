/*
 * Holds the participants screen state: the enrolled, invited and requesting participants of one
 * course, the current search text, and the uids with a join or cancel in progress. Each filtered
 * getter passes the stored searchText to filterParticipants, so filtering happens on read and the
 * stored lists stay whole.
 */
package com.alnovex.ospace.app.courses.presentation.participants.viewmodel

import com.alnovex.ospace.app.courses.presentation.participants.uimodels.ParticipantUi

data class CourseParticipantsUiState(
    val courseId: String = "",
    val courseInstructorUid: String = "",
    val searchText: String = "",
    val enrolledParticipants: List<ParticipantUi> = emptyList(),
    val invitedParticipants: List<ParticipantUi> = emptyList(),
    val requestedParticipants: List<ParticipantUi> = emptyList(),
    val joiningParticipantIds: Set<String> = emptySet(),
    val cancelingParticipantIds: Set<String> = emptySet(),
    val isLoading: Boolean = false
) {
    /**
     * These are member extensions, so they can only be called with this state in scope; each
     * checks the participant's uid against one in-progress set.
     */
    fun ParticipantUi.isJoining(): Boolean {
        return joiningParticipantIds.contains(uid)
    }

    fun ParticipantUi.isCancelling(): Boolean {
        return cancelingParticipantIds.contains(uid)
    }


    fun getFilteredEnrolledParticipants(): List<ParticipantUi> =
        filterParticipants(searchText, enrolledParticipants)

    fun getFilteredInvitedParticipants(): List<ParticipantUi> =
        filterParticipants(searchText, invitedParticipants)

    fun getFilteredRequestedParticipants(): List<ParticipantUi> =
        filterParticipants(searchText, requestedParticipants)
}

/**
 * The trimmed, lowercased query picks a single field by its prefix and otherwise matches any text
 * field. An empty query keeps every participant in that fallback, because contains with an empty
 * string is true.
 */
fun filterParticipants(query: String, participants: List<ParticipantUi>): List<ParticipantUi> {
    val lowerQuery = query.lowercase().trim()

    return when {
        lowerQuery.startsWith("username:") || lowerQuery.startsWith("@") -> {
            // Both prefixes are removed in turn, so "username:@Ann" and "@ann" both search
            // usernames for "ann".
            val actualQuery = lowerQuery.removePrefix("username:").removePrefix("@").trim()
            participants.filter {
                it.username.contains(actualQuery, ignoreCase = true)
            }
        }

        lowerQuery.startsWith("phone:") || lowerQuery.startsWith("+") -> {
            // The leading plus is dropped, so "+49" matches any phone number that contains "49",
            // with or without a plus.
            val actualQuery = lowerQuery.removePrefix("phone:").removePrefix("+").trim()
            participants.filter {
                it.phoneNumber.contains(actualQuery, ignoreCase = true)
            }
        }

        lowerQuery.startsWith("tags:") -> {
            // Even with an empty tag query, participants with no tags are dropped, because any on
            // an empty list is false.
            val actualQuery = lowerQuery.removePrefix("tags:").trim()
            participants.filter {
                it.tags.any { tag ->
                    tag.contains(
                        actualQuery,
                        ignoreCase = true
                    )
                }
            }
        }

        else -> {
            participants.filter {
                it.fullName.contains(lowerQuery, ignoreCase = true) ||
                        it.inCourseName.contains(lowerQuery, ignoreCase = true) ||
                        it.username.contains(lowerQuery, ignoreCase = true) ||
                        it.phoneNumber.contains(lowerQuery, ignoreCase = true) ||
                        it.bio.contains(lowerQuery, ignoreCase = true) ||
                        it.tags.any { tag -> tag.contains(lowerQuery, ignoreCase = true) }
            }
        }
    }
}
