/*
 * Builds a settings screen as a RecyclerView of keyed rows: placeholder rows are shown first, and
 * the view model's state flow later swaps chosen keys for loaded plan and user data. Load requests
 * go to the view model's userIntent with the session uid, both on view creation and on
 * pull-to-refresh. Row callbacks navigate to other screens, switch night mode or sign out. The
 * binding exists only between onCreateView and onDestroyView, so every view access must fall
 * inside that window.
 */
package com.alnovex.ospace.app.feature_settings.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.presentation.BaseFragment
import com.alnovex.ospace.app.core.util.formatted
import com.alnovex.ospace.app.databinding.FragmentSettingsBinding
import com.alnovex.ospace.app.feature_settings.domian.models.ContactMeItem
import com.alnovex.ospace.app.feature_settings.domian.models.DefaultItem
import com.alnovex.ospace.app.feature_settings.domian.models.DescriptiveHeader
import com.alnovex.ospace.app.feature_settings.domian.models.HeaderItem
import com.alnovex.ospace.app.feature_settings.domian.models.NotificationItem
import com.alnovex.ospace.app.feature_settings.domian.models.SettingsItem
import com.alnovex.ospace.app.feature_settings.domian.models.SwitchItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SettingsFragment : BaseFragment() {

    /**
     * Backing field for the binding, set in onCreateView and cleared in onDestroyView so the
     * fragment does not keep the destroyed view tree.
     */
    private var _binding: FragmentSettingsBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be used while the
     * view exists.
     */
    private val binding get() = _binding!!

    private val viewModel: SettingsViewModel by viewModels()
    /**
     * The keys here are the same strings later passed to updateItems in subscribeObservers, so
     * renaming one side without the other leaves that row stuck on its placeholder.
     */
    private lateinit var itemsMap: Map<String, SettingsItem>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarColor(R.color.main_app_background_color, false)
        setHeaderFooterVisibility(true, true)
        setNavigationBarColor(R.color.main_footer_background_color)

        // Read once per view creation, so the switch starts from the persisted theme, including
        // after the activity is recreated by toggleDarkMode.
        val darkMode = appSession.isDarkMode()

        // Placeholder entries, replaced once the user's data has loaded
        itemsMap = mutableMapOf(
            "notifications" to HeaderItem("NOTIFICATIONS"),
            "pending_groups" to NotificationItem(
                "Pending Groups",
                "View",
                0
            ),
            "my_plan" to DescriptiveHeader("MY PLAN", "Loading ...", "--/--/----"),
            "data_usage" to DefaultItem(
                "Data Usage",
                "Calculating ...",
                ) { navigatePlanUsage("data_usage") },
            "used_space" to DefaultItem(
                "Used Space",
                "Calculating ...",
            ) { navigatePlanUsage("space_usage") },
            "my_account" to DescriptiveHeader("MY ACCOUNT", "", ""),
            "profile" to DefaultItem(
                "Profile",
                "Update Profile",
            ) { navigateUpdateAccount("profile") },
            "password" to DefaultItem(
                "Password",
                "Change Password",
            ) { navigateUpdateAccount("password") },
            "user" to HeaderItem("User"),
            "toggle_theme" to SwitchItem(
                "Dark Mode",
                darkMode
            ) { toggleDarkMode(it) },
            "change_user" to DefaultItem(
                "Change User",
                "Logout"
            ) { logout() },
            "contact" to HeaderItem("Contact US"),
            "contact_me" to ContactMeItem
        )

        initRefreshLayout()
        binding.rvSettings.apply {
            // The adapter must be set before subscribeObservers runs, because that method casts it
            // back to SettingsListAdapter and the cast of a null adapter throws.
            adapter = SettingsListAdapter(itemsMap)
            layoutManager = LinearLayoutManager(this@SettingsFragment.context)
        }

        subscribeObservers()

        // The first load uses the same intent as pull-to-refresh, so both paths end in the same
        // state handling.
        sendIntent(SettingsIntent.LoadData(userSession.uid))
    }

    /**
     * send is a suspend call, so each intent gets its own coroutine and callers such as the
     * refresh listener never block.
     */
    private fun sendIntent(intent: SettingsIntent) {
        lifecycleScope.launch {
            viewModel.userIntent.send(intent)
        }
    }

    private fun initRefreshLayout() {
        binding.refreshLayout.setColorSchemeResources(R.color.mainAppColor)
        binding.refreshLayout.setProgressBackgroundColorSchemeResource(R.color.refresh_view_background_color)
        // The spinner shown here is cleared only by the collector, on a DataLoaded or Error state.
        binding.refreshLayout.setOnRefreshListener {
            sendIntent(SettingsIntent.LoadData(userSession.uid))
        }
    }

    private fun subscribeObservers() {
        val adapter = binding.rvSettings.adapter as SettingsListAdapter
        // Collecting in the view lifecycle scope stops it at onDestroyView, before _binding is
        // nulled, so the handlers never touch a cleared binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels unfinished handling of an older state when a newer one
            // arrives; the branches here do not suspend, so each state is handled in full.
            viewModel.state.collectLatest { state ->
                when (state) {
                    is SettingsState.Idle -> {}
                    is SettingsState.Error -> {
                        binding.refreshLayout.isRefreshing = false
                    }
                    is SettingsState.DataLoading -> {}
                    is SettingsState.DataLoaded -> {

                        // Only these five keys are replaced; headers, the theme switch, profile,
                        // password, logout and contact rows keep their placeholder objects. The
                        // pending-groups row gains its click callback only here, and the plan
                        // date, for example "--/--/----", becomes the expiry date in dd/MM/yyyy
                        // form.
                        adapter.updateItems(
                            "pending_groups" to NotificationItem(
                                "Pending Groups",
                                "View",
                                state.pendingGroupCount
                            ) { navigatePendingGroups() },
                            "my_plan" to DescriptiveHeader(
                                "MY PLAN",
                                state.userPlan.planName,
                                state.userPlan.expireDate.formatted("dd/MM/yyyy")
                            ),
                            "data_usage" to DefaultItem(
                                "Data Usage",
                                state.userPlan.dataUsageText,
                            ) { navigatePlanUsage("data_usage") },
                            "used_space" to DefaultItem(
                                "Used Space",
                                state.userPlan.spaceUsageText,
                            ) { navigatePlanUsage("space_usage") },
                            "my_account" to DescriptiveHeader(
                                "MY ACCOUNT",
                                "",
                                state.user.formattedPhoneNumber
                            )
                        )

                        // Refreshing is stopped on DataLoaded and Error; DataLoading leaves
                        // the spinner as it is.
                        binding.refreshLayout.isRefreshing = false
                    }
                }
            }
        }
    }


    private fun navigatePlanUsage(type: String) {
        // The "type" argument tells the usage screen which figure to show; note that the
        // "used_space" row passes "space_usage", not its own key.
        findNavController().navigate(
            R.id.action_settingsFragment_to_plansUsageFragment,
            Bundle().apply { putString("type", type) })
    }

    private fun navigatePendingGroups() {
        findNavController().navigate(R.id.action_settingsFragment_to_pendingGroupsFragment)
    }

    /**
     * Passes "profile" or "password" so one account screen serves both rows.
     */
    private fun navigateUpdateAccount(type: String) {
        findNavController().navigate(
            R.id.action_settingsFragment_to_accountSettingsFragment,
            Bundle().apply { putString("type", type) })
    }

    /**
     * The choice is saved before night mode is applied, because applying it can recreate the
     * activity, and onViewCreated then reads the saved value.
     */
    private fun toggleDarkMode(darkMode: Boolean) {
        appSession.setDarkTheme(darkMode)
        if (darkMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    private fun logout() {
        // Signs out before navigating, so the authentication screen opens with no current Firebase
        // user.
        Firebase.auth.signOut()
        findNavController().navigate(R.id.action_settings_to_authentication)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding after the view is gone; the collector above has already stopped with
        // the view lifecycle.
        _binding = null
    }

}
