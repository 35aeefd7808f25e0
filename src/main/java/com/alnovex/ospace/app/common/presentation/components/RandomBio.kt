/*
 * Picks a bio text for a user from ten string resources, the same text for the same uid every
 * time.
 */
package com.alnovex.ospace.app.common.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.alnovex.ospace.app.R

private val waitingForBioTexts = intArrayOf(
    R.string.waiting_for_bio_1, R.string.waiting_for_bio_2, R.string.waiting_for_bio_3,
    R.string.waiting_for_bio_4, R.string.waiting_for_bio_5, R.string.waiting_for_bio_6,
    R.string.waiting_for_bio_7, R.string.waiting_for_bio_8, R.string.waiting_for_bio_9,
    R.string.waiting_for_bio_10,
)

/**
 * A stand-in bio for a user who has none: one of the waiting_for_bio_* texts, picked from the uid,
 * so the same user always gets the same text. The names are passed as format arguments (%1$s
 * first name, %2$s last name) for texts that use them.
 */
@Composable
fun randomBio(userUid: String, firstName: String, lastName: String): String {
    // floorMod keeps the index in 0..9 even for a negative hash: -3 % 10 is -3, but floorMod(-3,
    // 10) is 7.
    val index = Math.floorMod(userUid.hashCode(), waitingForBioTexts.size)
    // A text that does not use %1$s or %2$s ignores the extra arguments, since the formatter skips
    // unused ones.
    return stringResource(waitingForBioTexts[index], firstName, lastName)
}
