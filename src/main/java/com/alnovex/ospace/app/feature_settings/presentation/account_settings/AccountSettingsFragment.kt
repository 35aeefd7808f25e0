/*
 * Runs the account settings screen: a two-tab pager fed by the view model's user flow, plus a
 * header with a generated avatar and the display name. On view creation it styles the system bars
 * and attaches the tabs. It then selects the tab picked by the "type" argument and starts
 * collecting state before it sends the load intent for the session uid. Error states appear as
 * toasts, and the binding is released when the view is destroyed.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayoutMediator
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.presentation.BaseFragment
import com.alnovex.ospace.app.core.presentation.dialogs.otoast.OToast
import com.alnovex.ospace.app.core.presentation.util.AvatarImage
import com.alnovex.ospace.app.core.util.dbToPx
import com.alnovex.ospace.app.core.util.spToPx
import com.alnovex.ospace.app.databinding.FragmentAccountSettingsBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(BaseFragment::class)
class AccountSettingsFragment : Hilt_AccountSettingsFragment() {

    private var _binding: FragmentAccountSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * from the non-null assertion.
     */
    private val binding get() = _binding!!

    private val viewModel: AccountSettingsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAccountSettingsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarColor(R.color.main_app_background_color, false)
        setHeaderFooterVisibility(true, true)
        setNavigationBarColor(R.color.main_footer_background_color)

        // Any type other than "profile" opens the second tab
        val type = arguments?.getString("type") ?: "profile"
        // A missing argument falls back to "profile", so it gives position 0.
        val startPosition = if (type == "profile") 0 else 1

        val pagerAdapter = AccountSettingsViewPagerAdapter(this, viewModel.user)
        binding.pager.adapter = pagerAdapter

        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = pagerAdapter.getTitleAt(position)
        }.attach()

        // Runs after the adapter and mediator are attached. Passing false skips the scroll
        // animation, so the screen opens directly on the chosen tab.
        binding.pager.setCurrentItem(startPosition, false)
        // Collectors start before the load intent is sent.
        subscribeObservers()

        sendIntent(AccountSettingsIntent.LoadUserData(userSession.uid))

    }

    private fun sendIntent(intent: AccountSettingsIntent){
        // Uses the fragment's scope rather than the view's, so a suspended send is cancelled only
        // when the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.userIntent.send(intent)
        }
    }

    private fun subscribeObservers(){
        // Tied to the view lifecycle, so both collectors are cancelled before the binding is
        // cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // collectLatest drops handling of an older state when a newer one arrives; only
                // Error produces output.
                viewModel.state.collectLatest { it ->
                    if (it != AccountSettingsState.Idle) {
                        when (it) {
                            is AccountSettingsState.Error -> {
                                error(it.message)
                            }
                            else -> {}
                        }

                    }
                }
            }
            launch {
                viewModel.user.collect {
                    // A null user leaves the current avatar and name unchanged.
                    if (it != null){
                        val avatarBmp =
                            AvatarImage.of(
                                it.displayName,
                                90.dbToPx.toInt(),
                                90.dbToPx.toInt(),
                                32.spToPx
                            )
                        binding.imgProfile.setImageBitmap(avatarBmp)
                        binding.tvUserName.text = it.displayName
                    }
                }
            }

        }
    }

     /**
      * Differs from success only in its last argument, 3 instead of 1.
      */
     private fun error(message:String){
        OToast.makeText(
            requireContext(),
            message,
            1,
            3
        ).show()
    }

    private fun success(message:String){
        OToast.makeText(
            requireContext(),
            message,
            1,
            1
        ).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
