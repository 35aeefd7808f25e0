/*
 * Screen that collects the old, new and repeated password, sends them to ChangePasswordViewModel
 * as an intent, and reacts to the states it emits. A save click builds a ChangePasswordRequest
 * from the text fields, sends it over the view model's userIntent channel and disables the button.
 * The state collector turns the button back on and shows a toast on Error or on success. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings.change_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.alnovex.ospace.app.core.presentation.BaseFragment
import com.alnovex.ospace.app.core.presentation.dialogs.otoast.OToast
import com.alnovex.ospace.app.databinding.FragmentChangePasswordBinding
import com.alnovex.ospace.app.feature_settings.domian.models.ChangePasswordRequest
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class ChangePasswordFragment : Hilt_ChangePasswordFragment() {

    private var _binding: FragmentChangePasswordBinding? = null
    /**
     * Non-null accessor that throws if it is used before onCreateView or after onDestroyView, when
     * _binding is null.
     */
    private val binding get() = _binding!!

    private val viewModel: ChangePasswordViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChangePasswordBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnSave.setOnClickListener {
            sendIntent(ChangePasswordIntent.ChangePassword(buildChangePasswordRequest()))
            // The button stays disabled until the collector receives Error or
            // PasswordChangedSuccessfully; Idle leaves it as it is.
            loading(true)
        }

        subscribeObservers()
    }

    private fun subscribeObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the handling of an older state when a newer one arrives, and
            // the view lifecycle scope stops collection when the view is destroyed.
            viewModel.state.collectLatest { state ->
                when (state) {
                    ChangePasswordState.Idle -> {}
                    is ChangePasswordState.Error -> {
                        loading(false)
                        OToast.makeText(requireContext(), state.message, 1, 3).show()
                    }

                    ChangePasswordState.PasswordChangedSuccessfully -> {
                        loading(false)

                        OToast.makeText(
                            requireContext(),
                            "Password Changed Successfully!",
                            1,
                            0
                        ).show()

                    }
                }
            }
        }
    }

    private fun sendIntent(changePasswordIntent: ChangePasswordIntent) {
        // Sending on the channel can suspend, so it runs in a coroutine in the fragment's scope
        // rather than the view's scope.
        lifecycleScope.launch {
            viewModel.userIntent.send(changePasswordIntent)
        }
    }

    private fun loading(isLoading: Boolean) {
        binding.btnSave.isEnabled = !isLoading
    }

    private fun buildChangePasswordRequest(): ChangePasswordRequest {
        // Every plus sign is removed and trim then drops surrounding whitespace, so " +12 345 "
        // becomes "12 345".
        val phoneNumber = userSession.phoneNumber.replace("+","")

        return ChangePasswordRequest(
            phoneNumber = phoneNumber.trim(),
            oldPassword = binding.etOldPassword.text.toString().trim(),
            newPassword = binding.etPassword.text.toString().trim(),
            repeatedPassword = binding.etRepeatPassword.text.toString().trim()
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

}
