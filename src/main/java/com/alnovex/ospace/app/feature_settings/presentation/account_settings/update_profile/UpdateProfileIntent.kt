/*
 * Holds one profile update request, together with the user flow that the view model updates in
 * place when the update succeeds.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings.update_profile

import com.alnovex.ospace.app.core.domain.models.User
import com.alnovex.ospace.app.feature_settings.domian.models.UpdateProfileRequest
import kotlinx.coroutines.flow.MutableStateFlow

sealed class UpdateProfileIntent {
    data class UpdateUserProfile(val user: MutableStateFlow<User?>, val request: UpdateProfileRequest) : UpdateProfileIntent()
}
