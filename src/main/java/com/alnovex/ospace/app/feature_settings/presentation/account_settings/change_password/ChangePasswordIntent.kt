/*
 * Actions the change-password screen sends to its view model; ChangePassword carries the request
 * built from the form.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings.change_password

import com.alnovex.ospace.app.feature_settings.domian.models.ChangePasswordRequest

sealed class ChangePasswordIntent {
    data class ChangePassword(val data: ChangePasswordRequest) : ChangePasswordIntent()

}
