/*
 * Shows a searchable country list in a dialog and passes the chosen Country to the listener given
 * at construction. onCreateView wires up the adapter, the back button and the search field, then
 * observes the view model's countries LiveData, which refills the adapter. Each edit of the search
 * text sends the trimmed query to the view model. Picking a row does not close the dialog; the
 * listener receives the dialog so it can dismiss it.
 */
package com.alnovex.ospace.app.core.presentation.dialogs.select_country

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnovex.ospace.app.core.domain.models.Country
import com.alnovex.ospace.app.databinding.DialogSelectCountryBinding

class SelectCountryDialog(private val listener: SelectCountryDialogListener? = null) : DialogFragment() {
    private var _binding: DialogSelectCountryBinding? = null
    private val binding get() = _binding!!

    private val selectCountryViewModel: SelectCountryViewModel by viewModels()
    fun interface SelectCountryDialogListener {
        fun onCountrySelectedListener(dialog: DialogFragment, selected: Country)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A system-recreated instance has no listener to answer, so it closes itself.
        if (listener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogSelectCountryBinding.inflate(inflater, container, false)

        binding.rvCountries.adapter = CountryListAdapter {
            listener?.onCountrySelectedListener(this, it)
        }
        binding.rvCountries.layoutManager = LinearLayoutManager(context)

        binding.backButton.setOnClickListener {
            dismiss()
        }
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(text: Editable?) {
                selectCountryViewModel.search(text.toString().trim())
            }

        })
        // This must run after the adapter is set above, because the observer casts
        // rvCountries.adapter to CountryListAdapter.
        subscribeObservers()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This is done in onResume, once the dialog window exists, so the dialog spans the full
        // width while its height follows its content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun subscribeObservers() {
        // viewLifecycleOwner ties the observer to the fragment's view, so updates stop when that
        // view is destroyed and a recreated view subscribes again.
        selectCountryViewModel.countries.observe(viewLifecycleOwner) {
            (binding.rvCountries.adapter as CountryListAdapter).update(it)
        }
    }
}
