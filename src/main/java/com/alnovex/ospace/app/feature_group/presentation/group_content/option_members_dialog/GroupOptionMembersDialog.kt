/*
 * Shows a group's members in a paged list and, when Done is tapped, passes the adapter's
 * excludedMembers list to onOkClickListener before closing. The group and the starting exclusion
 * list arrive through the constructor and seed a GroupOptionMembersAdapter, while
 * ExcludedMemberViewModel supplies pages of members through its members LiveData. Each non-null
 * page ends the adapter's loading state and swaps the shimmer placeholder for the list.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.option_members_dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnovex.ospace.app.core.data.local.UserSession
import com.alnovex.ospace.app.core.presentation.util.DefaultRecyclerViewDivider
import com.alnovex.ospace.app.core.util.addOnScrolledToEnd
import com.alnovex.ospace.app.databinding.DialogGroupMembersBinding
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(DialogFragment::class)
class GroupOptionMembersDialog(
    private val group: UserGroup? = null,
    private val userSession: UserSession? = null,
    private val excludedMembers: MutableList<String>? = null,
    val onOkClickListener : (List<String>) -> Unit = {}
): Hilt_GroupOptionMembersDialog() {

    private var _binding: DialogGroupMembersBinding? = null
    // Throws if read outside the span from onCreateView to onDestroyView, where _binding is set
    // and then cleared.
    private val binding get() = _binding!!

    // Scoped to this fragment through viewModels, so it outlives the view and keeps its state
    // across configuration changes.
    private val viewModel by viewModels<ExcludedMemberViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A system-recreated instance has lost the group and the caller's list, so it closes itself.
        if (group == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogGroupMembersBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter =
            GroupOptionMembersAdapter(group!!,excludedMembers!!)
        binding.rvMembers.adapter = adapter
        binding.rvMembers.layoutManager = LinearLayoutManager(context)
        binding.rvMembers.addItemDecoration(
            DefaultRecyclerViewDivider(requireContext())
        )
        // Load the next page once the list is scrolled to its end
        binding.rvMembers.addOnScrolledToEnd {
            // The loading flag stops repeated end-of-list events from requesting another page
            // while one is pending; it is cleared only when a non-null page arrives in the
            // observer below.
            if (!adapter.isLoading()) {
                adapter.setLoading(true)
                viewModel.loadMembers(group.id)
            }
        }

        viewModel.members.observe(viewLifecycleOwner){
            // A null emission changes nothing, so the placeholder stays up and the adapter stays
            // in loading state.
            if(it != null) {
                adapter.setLoading(false)
                adapter.loadMembers(it)

                binding.shimmerView.stopShimmer()
                binding.llPlaceHolderView.isGone = true
                binding.rvMembers.isVisible = true
            }

        }
        // Requests the first page; later pages come only from the scroll listener above.
        viewModel.loadMembers(group.id)


        binding.btnDone.setOnClickListener {
            onOkClickListener(adapter.excludedMembers)
            dismiss()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment holds no destroyed views.
        _binding = null
    }

}
