package com.alnovex.ospace.app.courses.presentation.enrollments.componenets

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.common.presentation.uimodels.UserAvatarUi
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.main.theme.WissenTheme

import java.util.Locale

/**
 * The opt-in is required: TopAppBar and scroll behavior are experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CoursesListScreenTopAppBar(
    scrollBehavior: TopAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(),
    isInDetailsLayout: Boolean = false,
    userAvatar: UserAvatarUi? = null,
    onNavigateToNotifications: () -> Unit = {},
    onNavigateToProfile: () -> Unit = {},
) {
    // The notifications callback is accepted but not passed to any action here; only the profile
    // button is wired.
    TopAppBar(
        title = {
            Text(
                text = "My Courses",
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onSurface,
            )
        },
        actions = {
            IconButton(
                onClick = onNavigateToProfile,
            ) {
                // Keying the animation on the avatar value means a change between null and the
                // initials crossfades, while an equal avatar causes no new animation.
                AnimatedContent(
                    targetState = userAvatar,
                    label = "Profile Picture Animation",
                ) { avatar ->
                    if (avatar == null) {
                        Icon(
                            imageVector = Icons.Default.AccountCircle,
                            contentDescription = "Account Circle",
                        )
                    } else {
                        // A 28 dp circular clip, so the initials badge takes the icon's place in
                        // the icon button.
                        val imageModifier = Modifier
                            .size(28.dp)
                            .clip(CircleShape)

                        // UserAvatarUi carries the names only, so the avatar is an initials
                        // badge. The background goes after the clip from imageModifier, so it
                        // fills only the circle; the 4 dp padding comes after it and shrinks the
                        // text area without shrinking the colored disk.
                        Box(
                            modifier = imageModifier
                                .background(color = MaterialTheme.colorScheme.primary)
                                .padding(4.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Initials are upper-cased with Locale.ROOT so the result does not
                            // depend on the device language, and any spaces left between the
                            // letters are dropped to keep the text inside the 28 dp circle.
                            Text(
                                text = (avatar.firstName.take(1) + avatar.lastName.take(1))
                                    .uppercase(Locale.ROOT)
                                    .replace(" ", ""),
                            )
                        }
                    }
                }
            }
        },
        scrollBehavior = scrollBehavior,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@WissenPreview
@Composable
fun CoursesListScreenTopAppBarPreview() {
    WissenTheme {
        CoursesListScreenTopAppBar()
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@WissenPreview
@Composable
fun CoursesListScreenTopAppBarPreviewWithAvatar() {
    WissenTheme {
        // Shows the initials path; the other preview shows the fallback icon.
        CoursesListScreenTopAppBar(
            userAvatar = UserAvatarUi(uid = "sam", firstName = "Sam", lastName = "Carter")
        )
    }
}
