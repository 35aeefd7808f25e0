/*
 * Runs a password-reset screen that gathers a country, phone number and new password, then hands
 * them to the view model for checking. Clicks become ResetPasswordIntent values sent on the view
 * model's userIntent channel, and the fragment reacts to the ResetPasswordState values it collects
 * back. A valid state makes the fragment open an external messaging app with a reset request, then
 * send the actual reset intent. A success state closes the screen, and an error state shows a
 * toast and re-enables the save button.
 */
package com.alnovex.ospace.app.feature_auth.presentation.reset_password

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.alnovex.ospace.app.core.presentation.BaseFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.presentation.dialogs.otoast.OToast
import com.alnovex.ospace.app.core.presentation.dialogs.select_country.SelectCountryDialog
import com.alnovex.ospace.app.core.presentation.util.PhoneFormatterTextWatcher
import com.alnovex.ospace.app.core.util.textAsPhoneNumber
import com.alnovex.ospace.app.databinding.FragmentResetPasswordBinding
import com.alnovex.ospace.app.feature_auth.domain.models.ResetPasswordRequest
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class ResetPasswordFragment : Hilt_ResetPasswordFragment() {

    private val viewModel: ResetPasswordViewModel by viewModels()

    private var _binding: FragmentResetPasswordBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentResetPasswordBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarColor(R.color.primary_color_dark, true, true)
        initActions()
        subscribeObservers()
    }

    private fun initActions() = with(binding) {

        btnSelectCountry.setOnClickListener {
            // The dialog is dismissed before the country is stored, so the LiveData observer below
            // updates the button label.
            SelectCountryDialog(listener = { dialog, country ->
                dialog.dismiss()
                viewModel.changeCountry(country)
            }).show(parentFragmentManager, "")
        }

        // The watcher receives the selected-country LiveData along with the field and the save
        // button, so its formatting depends on the current country.
        etPhoneNumber.addTextChangedListener(
            PhoneFormatterTextWatcher(
                viewModel.selectedCountry,
                etPhoneNumber,
                btnSave
            )
        )

        btnSave.setOnClickListener {
            // Nothing is sent to the server yet; the view model first validates the data and
            // answers through state. The button stays disabled until an Error state re-enables it
            // through error().
            sendIntent(ResetPasswordIntent.ValidateResetPasswordData(buildResetPasswordData()))
            loading(true)
        }
    }

    private fun sendIntent(intent: ResetPasswordIntent) {
        lifecycleScope.launch {
            viewModel.userIntent.send(intent)
        }
    }

    /**
     * Using viewLifecycleOwner's lifecycleScope cancels the collection when the view is destroyed,
     * so callbacks never touch a null binding.
     */
    private fun subscribeObservers() = with(viewLifecycleOwner) {
        lifecycleScope.launch {
            viewModel.state.collectLatest {
                // The Idle branch inside when is still needed because the when must be exhaustive.
                if (it != ResetPasswordState.Idle) {
                    when (it) {
                        is ResetPasswordState.Error -> error(it.message)
                        is ResetPasswordState.ValidResetPasswordInfo -> sendPasswordResetRequest()
                        ResetPasswordState.ResetSuccessfully -> findNavController().popBackStack()
                        ResetPasswordState.Idle -> {}
                    }
                }
            }
        }

        viewModel.selectedCountry.observe(viewLifecycleOwner) {
            binding.btnSelectCountry.text = it.displayableText
        }
    }

    private fun sendPasswordResetRequest() {
        // Assumes a country has already been selected; a null value throws here.
        val country = viewModel.selectedCountry.value!!
        val phoneNumber = binding.etPhoneNumber.textAsPhoneNumber(country)
        sendMessage(
            """
          Please reset my password
          PhoneNumber: $phoneNumber
        """.trimIndent()
        )
        // The reset intent is sent whether or not the external app could be opened.
        sendIntent(ResetPasswordIntent.ResetPassword(buildResetPasswordData()))
    }

    private fun sendMessage(msgBody: String) {
        val sendIntent = Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send?phone=+201000000000&text=$msgBody"))
        sendIntent.setPackage("com.whatsapp")

        val messengerIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://m.me/100000000000000?text=$msgBody"))
        messengerIntent.setPackage("com.facebook.orca")

        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        emailIntent.putExtra(Intent.EXTRA_EMAIL,arrayOf("reset-requests@mail.example"))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,"PASSWORD RESET REQUEST")
        emailIntent.putExtra(Intent.EXTRA_TEXT,msgBody)
        emailIntent.setPackage("com.google.android.gm")

        // Only the WhatsApp intent is launched
        if (isAppAvailable("com.whatsapp")) {
            requireContext().startActivity(sendIntent)
        } else {
            error("Please contact +20 100 000 0000")
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package the package manager cannot
     * find, which becomes false. API 33 and later use the ApplicationInfoFlags overload, and older
     * versions use the int-flag overload.
     */
    private fun isAppAvailable(packageName: String): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                requireContext().packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.ApplicationInfoFlags.of(0)
                )
            else
                requireContext().packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun buildResetPasswordData(): ResetPasswordRequest {
        val selectedCountry = viewModel.selectedCountry.value!!
        val phoneNumber = binding.etPhoneNumber.textAsPhoneNumber(selectedCountry)
        // Trimming stops leading or trailing spaces from making the two password fields differ.
        val newPassword = binding.etPassword.text.trim().toString()
        val repeatNewPassword = binding.etRepeatPassword.text.trim().toString()
        return ResetPasswordRequest(selectedCountry, phoneNumber, newPassword, repeatNewPassword)
    }

    private fun loading(isLoading: Boolean) {
        binding.btnSave.isEnabled = !isLoading

    }

    /**
     * Also re-enables the save button, so every error path lets the user retry.
     */
    private fun error(msg: String) {
        OToast.makeText(requireContext(), msg, Toast.LENGTH_LONG, 3).show()
        loading(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so the fragment does not hold it after the view is gone.
        _binding = null
    }
}
