/*
 * Returns the followed path and participant tags unchanged as one pair; it never suspends despite
 * its modifier.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.viewmodel

internal suspend fun combinePathsAndTags(
    followedPath: List<Pair<String, String>>,
    followedParticipantTags: List<String>
): Pair<List<Pair<String, String>>, List<String>> = followedPath to followedParticipantTags
