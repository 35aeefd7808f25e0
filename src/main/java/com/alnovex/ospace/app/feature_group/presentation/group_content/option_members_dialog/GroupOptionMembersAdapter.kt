/*
 * Shows group members in a RecyclerView with a checkbox on each row. Unchecking a row records that
 * member's uid in excludedMembers, and checking it again removes the uid. Pages are appended
 * through loadMembers. setLoading adds or removes one placeholder member whose uid is "loading",
 * and getItemViewType maps that placeholder to view type 1, the spinner row; every other member
 * maps to type 0. A page appended while the placeholder is present lands after it.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.option_members_dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alnovex.ospace.app.core.presentation.util.AvatarImage
import com.alnovex.ospace.app.core.util.formatted
import com.alnovex.ospace.app.databinding.ListItemGroupMemberLoadingBinding
import com.alnovex.ospace.app.databinding.ListItemGroupMemberSelectableBinding
import com.alnovex.ospace.app.feature_group.domain.models.GroupMember
import com.alnovex.ospace.app.feature_group.domain.models.GroupMemberType
import com.alnovex.ospace.app.feature_group.domain.models.RoleType
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import java.util.Date

class GroupOptionMembersAdapter(
    private val group: UserGroup,
    val excludedMembers: MutableList<String> = mutableListOf()
) : RecyclerView.Adapter<GroupOptionMembersAdapter.GroupMemberViewHolder>() {

    private val members: ArrayList<GroupMember> = arrayListOf()
    /**
     * One reused placeholder instance: setLoading removes it and isLoading finds it through list
     * lookups, while getItemViewType recognises it by its uid.
     */
    private val loadingMember = GroupMember(
        "loading",
        "",
        "",
        "",
        Date(),
        emptyList(),
        GroupMemberType.LOADING
    )

    fun loadMembers(newList: List<GroupMember>) {
        // Example: with 10 rows and a page of 5, rows 10 through 14 are reported as inserted.
        val startPosition = members.size
        members.addAll(newList)
        notifyItemRangeInserted(startPosition, newList.size)
    }

    fun setLoading(loading: Boolean) {
        if (loading) {
            members.add(loadingMember)
            // The placeholder is always appended, so after adding it sits at size minus one.
            notifyItemInserted(members.size - 1)
        } else {
            members.remove(loadingMember)
            // After removal, the new size equals the index the placeholder had when it was the
            // last row.
            notifyItemRemoved(members.size)
        }
    }

    fun isLoading(): Boolean {
        return members.contains(loadingMember)
    }

    sealed class GroupMemberViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        class SelectableMemberViewHolder(val binding: ListItemGroupMemberSelectableBinding) :
            GroupMemberViewHolder(binding)

        class LoadingMemberViewHolder(val binding: ListItemGroupMemberLoadingBinding) :
            GroupMemberViewHolder(binding)
    }

    /**
     * View types match getItemViewType: 0 is a member row and 1 is the loading row. Any other
     * value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupMemberViewHolder =
        when (viewType) {
            0 -> GroupMemberViewHolder.SelectableMemberViewHolder(
                ListItemGroupMemberSelectableBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            1 -> GroupMemberViewHolder.LoadingMemberViewHolder(
                ListItemGroupMemberLoadingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw Exception("Unknown type")
        }

    override fun onBindViewHolder(holder: GroupMemberViewHolder, position: Int) {
        val currentMember = members[position]
        when (holder) {
            is GroupMemberViewHolder.SelectableMemberViewHolder -> {
                renderMember(holder, currentMember)
            }
            is GroupMemberViewHolder.LoadingMemberViewHolder -> {}
        }
    }

    private fun renderMember(
        holder: GroupMemberViewHolder.SelectableMemberViewHolder,
        currentMember: GroupMember
    ) {
        holder.binding.apply {
            ivMemberImage.setImageBitmap(AvatarImage.of(currentMember.realName))
            tvMemberName.text = currentMember.realName
            tvMemberInfo.text =
                currentMember.joinDate.formatted("MMM d, yyyy - h:mm a")
            tvPhoneNumber.text = currentMember.phoneNumber
            tvMemberStats.text = RoleType.of(currentMember.roles).rName
            // The old listener is detached first, so setting isChecked on a recycled view cannot
            // add or remove the previously bound member's uid.
            cbSelected.setOnCheckedChangeListener(null)
            // Checked means included: a member is unchecked only when their uid is in
            // excludedMembers.
            cbSelected.isChecked = !excludedMembers.contains(currentMember.uid)
            root.setOnClickListener {
                elMoreInfoView.toggle()
            }

            // The listener is attached after the initial state is set, so only user toggles change
            // excludedMembers.
            cbSelected.setOnCheckedChangeListener { _, checked ->
                if (!checked) {
                    excludedMembers.add(currentMember.uid)
                } else {
                    excludedMembers.remove(currentMember.uid)
                }
            }

        }


    }

    override fun getItemCount(): Int = members.size
    override fun getItemViewType(position: Int): Int {
        val currentMember = members[position]
        // The placeholder is recognised by its uid, not by identity, so any member carrying that
        // uid gets the loading row.
        return if (currentMember.uid == "loading") 1 else 0
    }
}
