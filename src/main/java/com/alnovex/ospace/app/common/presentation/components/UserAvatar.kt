/*
 * Draws a round avatar that shows a user's initials.
 */
package com.alnovex.ospace.app.common.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp

import com.alnovex.ospace.app.common.presentation.uimodels.UserAvatarUi

/**
 * A circle of the given radius with the user's initials (first letters of the first and last
 * names, upper-cased) on the primary container colour.
 */
@Composable
fun UserAvatar(
    user: UserAvatarUi,
    radius: Dp,
    modifier: Modifier = Modifier,
) {
    // take(1) gives an empty string for an empty name, so one empty name leaves a single letter
    // and two leave none; Ada and lovelace give AL.
    val initials = (user.firstName.take(1) + user.lastName.take(1)).uppercase()
    // The size is the diameter, twice the radius, and it is set before clipping so the circle
    // fills the box.
    Box(
        modifier = modifier
            .size(radius * 2)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.primaryContainer),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = initials,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
