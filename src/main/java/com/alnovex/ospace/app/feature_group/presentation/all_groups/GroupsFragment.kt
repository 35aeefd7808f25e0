/*
 * Shows the signed-in user's groups in a list backed by GroupsViewModel, and turns list taps, the
 * per-item settings menu, the search box and the create button into view-model calls or
 * navigation. onCreate runs account checks and forwards any invitation query parameter from the
 * activity intent to the view model before a view exists. onViewCreated wires the adapter and
 * listeners, subscribes to the view model's LiveData and only then asks it to load. Results come
 * back as a groups list and a stream of UI events, which switch the screen between shimmer
 * placeholder, list, empty view and toasts. onDestroyView clears both the view-model and adapter
 * data before releasing the binding.
 */
package com.alnovex.ospace.app.feature_group.presentation.all_groups

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ShareCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.presentation.BaseFragment
import com.alnovex.ospace.app.core.presentation.dialogs.odialog.ODialog
import com.alnovex.ospace.app.core.presentation.dialogs.otoast.OToast
import com.alnovex.ospace.app.core.presentation.util.DefaultRecyclerViewDivider
import com.alnovex.ospace.app.core.presentation.util.OMenu
import com.alnovex.ospace.app.core.presentation.util.OMenuItem
import com.alnovex.ospace.app.databinding.FragmentGroupsBinding
import com.alnovex.ospace.app.feature_group.domain.models.AddGroupRequest
import com.alnovex.ospace.app.feature_group.domain.models.EditGroupRequest
import com.alnovex.ospace.app.feature_group.domain.models.GroupInvitation
import com.alnovex.ospace.app.feature_group.domain.models.RoleType
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import java.time.ZoneOffset
import java.time.ZonedDateTime

