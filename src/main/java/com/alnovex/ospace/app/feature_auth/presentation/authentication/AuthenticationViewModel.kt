/*
 * Holds the state for the verification-code step. A verification ID and a phone number are set
 * from outside. The code string is built one digit at a time by appending and trimming, and all
 * three values are exposed only as read-only LiveData.
 */
package com.alnovex.ospace.app.feature_auth.presentation.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AuthenticationViewModel : ViewModel() {

    private val _userEnteredCode = MutableLiveData("")
    val userEnteredCode: LiveData<String> get() = _userEnteredCode

    private val _verificationId = MutableLiveData<String>()
    val verificationId: LiveData<String> get() = _verificationId

    private val _phoneNumber = MutableLiveData<String>()
    val phoneNumber: LiveData<String> get() = _phoneNumber

    fun setVerificationId(verificationId: String) {
        _verificationId.value = verificationId
    }

    fun setPhoneNumber(phoneNumber: String) {
        _phoneNumber.value = phoneNumber
    }

    fun resetUserEnteredKey() {
        _userEnteredCode.value = ""
    }

    fun addUserNumber(num: String) {
        _userEnteredCode.value += num
    }

    fun removeLastNumber() {
        // dropLast(1) on an empty string returns an empty string, so pressing delete again stays
        // at "". For example, "123" becomes "12".
        _userEnteredCode.value = _userEnteredCode.value?.dropLast(1)
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the typed code once the owner of this ViewModel is finished for good.
        _userEnteredCode.value = ""
    }
}
