/*
 * Holds the member dialog's selected country, starting at Country.default, in a ViewModel so the
 * choice outlives the dialog's view; changeCountry replaces it on the main thread.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_members.member_dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alnovex.ospace.app.core.domain.models.Country

class MemberDialogViewModel : ViewModel() {

    private val _selectedCountry = MutableLiveData<Country>(Country.default)
    val selectedCountry: MutableLiveData<Country>
        get() = _selectedCountry

    fun changeCountry(newCountry: Country) {
        _selectedCountry.value = newCountry
    }
}
