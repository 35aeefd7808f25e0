/*
 * Holds the full country list, built once per view model, and publishes a filtered copy through
 * LiveData on every search call.
 */
package com.alnovex.ospace.app.core.presentation.dialogs.select_country

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.alnovex.ospace.app.core.domain.models.Country
import java.util.Locale

/**
 * The countries whose numbers can be parsed, by English name, built as ValidationUtil builds a
 * detected country; search keeps those whose name, short name or calling code contains the query.
 */
class SelectCountryViewModel : ViewModel() {

    /**
     * Built once from the phone library's supported regions and sorted by name, so every search
     * filters this fixed list rather than the previous result.
     */
    private val allCountries = PhoneNumberUtil.getInstance().let { util ->
        util.supportedRegions.map { region ->
            Country(Locale("en", region).displayCountry, region, util.getCountryCodeForRegion(region).toString())
        }.sortedBy { it.displayName }
    }

    private val _countries = MutableLiveData(allCountries)
    val countries: LiveData<List<Country>> = _countries

    fun search(query: String) {
        _countries.value = allCountries.filter {
            // An empty query matches every country. For "+44" the plus is dropped and any calling
            // code containing 44 matches, so a short query such as "4" matches many codes.
            it.displayName.contains(query, ignoreCase = true) || it.shortName.contains(query, ignoreCase = true) ||
                it.code.contains(query.removePrefix("+"))
        }
    }
}
