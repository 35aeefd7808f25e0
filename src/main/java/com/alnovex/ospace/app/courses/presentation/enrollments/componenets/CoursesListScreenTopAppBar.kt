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
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.compose.LocalPlatformContext
import coil3.request.ImageRequest

import com.alnovex.ospace.app.common.presentation.uimodels.UserAvatarUi
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.main.theme.WissenTheme

import java.util.Locale

/**
 * Both opt-ins are required: TopAppBar and scroll behavior are experimental, and
 * titleLargeEmphasized belongs to the expressive API.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterial3ExpressiveApi::class)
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
                style = MaterialTheme.typography.titleLargeEmphasized,
                color = MaterialTheme.colorScheme.onSurface,
            )
        },
        actions = {
            IconButton(
                onClick = onNavigateToProfile,
            ) {
                // Keying the animation on the avatar value means a change between null, a network
                // image and initials crossfades, while an equal avatar causes no new animation.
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
                        // Both avatar kinds share this 28 dp circular clip so a photo and an
                        // initials badge take the same place in the icon button.
                        val imageModifier = Modifier
                            .size(28.dp)
                            .clip(CircleShape)

                        // The when covers the two avatar kinds handled here; the null case is
                        // already taken by the icon fallback above.
                        when (avatar) {
                            is UserAvatarUi.NetworkImage -> {
                                // Crop scaling fills the whole circle even when the photo is not
                                // square, cutting off the edges instead of leaving empty bands.
                                AsyncImage(
                                    model = ImageRequest
                                        .Builder(LocalPlatformContext.current)
                                        .data(avatar.imageUrl)
                                        .build(),
                                    modifier = imageModifier,
                                    contentDescription = "Profile Picture",
                                    contentScale = ContentScale.Crop,
                                )
                            }

                            is UserAvatarUi.InitialsTextAvatar -> {
                                // The background goes after the clip from imageModifier, so it
                                // fills only the circle; the 4 dp padding comes after it and
                                // shrinks the text area without shrinking the colored disk.
                                Box(
                                    modifier = imageModifier
                                        .background(color = MaterialTheme.colorScheme.primary)
                                        .padding(4.dp),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    // Initials are upper-cased with Locale.ROOT so the result does
                                    // not depend on the device language, and any spaces left
                                    // between the letters are dropped to keep the text inside the
                                    // 28 dp circle.
                                    Text(
                                        text = avatar.getFirstCharactersOfBothNames()
                                            .uppercase(Locale.ROOT)
                                            .replace(" ", ""),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        },
        scrollBehavior = scrollBehavior,
    )
}

@WissenPreview
@Composable
fun CoursesListScreenTopAppBarPreview() {
    WissenTheme {
        CoursesListScreenTopAppBar()
    }
}

@WissenPreview
@Composable
fun CoursesListScreenTopAppBarPreviewWithAvatar() {
    WissenTheme {
        // Shows the initials path; the other preview shows the fallback icon.
        CoursesListScreenTopAppBar(
            userAvatar = UserAvatarUi.InitialsTextAvatar(text = "Sam Carter")
        )
    }
}
