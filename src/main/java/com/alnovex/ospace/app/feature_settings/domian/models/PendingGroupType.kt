/*
 * Two constants that tell pending requests apart from pending invites.
 */
package com.alnovex.ospace.app.feature_settings.domian.models

enum class PendingGroupType{
    PENDING_REQUEST,
    PENDING_INVITE
}
