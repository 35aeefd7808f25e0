/*
 * Snapshot of the form: typed email, its inline error text, and whether a request is running.
 */
package com.alnovex.ospace.app.auth.presentation.forgetpassword.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

data class ForgetPasswordUiState(
    val email: String = "",
    val emailError: UiText? = null,
    val isLoading: Boolean = false
)
