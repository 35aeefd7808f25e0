/*
 * Tells whether a member entry is a pending request, a pending invite, a member, or loading.
 */
package com.alnovex.ospace.app.feature_group.domain.models

enum class GroupMemberType {
    PENDING_REQUEST, PENDING_INVITE, MEMBER, LOADING
}