class GroupsFragment : BaseFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null outside that
     * span.
     */
    private var _binding: FragmentGroupsBinding? = null
    /**
     * Non-null accessor that throws while _binding is null, so code that can run after
     * onDestroyView must not touch it.
     */
    private val binding get() = _binding!!
    private val viewModel: GroupsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        verifyCurrentUserDevice()
        // The version check is skipped for this one account
        if (userSession.uid != "200000000000") {
            checkForLatestAppVersion()
        }
        // Uses the activity's intent, so an invitation link that launched the activity is handled
        // when this fragment is created, before any view is built.
        handleGroupRequest(requireActivity().intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGroupsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarColor(R.color.main_app_background_color, false)
        setHeaderFooterVisibility(true, true)
        setNavigationBarColor(R.color.main_footer_background_color)

        initRefreshLayout()

        binding.btnCreateNewGroup.setOnClickListener {
            showCreateGroupDialog()
        }

        // Only afterTextChanged is used; the other two callbacks are required by TextWatcher and
        // left empty.
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit triggers a search with the trimmed text, so typing "  team " searches
                // for "team".
                viewModel.searchGroups(s.toString().trim())
            }
        })

        // The adapter reports plain taps and settings-icon taps separately; the settings callback
        // also passes the tapped view so the menu can anchor to it.
        binding.rvGroups.adapter = GroupListAdapter().apply {
            itemClickListener = {
                openGroupFragment(it)
            }
            itemSettingsClickListener = { view, item ->
                showGroupMenu(view, item)
            }
        }
        binding.rvGroups.layoutManager = LinearLayoutManager(context)
        binding.rvGroups.addItemDecoration(DefaultRecyclerViewDivider(requireContext()))
        // Observers are attached before the load is started, so the events and list produced by
        // loadGroups reach this view.
        subscribeObservers()
        viewModel.loadGroups()
    }

    private fun handleGroupRequest(intent: Intent?) {
        intent?.let {
            // Only a data URI with an "invitation" query parameter starts a join request; an
            // intent without data or without that parameter is ignored.
            it.data?.let { uri ->
                uri.getQueryParameter("invitation")?.let { query ->
                    val invitation = GroupInvitation.fromUrl(query)
                    viewModel.requestToJoinGroup(invitation)
                    // Clearing the data stops the same activity intent from sending the join
                    // request again if this fragment is created anew.
                    intent.data = null
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("GroupsFragment", "onDestroyView: ")
        // Clears the view model's list so a recreated view starts from the loading state instead
        // of stale data.
        viewModel.clearGroups()
        (binding.rvGroups.adapter as GroupListAdapter).update(listOf())
        _binding = null
    }

    private fun initRefreshLayout() {
        binding.refreshLayout.setColorSchemeResources(R.color.mainAppColor)
        binding.refreshLayout.setProgressBackgroundColorSchemeResource(R.color.refresh_view_background_color)
        // Pull-to-refresh reloads; the spinner is stopped in the groups observer once the new list
        // arrives.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadGroups()
        }
    }

    private fun subscribeObservers() {
        // A null value is skipped; any non-null list, even an empty one, hides the placeholder and
        // shows the list container.
        viewModel.groups.observe(viewLifecycleOwner) { groups ->
            groups?.let {
                (binding.rvGroups.adapter as GroupListAdapter).update(groups)
                binding.shimmerView.stopShimmer()
                binding.llPlaceHolderView.visibility = View.GONE
                binding.refreshLayout.isRefreshing = false
                binding.flGroupsView.visibility = View.VISIBLE
                // With zero groups the empty-list view is shown over the list container; with one
                // or more it is hidden.
                binding.llEmptyListView.visibility =
                    if (groups.isEmpty())
                        View.VISIBLE
                    else View.GONE
            }
        }

        viewModel.groupsUiEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is GroupsViewModel.GroupsUiEvent.ShowSuccessMessage -> {
                    success(event.message)
                }
                is GroupsViewModel.GroupsUiEvent.ShowErrorMessage -> {
                    error(event.message)
                }
                GroupsViewModel.GroupsUiEvent.ShowGroupsPlaceHolder -> {
                    showLoadingPlaceHolder()
                }
                else -> {

                }
            }
        }

    }

    /**
     * Reverted by the next non-null groups list, which stops the shimmer and swaps the containers
     * back.
     */
    private fun showLoadingPlaceHolder() {
        binding.shimmerView.startShimmer()
        binding.llPlaceHolderView.visibility = View.VISIBLE
        binding.flGroupsView.visibility = View.GONE
    }

    /**
     * Passes the whole UserGroup as the navigation argument rather than just its id.
     */
    private fun openGroupFragment(userGroup: UserGroup) {
        val action =
            GroupsFragmentDirections.actionGroupsFragmentToGroupContentFragment(userGroup)
        findNavController().navigate(action)
    }

    private fun showGroupMenu(view: View, group: UserGroup) {
        // Builds a fresh popup on each tap, anchored at the end edge of the tapped view.
        OMenu(
            requireContext(),
            appSession,
            R.style.MainActivityPopupMenu,
            Gravity.END
        ).apply {
            // The action set depends on the user's role in this group: owners get edit, members,
            // invite and delete; managers and admins get members, invite and leave; members get
            // report and leave; any other role adds no items.
            val role = RoleType.of(group.user.roles)
            if (role == RoleType.OWNER) {
                addMenuItem(OMenuItem("Edit Group Info") {
                    editGroup(group)
                })
                addMenuItem(OMenuItem("View Group Members") {
                    viewGroupMembers(group)
                })
                addMenuItem(OMenuItem("Generate Invitation") {
                    generateInvitation(group)
                })
                addMenuItem(OMenuItem("Delete Group", R.color.danger) {
                    deleteGroup(group)
                })

            } else if (role == RoleType.MANAGER || role == RoleType.ADMIN) {
                addMenuItem(OMenuItem("View Group Members") {
                    viewGroupMembers(group)
                })
                addMenuItem(OMenuItem("Generate Invitation") {
                    generateInvitation(group)
                })
                addMenuItem(OMenuItem("Leave Group", R.color.warning_color) {
                    leaveGroup(group)
                })
            } else if (role == RoleType.MEMBER) {
                addMenuItem(OMenuItem("Report Group") {
                    reportGroup(group)
                })
                addMenuItem(OMenuItem("Leave Group", R.color.warning_color) {
                    leaveGroup(group)
                })
            }
            show(view)
        }
    }

    private fun showCreateGroupDialog() {
        // A user may create at most 12 groups
        if ((viewModel.groups.value?.count {
                (it.createdBy == userSession.uid)
            } ?: 0) >= 12) {
            ODialog.build(
                type = ODialog.Type.WARNING,
                title = "Groups Limit!",
                body = "You reached the maximum number of created groups '${viewModel.groups.value?.size}'",
                positiveText = "I Understand"
            ).doOnPositiveAction {
                it.dismiss()
            }.show(parentFragmentManager, "")
        } else {
            // The dialog's maxOpenCountPerMember becomes the request's defaultOpenCountPerMember;
            // the dialog is dismissed right after the request is handed to the view model.
            CreateGroupDialog { dialog, data ->
                viewModel.createGroup(AddGroupRequest(
                    name = data.name,
                    info = data.info,
                    defaultOpenCountPerMember = data.maxOpenCountPerMember
                ))
                dialog.dismiss()
            }.show(parentFragmentManager, "")
        }
    }

    private fun editGroup(group: UserGroup) {
        // Reuses the create dialog with the existing group, and sends the edit keyed by group.id.
        CreateGroupDialog(group) { dialog, data ->
            viewModel.editGroup(
                group.id,
                EditGroupRequest(
                    name = data.name,
                    info = data.info,
                    defaultOpenCountPerMember = data.maxOpenCountPerMember
                )
            )
            dialog.dismiss()
        }.show(parentFragmentManager, "")
    }

    private fun viewGroupMembers(group: UserGroup) {
        val action =
            GroupsFragmentDirections.actionGroupsFragmentToMembersFragment(group)
        findNavController().navigate(action)
    }

    private fun generateInvitation(group: UserGroup) {
        try {
            // Expiry is two days after the current UTC instant, in epoch milliseconds; a link made
            // at 0 ms would expire at 172800000 ms.
            val expirationDate = ZonedDateTime.now(ZoneOffset.UTC).plusDays(2)
                .toInstant().toEpochMilli()
            val invite = GroupInvitation(expirationDate, group.id)
            val url = invite.generateInvitationUrl()

            // Hands the URL as plain text to the system share chooser instead of copying it.
            ShareCompat.IntentBuilder(requireContext())
                .setType("text/plain")
                .setText(url).setChooserTitle("Invitation Link")
                .startChooser()

        } catch (e: Exception) {
            // Any failure while building or sharing the link is shown as a toast, with empty text
            // when the exception has no message, and the stack trace is printed.
            OToast.makeText(requireContext(), e.message.orEmpty(), 1, 3).show()
            e.printStackTrace()
        }
    }

    private fun createChatRoom(group: UserGroup) {
        notSupportedYet()
    }

    private fun reportGroup(group: UserGroup) {
        notSupportedYet()
    }

    /**
     * Deletion is sent to the view model only after the user confirms in the warning dialog.
     */
    private fun deleteGroup(group: UserGroup) {
        ODialog.build(
            type = ODialog.Type.WARNING,
            title = "Delete Group!",
            body = "You won't be able to recover this group!.\nAre you sure you want to perform this action?",
            positiveText = "DELETE",
            showNegative = true
        ).doOnPositiveAction {
            viewModel.deleteGroup(group)
            it.dismiss()
        }.show(parentFragmentManager, "")
    }

    /**
     * Same confirmation flow as delete, with the negative button explicitly dismissing the dialog.
     */
    private fun leaveGroup(group: UserGroup) {
        ODialog.build(
            type = ODialog.Type.WARNING,
            title = "Leave Group!",
            body = "You won't be able to undo this action!.\nAre you sure you want to perform this action?",
            positiveText = "LEAVE",
            showNegative = true
        ).doOnPositiveAction {
            viewModel.leaveGroup(group)
            it.dismiss()
        }.doOnNegativeAction {
            it.dismiss()
        }.show(parentFragmentManager, "")
    }

    /**
     * Success and error toasts differ only in the two numeric arguments passed to OToast.makeText.
     */
    private fun success(message: String) {
        OToast.makeText(requireContext(), message, 0, 1).show()
    }

    private fun error(message: String) {
        OToast.makeText(
            requireContext(), message,
            1,
            3
        ).show()
    }

}
