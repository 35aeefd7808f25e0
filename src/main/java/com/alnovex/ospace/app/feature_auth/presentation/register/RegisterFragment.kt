/*
 * Registration screen that collects a country, phone number, names and passwords, and runs a
 * two-step flow through the view model. Pressing register sends a validation intent and disables
 * the button. When the state stream reports the info as valid, the fragment rebuilds it and sends
 * a register intent. It then navigates on success, or shows a toast and re-enables the button on
 * error. The selected country is shared state: it feeds the phone formatter, labels the country
 * button and is read when building the info, so it must hold a value before register is pressed.
 */
package com.alnovex.ospace.app.feature_auth.presentation.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.presentation.BaseFragment
import com.alnovex.ospace.app.core.presentation.dialogs.otoast.OToast
import com.alnovex.ospace.app.core.presentation.dialogs.select_country.SelectCountryDialog
import com.alnovex.ospace.app.core.presentation.util.PhoneFormatterTextWatcher
import com.alnovex.ospace.app.core.util.textAsPhoneNumber
import com.alnovex.ospace.app.databinding.FragmentRegisterBinding
import com.alnovex.ospace.app.feature_auth.domain.models.RegisterInfo
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class RegisterFragment : Hilt_RegisterFragment() {

    private var _binding: FragmentRegisterBinding? = null

    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; outside that
     * window the `!!` throws.
     */
    private val binding get() = _binding!!

    private val viewModel: RegisterViewModel by viewModels()

    companion object {
        private const val TAG = "RegisterFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRegisterBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarColor(R.color.primary_color_dark, true, true)
        setNavigationBarColor(R.color.auth_background_color)

        // set phone formatter text watcher
        binding.etPhoneNumber.addTextChangedListener(
            PhoneFormatterTextWatcher(
                viewModel.selectedCountry,
                binding.etPhoneNumber,
                binding.btnRegister
            )
        )

        binding.btnSelectCountry.setOnClickListener {
            SelectCountryDialog(
            ) { dialog, selected ->
                dialog.dismiss()
                viewModel.changeCountry(selected)
                // re-setting the text makes the phone formatter re-format the number for the new country
                binding.etPhoneNumber.setText("${binding.etPhoneNumber.text}")
            }.show(parentFragmentManager, "")
        }

        binding.btnRegister.setOnClickListener {
            sendIntent(RegisterIntent.ValidateUserInfo(buildRegisterInfo()))
            // Only error() re-enables the button, so after a successful registration it stays
            // disabled while the screen navigates away.
            loading(true)
        }

        subscribeObservers()
    }

    private fun sendIntent(intent: RegisterIntent) {
        // Runs in a coroutine because send is a suspending call; the fragment's own scope is used,
        // not the view's.
        lifecycleScope.launch {
            viewModel.userIntent.send(intent)
        }
    }

    private fun subscribeObservers() {
        // Collection is bound to the view lifecycle, so it stops before onDestroyView nulls the
        // binding. collectLatest cancels an unfinished handler when a newer state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collectLatest {
                when (it) {
                    RegisterState.Idle -> {
                        // do nothing
                    }
                    is RegisterState.Error -> {
                        error(it.message)
                    }
                    is RegisterState.ValidUserInfo -> {
                        // The info is read from the fields again here, so any edits made after
                        // validation went out are sent unvalidated.
                        sendIntent(RegisterIntent.RegisterUser(buildRegisterInfo()))
                    }
                    RegisterState.RegisteredSuccessfully -> {
                        // Reached only once the view model reports success; no state resets the
                        // button before leaving.
                        findNavController().navigate(R.id.action_authentication_to_groups)
                    }
                }
            }
        }

        viewModel.selectedCountry.observe(viewLifecycleOwner) {
            binding.btnSelectCountry.text = it.displayableText
        }
    }

    private fun buildRegisterInfo(): RegisterInfo {
        // Throws if no country has been selected yet, since the LiveData value is forced non-null.
        val selectedCountry = viewModel.selectedCountry.value!!
        // The formatted text is converted using the selected country, so the stored number depends
        // on which country is active.
        val phoneNumberCompiled = getEditTextPhoneNumber()
        val firstName = binding.etFirstName.text.toString().trim()
        val lastName = binding.etLastName.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()
        val repeatPassword = binding.etRepeatPassword.text.toString().trim()

        return RegisterInfo(
            selectedCountry,
            phoneNumberCompiled,
            firstName,
            lastName,
            password,
            repeatPassword
        )
    }

    private fun loading(loading: Boolean) {
        binding.btnRegister.isEnabled = !loading
    }

    private fun error(message: String) {
        OToast.makeText(requireContext(), message, 1, 3).show()
        loading(false)
    }

    private fun getEditTextPhoneNumber(): String {
        return binding.etPhoneNumber.textAsPhoneNumber(viewModel.selectedCountry.value!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment holds no views after they are destroyed; later
        // binding access throws.
        _binding = null
    }
}
