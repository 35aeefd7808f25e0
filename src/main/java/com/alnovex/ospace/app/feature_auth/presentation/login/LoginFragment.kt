/*
 * Shows the phone-and-password login screen, passes input to LoginViewModel and reacts to its
 * LoginUiState. onViewCreated styles the system bars, attaches the phone formatter and wires the
 * navigation and country buttons. It then starts observers that are scoped to the view lifecycle.
 * The login button builds the number from the field and the currently selected country, so a
 * country must already be set. The binding is only valid between onCreateView and onDestroyView,
 * and the handlers and observers rely on that window.
 */
package com.alnovex.ospace.app.feature_auth.presentation.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.presentation.BaseFragment
import com.alnovex.ospace.app.core.presentation.dialogs.odialog.ODialog
import com.alnovex.ospace.app.core.presentation.dialogs.otoast.OToast
import com.alnovex.ospace.app.core.presentation.dialogs.select_country.SelectCountryDialog
import com.alnovex.ospace.app.core.presentation.util.PhoneFormatterTextWatcher
import com.alnovex.ospace.app.core.util.textAsPhoneNumber
import com.alnovex.ospace.app.databinding.FragmentLoginBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class LoginFragment : Hilt_LoginFragment() {

    private var _binding: FragmentLoginBinding? = null
    /**
     * Throws if read outside the view's lifetime, because _binding is null before onCreateView and
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    private val loginViewModel: LoginViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarColor(R.color.primary_color_dark, true, true)
        setNavigationBarColor(R.color.auth_background_color)

        setHeaderFooterVisibility(false, false)

        // The watcher gets the selected-country LiveData together with the field and the login
        // button, so it works from the same country that the login call later uses.
        binding.etPhoneNumber.addTextChangedListener(
            PhoneFormatterTextWatcher(
                loginViewModel.selectedCountry,
                binding.etPhoneNumber,
                binding.btnLogin,
            )
        )
        binding.btnCreateNewAccount.setOnClickListener {
            findNavController().navigate(R.id.action_loginFragment_to_registerFragment)
        }
        binding.tvForgetPassword.setOnClickListener {
            findNavController().navigate(R.id.action_loginFragment_to_forgetPasswordFragment)
        }
        binding.btnSelectCountry.setOnClickListener {
            SelectCountryDialog { dialog, country ->
                dialog.dismiss()
                // The country is changed first so that the text re-set below runs the watcher
                // against the new country.
                loginViewModel.changeCountry(country)

                // Re-set the same text so the text watcher runs again
                binding.etPhoneNumber.setText("" + binding.etPhoneNumber.text)
            }.show(parentFragmentManager, "")
        }
        binding.btnLogin.setOnClickListener {
            // The !! requires selectedCountry to hold a value when the button is tapped. The typed
            // text is turned into a phone number against that country.
            loginViewModel.login(
                binding.etPhoneNumber.textAsPhoneNumber(loginViewModel.selectedCountry.value!!),
                binding.etPassword.text.toString()
            )
        }
        subscribeObservers()
    }

    private fun subscribeObservers() {
        loginViewModel.selectedCountry.observe(viewLifecycleOwner) {
            binding.btnSelectCountry.text = it.displayableText
        }
        // Loading disables input. Error and EmulatorNotAllowed re-enable it before showing their
        // message. Success navigates away without re-enabling.
        loginViewModel.loginUiState.observe(viewLifecycleOwner) { eventState ->
            when (eventState) {
                LoginViewModel.LoginUiState.Loading -> {
                    loading(true)
                }
                LoginViewModel.LoginUiState.Success -> {
                    success()
                }
                is LoginViewModel.LoginUiState.Error -> {
                    showError(eventState.message)
                }
                // Empty needs no change to the UI.
                LoginViewModel.LoginUiState.Empty -> {}
                LoginViewModel.LoginUiState.EmulatorNotAllowed -> {
                    displayEmulatorErrorDialog()
                }
            }
        }
    }

    private fun loading(loading: Boolean) {
        binding.btnLogin.isEnabled = !loading
        binding.etPhoneNumber.isEnabled = !loading
    }

    private fun success() {
        // Leaves the authentication flow through the action defined on the authentication graph,
        // not one local to this screen.
        findNavController().navigate(R.id.action_authentication_to_groups)
    }

    private fun showError(message: String) {
        loading(false)
        OToast.makeText(requireContext(), message, Toast.LENGTH_LONG, 3).show()
    }

    private fun displayEmulatorErrorDialog() {
        loading(false)
        ODialog.build(
            type = ODialog.Type.ERROR,
            title = "Sorry!!!",
            body = "Sorry, you can't use emulator to run the app",
            positiveText = "I UNDERSTAND",
            outsideDismiss = true
        ).show(parentFragmentManager, "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view be collected even though the fragment instance
        // may outlive it.
        _binding = null
    }
}
