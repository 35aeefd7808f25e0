@file:JvmName("UserAvatarUiKt")

package com.alnovex.ospace.app.common.presentation.uimodels

import com.alnovex.ospace.app.common.domain.models.UserProfile

/**
 * Converts a [UserProfile] domain model to a [UserAvatarUi] presentation model.
 *
 * @return A [UserAvatarUi] instance populated with the user's UID and name.
 */
fun UserProfile.toUserAvatar() = UserAvatarUi(uid, firstName, lastName)
