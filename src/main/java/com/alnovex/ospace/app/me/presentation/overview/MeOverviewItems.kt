/*
 * Builds the Me screen's sections as extensions on LazyItemScope, so each one is called from
 * inside an item of the screen's lazy list. The profile section reads MeOverviewUiState itself and
 * does its own clipboard and toast work with the ClipboardManager and Context the caller passes
 * in. Every other section builds one item object and draws it by calling its Content with the same
 * scope. These sections only pass on what the caller gives them: navigation callbacks, the intent
 * callback or the Context.
 */
package com.alnovex.ospace.app.me.presentation.overview

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.LoadingIndicator
import com.alnovex.ospace.app.common.presentation.components.UserAvatar
import com.alnovex.ospace.app.common.presentation.components.randomBio
import com.alnovex.ospace.app.common.presentation.uimodels.UserAvatarUi
import com.alnovex.ospace.app.me.presentation.overview.components.SettingListItem
import com.alnovex.ospace.app.me.presentation.overview.components.SettingsListSectionHeader
import com.alnovex.ospace.app.me.presentation.overview.viewmodel.MeOverviewUiIntent
import com.alnovex.ospace.app.me.presentation.overview.viewmodel.MeOverviewUiState

/**
 * Profile header: avatar, name, username and bio, with rows that copy the username and the phone
 * number (when there is one) to the clipboard. A loading bar stands in until the profile is loaded.
 */
@Composable
internal fun LazyItemScope.MeOverviewProfileSection(
    state: MeOverviewUiState,
    clipboardManager: ClipboardManager,
    context: Context,
) {
    // profile is read before the fetching check, but no field of it is used until after the early
    // return below.
    val profile = state.userProfile
    // The header comes before the loading check, so the section title stays visible while the
    // profile loads.
    SettingsListSectionHeader(
        Modifier.padding(bottom = 8.dp),
        stringResource(R.string.profile)
    )
    // The early return skips the avatar, names and both copy rows, so nothing from the profile is
    // shown or copied before it has loaded.
    if (state.isFetchingUserProfile) {
        LoadingIndicator(isLoading = true, modifier = Modifier.padding(16.dp))
        return
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar gets the id and the two name parts, not profilePicture.
        UserAvatar(
            user = UserAvatarUi(profile.id, profile.firstName, profile.lastName),
            radius = 28.dp
        )
        Spacer(Modifier.width(16.dp))
        Column {
            Text(text = profile.fullName, style = MaterialTheme.typography.titleMedium)
            Text(
                text = "@${profile.username}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            // A bio that is empty or only whitespace is replaced by randomBio, which gets the id
            // and names as its inputs, so this line never shows an empty bio.
            Text(
                text = profile.bio.ifBlank { randomBio(profile.id, profile.firstName, profile.lastName) },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
    // The username row is always shown. Its click copies the bare username, without the @ the
    // header adds, and then confirms with a short toast.
    SettingListItem(
        title = stringResource(R.string.copy_my_username),
        subTitle = profile.username,
        onClick = {
            clipboardManager.setText(AnnotatedString(profile.username))
            Toast.makeText(context, R.string.username_copied, Toast.LENGTH_SHORT).show()
        }
    )
    // A blank number, empty or whitespace-only, gets no row at all. When the row is shown, its
    // toast uses the general copied message, not the username one.
    if (profile.phoneNumber.isNotBlank()) {
        SettingListItem(
            title = stringResource(R.string.copy_my_phone_number),
            subTitle = profile.phoneNumber,
            onClick = {
                clipboardManager.setText(AnnotatedString(profile.phoneNumber))
                Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
            }
        )
    }
}

/** Plan section: storage and bandwidth usage. */
@Composable
internal fun LazyItemScope.MeOverviewPlanSection(state: MeOverviewUiState) {
    // This and each section below build a new item object on every recomposition. They then draw
    // it with this LazyItemScope as the receiver of Content.
    PlanOverviewItem(state).Content(this)
}

/** User section: the downloads entry. */
@Composable
internal fun LazyItemScope.MeOverviewUserSection(onNavigateToDownloads: () -> Unit) {
    DownloadsItem(onNavigateToDownloads).Content(this)
}

/** Account section: edit profile, change password, switch account (sign out), delete account. */
@Composable
internal fun LazyItemScope.MeOverviewAccountSection(
    onNavigateToEditProfile: () -> Unit,
    onNavigateToChangePassword: () -> Unit,
    onIntent: (MeOverviewUiIntent) -> Unit,
    context: Context,
) {
    // Only this section gets both navigation callbacks and onIntent. The arguments are passed in
    // constructor order: edit profile, change password, intents, then Context.
    AccountManagementItems(onNavigateToEditProfile, onNavigateToChangePassword, onIntent, context).Content(this)
}

/** Course section: trashed courses. */
@Composable
internal fun LazyItemScope.MeOverviewCourseSection(context: Context) {
    CourseManagementItem(context).Content(this)
}

/** Support section: WhatsApp. */
@Composable
internal fun LazyItemScope.MeOverviewSupportSection(context: Context) {
    SupportWhatsAppItem(context).Content(this)
}
