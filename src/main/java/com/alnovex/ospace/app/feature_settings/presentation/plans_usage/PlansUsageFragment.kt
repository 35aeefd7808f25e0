/*
 * Shows a user's usage plans under two tabs, Data Usage and Space Usage, and reloads them when the
 * tab changes or the user pulls to refresh. User actions become PlansUsageIntent values sent
 * through the view model's intentChannel. Results come back as PlansUsageViewState values,
 * collected while the view is started, which fill the list adapter and end the shimmer and refresh
 * spinner. The tag strings given to the tabs at creation are the plan types passed in every
 * intent. Observers are subscribed before the first LoadPlans is sent, and the binding is usable
 * only between onCreateView and onDestroyView.
 */
package com.alnovex.ospace.app.feature_settings.presentation.plans_usage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.presentation.BaseFragment
import com.alnovex.ospace.app.core.presentation.dialogs.otoast.OToast
import com.alnovex.ospace.app.core.presentation.util.DefaultRecyclerViewDivider
import com.alnovex.ospace.app.databinding.FragmentPlansUsageBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class PlansUsageFragment : Hilt_PlansUsageFragment() {

    private var _binding: FragmentPlansUsageBinding? = null
    /**
     * Non-null accessor over _binding; it throws if used before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: PlansUsageViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPlansUsageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarColor(R.color.main_app_background_color, false)
        setHeaderFooterVisibility(showHeader = true, showFooter = true)
        setNavigationBarColor(R.color.main_footer_background_color)

        initRefreshLayout()

        val tabData = binding.tabLayout.newTab().setText("Data Usage").setTag("data_usage")
        val tabSpace = binding.tabLayout.newTab().setText("Space Usage").setTag("space_usage")

        binding.tabLayout.addTab(tabData)
        binding.tabLayout.addTab(tabSpace)

        // Elvis binds tighter than ==, so a missing type argument counts as data_usage; any other
        // string, such as space_usage or an unknown value, selects the space tab.
        val selectedTab = if (arguments?.getString("type")  ?: "data_usage" == "data_usage") {
            tabData
        } else {
            tabSpace
        }
        // The tab is selected before the listener is added below, so this first selection sends no
        // UpdateSelectedTab; the LoadPlans at the end of onViewCreated loads it instead.
        binding.tabLayout.selectTab(selectedTab)

        binding.tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tag is one of the two strings set when the tabs were built.
                val tagTab = tab!!.tag.toString()
                sendIntent(PlansUsageIntent.UpdateSelectedTab(tagTab))
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })

        binding.rvPendingGroups.adapter = PlansListAdapter()
        binding.rvPendingGroups.layoutManager = LinearLayoutManager(context)
        binding.rvPendingGroups.addItemDecoration(DefaultRecyclerViewDivider(requireContext()))

        // Subscribing before sending LoadPlans means the collector is set up before the first load
        // is requested.
        subscribeObservers()

        val tagTab = selectedTab.tag.toString()
        sendIntent(PlansUsageIntent.LoadPlans(tagTab, userSession.uid))
    }

    private fun sendIntent(intent: PlansUsageIntent) {
        // Each intent gets its own coroutine in the fragment's lifecycle scope, so the caller
        // never waits for the channel to accept it.
        lifecycleScope.launch {
            viewModel.intentChannel.send(intent)
        }
    }

    private fun subscribeObservers() {
        // The cast relies on onViewCreated setting a PlansListAdapter before it calls this method.
        val adapter = (binding.rvPendingGroups.adapter as PlansListAdapter)
        lifecycleScope.launchWhenStarted {
            // Collection runs only while the view lifecycle is at least STARTED; it is cancelled
            // below that state and starts a fresh collect each time the view returns to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect {
                    when (it) {
                        is PlansUsageViewState.Error -> {
                            binding.shimmerView.stopShimmer()
                            binding.llPlaceHolderView.visibility = View.GONE
                            binding.flGroupsView.visibility = View.VISIBLE
                            binding.refreshLayout.isRefreshing = false
                            OToast.makeText(requireContext(), it.message, 1, 3).show()
                        }
                        PlansUsageViewState.Idle -> Unit

                        is PlansUsageViewState.PlansLoaded -> {
                            // The pair's first element feeds usagePlan and the second
                            // newList.
                            adapter.update(
                                tabTag = it.tagTab,
                                usagePlan = it.plans.first,
                                newList =  it.plans.second
                            )
                            binding.shimmerView.stopShimmer()
                            binding.llPlaceHolderView.visibility = View.GONE
                            binding.flGroupsView.visibility = View.VISIBLE
                            binding.refreshLayout.isRefreshing = false
                        }
                        // Loading leaves the placeholder and refresh spinner as they are;
                        // PlansLoaded and Error hide the shimmer and end refreshing.
                        PlansUsageViewState.PlansLoading -> Unit
                    }
                }
            }
        }
    }

    /**
     * Shows the shimmer placeholder and hides the list, the reverse of what the PlansLoaded and
     * Error branches do.
     */
    private fun loading() {
        binding.shimmerView.startShimmer()
        binding.llPlaceHolderView.visibility = View.VISIBLE
        binding.flGroupsView.visibility = View.GONE
    }

    private fun initRefreshLayout() {
        binding.refreshLayout.setColorSchemeResources(R.color.mainAppColor)
        binding.refreshLayout.setProgressBackgroundColorSchemeResource(R.color.refresh_view_background_color)
        binding.refreshLayout.setOnRefreshListener {
            // Reloads whichever tab is selected at refresh time, using its tag as the plan type.
            val tab = binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)
            val tagTab = tab!!.tag.toString()
            sendIntent(PlansUsageIntent.LoadPlans(tagTab, userSession.uid))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view while the fragment object lives on; the
        // next onCreateView inflates a new one.
        _binding = null
    }
}
