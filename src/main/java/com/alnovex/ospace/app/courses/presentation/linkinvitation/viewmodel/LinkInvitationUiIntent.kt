/*
 * User actions on the link screen: revoking the link, or switching auto-approve or name entry to a
 * new value.
 */
package com.alnovex.ospace.app.courses.presentation.linkinvitation.viewmodel

sealed interface LinkInvitationUiIntent{
    data object RevokeInvitationLink: LinkInvitationUiIntent
    data class AutoApproveChanged(val autoApprove: Boolean): LinkInvitationUiIntent
    data class AllowEnterNameChanged(val allowEnterName: Boolean): LinkInvitationUiIntent
}
