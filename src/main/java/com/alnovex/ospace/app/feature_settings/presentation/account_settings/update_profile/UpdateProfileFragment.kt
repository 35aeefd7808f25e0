/*
 * Shows the user's name and phone in editable fields and sends a profile update when Save is
 * tapped. The user flow comes from the pager or from the parent view model, and each value it
 * emits refills the fields. Save builds an UpdateProfileRequest from the trimmed names and the
 * session uid, sends it to the view model as an intent, and disables the button. The view model's
 * state then shows a toast and re-enables the button. The binding exists only between onCreateView
 * and onDestroyView.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings.update_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alnovex.ospace.app.core.domain.models.User
import com.alnovex.ospace.app.core.presentation.BaseFragment
import com.alnovex.ospace.app.core.presentation.dialogs.otoast.OToast
import com.alnovex.ospace.app.core.presentation.util.PhoneFormatterTextWatcher
import com.alnovex.ospace.app.databinding.FragmentUpdateProfileBinding
import com.alnovex.ospace.app.feature_settings.domian.models.UpdateProfileRequest
import com.alnovex.ospace.app.feature_settings.presentation.account_settings.AccountSettingsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class UpdateProfileFragment(pagerUser: MutableStateFlow<User?>? = null) : Hilt_UpdateProfileFragment() {

    /**
     * The pager's shared user flow. A page the pager restores after recreation is built without
     * it and takes the same flow from the parent AccountSettingsFragment's view model.
     */
    val user by lazy { pagerUser ?: ViewModelProvider(requireParentFragment())[AccountSettingsViewModel::class.java].user }

    private val viewModel: UpdateProfileViewModel by viewModels()
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    private val binding get() = checkNotNull(_binding)
    private var _binding: FragmentUpdateProfileBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUpdateProfileBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Formats the phone number as it is typed, for the country the view model has selected.
        binding.etPhoneNumber.addTextChangedListener(
            PhoneFormatterTextWatcher(
                country = viewModel.selectedCountry,
                editText = binding.etPhoneNumber
            )
        )
        val currentUser = user.value

        binding.btnSave.setOnClickListener {
            // Names are trimmed before sending, so "  Ann " goes out as "Ann". The phone field is
            // not part of the request.
            val userUpdate = UpdateProfileRequest(
                uid = userSession.uid,
                firstName = binding.etFirstName.text.toString().trim(),
                lastName = binding.etLastName.text.toString().trim()
            )
            sendIntent(UpdateProfileIntent.UpdateUserProfile(user, userUpdate))
            // Keeps Save disabled until the state flow reports ProfileUpdated or Error, which
            // stops repeat submits while a request is in flight.
            loading(true)
        }
        subscribeObservers()
    }

    private fun subscribeObservers() {

        // Runs on the view lifecycle scope, so both collectors stop before onDestroyView clears
        // the binding.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.state.collectLatest {
                    when (it) {
                        // Idle changes nothing, so the button keeps whatever enabled state it has.
                        UpdateProfileState.Idle -> {}
                        is UpdateProfileState.Error -> error(it.message)
                        is UpdateProfileState.ProfileUpdated -> success("Profile Update Successfully!")
                    }
                }
            }

            launch {
                // Each emission overwrites the fields, including any edits the user has not saved.
                // A null user passes null to every field.
                user.collect { myUser ->
                    binding.etPhoneNumber.setText(myUser?.phoneNumber)
                    binding.etFirstName.setText(myUser?.firstName)
                    binding.etLastName.setText(myUser?.lastName)
                }
            }
        }
    }

    private fun success(message: String) {
        OToast.makeText(requireContext(), message, Toast.LENGTH_LONG, 1).show()
        loading(false)
    }

    private fun error(message: String) {
        OToast.makeText(requireContext(), message, Toast.LENGTH_LONG, 3).show()
        loading(false)
    }


    private fun loading(enabled: Boolean) {
        // Passing true disables the button and passing false enables it.
        binding.btnSave.isEnabled = !enabled
    }

    private fun sendIntent(intent: UpdateProfileIntent) {
        // Channel send can suspend, so it runs in a coroutine. That coroutine is on the fragment's
        // scope, not the view's.
        lifecycleScope.launch {
            viewModel.userIntent.send(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy. Any later binding access fails
        // fast.
        _binding = null
    }

}
