/*
 * Formats a phone field as the user types and keeps a shared country and an optional button in
 * step with it. Each edit detects a country from the text, using the current country as a hint. On
 * a match it stores the country, replaces the text with the formatted number and moves the cursor;
 * otherwise it dims and disables the button.
 */
package com.alnovex.ospace.app.core.presentation.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import com.alnovex.ospace.app.core.domain.models.Country
import com.alnovex.ospace.app.core.domain.util.ValidationUtil
import com.alnovex.ospace.app.core.util.formattedPhoneNumber

class PhoneFormatterTextWatcher(
    private val country: MutableLiveData<Country>,
    private val editText: EditText,
    private val button: Button? = null
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Detached during the rewrite because setText would otherwise call afterTextChanged again
        // on this watcher; it is re-attached at the end.
        editText.removeTextChangedListener(this)
        val phone = s.toString()
        val detectedCountry = ValidationUtil.getCountryByPhoneNumber(
            phone,
            country.value
        )
        if (detectedCountry != null) {
            country.value = detectedCountry
            val formattedNumber = phone.formattedPhoneNumber(detectedCountry)
            val selectionEnd = editText.selectionEnd
            // For example, 10 characters formatted to 13 give an offset of 3, so a cursor at 10
            // moves to 13.
            val offset = formattedNumber.length - phone.length
            editText.setText(formattedNumber)
            runCatching {
                editText.setSelection(selectionEnd + offset)
            }
            button?.isEnabled = true
            button?.alpha = 1f
        } else {
            button?.alpha = 0.5f
            button?.isEnabled = false
        }
        editText.addTextChangedListener(this)
    }
}
