/*
 * Shows a group's members, pending join requests, pending invitations and a trailing loading row
 * in one RecyclerView, and gives each row type its own binding. Two lists are kept: members is
 * what is displayed, and membersCopy holds every loaded row so searchMembers can rebuild the
 * displayed list from it. loadMembers, addMember, changeMemberType, removeMember and updateMember
 * change both lists and then notify for the displayed index. getItemViewType maps GroupMemberType
 * to an int, onCreateViewHolder turns that int into the matching sealed ViewHolder subclass, and
 * onBindViewHolder dispatches on that subclass to a render method. Each render method reads
 * group.user permissions to enable, grey out or hide actions, and forwards clicks to the listener.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_members

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.presentation.util.AvatarImage
import com.alnovex.ospace.app.core.util.formatted
import com.alnovex.ospace.app.databinding.ListItemGroupMemberBinding
import com.alnovex.ospace.app.databinding.ListItemGroupMemberInviteBinding
import com.alnovex.ospace.app.databinding.ListItemGroupMemberLoadingBinding
import com.alnovex.ospace.app.databinding.ListItemGroupMemberRequestBinding
import com.alnovex.ospace.app.feature_group.domain.models.EditMemberRequest
import com.alnovex.ospace.app.feature_group.domain.models.GroupMember
import com.alnovex.ospace.app.feature_group.domain.models.GroupMemberType
import com.alnovex.ospace.app.feature_group.domain.models.RoleType
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import java.util.Date

/**
 * The default listener is an object whose methods all have empty bodies, so clicks do nothing
 * unless a caller supplies its own listener.
 */
class GroupMembersAdapter(private val group: UserGroup,private val listener: MemberItemClickListener = object : MemberItemClickListener {}) : RecyclerView.Adapter<GroupMembersAdapter.GroupMemberViewHolder>() {


    // Rows currently shown; positions passed to notify calls and to onBindViewHolder index this
    // list.
    private val members: MutableList<GroupMember> = mutableListOf()
    // Full set that searchMembers filters from; setLoading never adds the loading sentinel here.
    private val membersCopy: MutableList<GroupMember> = mutableListOf()
    // One sentinel instance reused for the loading row; contains and remove compare by equals, and
    // its LOADING type makes getItemViewType return 3.
    private val loadingMember = GroupMember("","loading","","", Date(), listOf(), GroupMemberType.LOADING)

    fun loadMembers(newList :List<GroupMember>){
        // Notified start is the old size, e.g. 5 existing rows and 3 new ones report an insert at
        // 5..7 where the items sit.
        val insertPos = members.size
        members.addAll(newList)
        membersCopy.addAll(newList)
        notifyItemRangeInserted(insertPos,newList.size)
    }

    // Inserts at index 0 of both lists, and the row is shown even while a search filter is active
    // that it would not match.
    fun addMember(member: GroupMember){
        members.add(0,member)
        membersCopy.add(0,member)
        notifyItemInserted(0)
    }

    // Matches by uid in members and looks up the same uid in membersCopy, so the two lists may
    // differ in order at that point.
    fun changeMemberType(userId: String,type: GroupMemberType){
        val itemIndex = members.indexOfFirst { it.uid == userId }
        // Returning here also skips membersCopy, so a member hidden by the current search keeps
        // its old type in the full list.
        if(itemIndex < 0) return
        members[itemIndex] = members[itemIndex].copy(type = type)
        membersCopy.indexOfFirst { it.uid == userId }.takeIf { it >= 0 }?.let { membersCopy[it] = membersCopy[it].copy(type = type) }
        notifyItemChanged(itemIndex)
    }

    // The index is read from members before removal so notifyItemRemoved reports the displayed
    // position; a uid that is not displayed returns early and leaves membersCopy unchanged.
    fun removeMember(userId: String){
        val itemIndex = members.indexOfFirst { it.uid == userId }
        if(itemIndex < 0) return
        members.removeAt(itemIndex)
        membersCopy.indexOfFirst { it.uid == userId }.takeIf { it >= 0 }?.let { membersCopy.removeAt(it) }
        notifyItemRemoved(itemIndex)
    }

    // Only memberName and roles are replaced and copy keeps every other field; the early return
    // works the same way as in removeMember.
    fun updateMember(updateRequest: EditMemberRequest) {
        val itemIndex = members.indexOfFirst { it.uid == updateRequest.userId }
        if(itemIndex < 0) return
        members[itemIndex] = members[itemIndex].copy(memberName = updateRequest.memberName, roles = updateRequest.roles)
        membersCopy.indexOfFirst { it.uid == updateRequest.userId }.takeIf { it >= 0 }?.let { membersCopy[it] = membersCopy[it].copy(memberName = updateRequest.memberName, roles = updateRequest.roles) }
        notifyItemChanged(itemIndex)
    }

    // Rebuilds members from membersCopy rather than filtering in place, so empty text restores
    // every loaded row, and a loading row that was showing disappears because membersCopy never
    // holds it. realName and memberName must start with the text and phoneNumber must contain it,
    // all ignoring case; for example "an" keeps "Anna" but not "Joanna".
    fun searchMembers(text: String) {
        members.clear()
        if(text.isEmpty()) members.addAll(membersCopy)
        else members.addAll(membersCopy.filter { it != loadingMember && it.realName.startsWith(text,true) || it.memberName.startsWith(text,true) || it.phoneNumber.contains(text,true)})
        // The displayed list can change in any way here, so the whole data set is reported as
        // changed instead of as ranges.
        notifyDataSetChanged()
    }

    // Appends the sentinel to the displayed list only.
    fun setLoading(loading: Boolean) {
        if(loading){
            members.add(loadingMember)
            notifyItemInserted(members.size -1)
        }
        else {
            // After removal the notified position is the new size, which equals the sentinel's old
            // index only when it was the last row.
            if(members.remove(loadingMember)) notifyItemRemoved(members.size)
        }
    }

    // Reads only the displayed list, so a search that cleared the sentinel makes this false.
    fun isLoading() = members.contains(loadingMember)


    // viewType values 0 to 3 come from getItemViewType; any other value throws.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupMemberViewHolder {
        return when(viewType){
            0 -> GroupMemberViewHolder.MemberViewHolder(ListItemGroupMemberBinding.inflate(LayoutInflater.from(parent.context),parent,false))
            1 -> GroupMemberViewHolder.RequestViewHolder(ListItemGroupMemberRequestBinding.inflate(LayoutInflater.from(parent.context),parent,false))
            2 -> GroupMemberViewHolder.InvitationViewHolder(ListItemGroupMemberInviteBinding.inflate(LayoutInflater.from(parent.context),parent,false))
            3 -> GroupMemberViewHolder.MemberLoadingViewHolder(ListItemGroupMemberLoadingBinding.inflate(LayoutInflater.from(parent.context),parent,false))
            else -> throw Exception("Unknown type")
        }
    }

    // The holder subclass, chosen from the row's type, decides which render method runs; the
    // loading row has nothing to bind.
    override fun onBindViewHolder(holder: GroupMemberViewHolder, position: Int) {
       val currentMember = members[position]
        when(holder){
            is GroupMemberViewHolder.RequestViewHolder -> {
                renderRequest(holder,currentMember)
            }

            is GroupMemberViewHolder.InvitationViewHolder -> {
                renderInvite(holder,currentMember)
            }

            is GroupMemberViewHolder.MemberViewHolder -> {
                renderMember(holder,currentMember)
            }

            is GroupMemberViewHolder.MemberLoadingViewHolder -> {
                /*NO-OP*/
            }
        }
    }

    // The when has no else branch, so a new GroupMemberType needs a number here and a matching
    // branch in onCreateViewHolder.
    override fun getItemViewType(position: Int): Int {
        return when(members[position].type){
            GroupMemberType.MEMBER -> 0
            GroupMemberType.PENDING_REQUEST -> 1
            GroupMemberType.PENDING_INVITE -> 2
            GroupMemberType.LOADING -> 3
        }
    }

    override fun getItemCount(): Int {
        return members.size
    }


    // Each bind collapses the expandable section and assigns its listeners again, so a recycled
    // holder does not keep the previous row's expanded state or member.
    private fun renderRequest(holder: GroupMemberViewHolder.RequestViewHolder,currentMember: GroupMember){
        holder.binding.ivMemberImage.setImageBitmap(AvatarImage.of(currentMember.realName))
        holder.binding.tvMemberName.text = currentMember.realName

        holder.binding.tvMemberInfo.text = currentMember.joinDate.formatted("MMM d, yyyy - h:mm a")
        holder.binding.tvPhoneNumber.text = currentMember.phoneNumber
        holder.binding.elMoreInfoView.collapse(true)
        holder.binding.root.setOnClickListener {
            holder.binding.elMoreInfoView.toggle()
        }

        // Without edit permission both buttons are disabled and greyed; the listeners below are
        // still attached, but a disabled view does not deliver clicks.
        if( !group.user.canEditMembers() ) {
            holder.binding.btnRequestAccept.isEnabled = false
            holder.binding.btnRequestDecline.isEnabled = false
            holder.binding.btnRequestAccept.imageTintList = ColorStateList.valueOf(Color.GRAY)
            holder.binding.btnRequestDecline.imageTintList = ColorStateList.valueOf(Color.GRAY)

        }

        holder.binding.btnRequestAccept.setOnClickListener { listener.onAcceptMemberRequest(currentMember) }
        holder.binding.btnRequestDecline.setOnClickListener { listener.onDeclineMemberRequest(currentMember) }
    }

    // Same binding steps as renderRequest; only the cancel button depends on edit permission.
    private fun renderInvite(holder: GroupMemberViewHolder.InvitationViewHolder,currentMember: GroupMember){
        holder.binding.ivMemberImage.setImageBitmap(AvatarImage.of(currentMember.realName))
        holder.binding.tvMemberName.text = currentMember.realName
        holder.binding.tvMemberInfo.text = currentMember.joinDate.formatted("MMM d, yyyy - h:mm a")
        holder.binding.tvPhoneNumber.text = currentMember.phoneNumber
        holder.binding.elMoreInfoView.collapse(true)

        holder.binding.root.setOnClickListener {
            holder.binding.elMoreInfoView.toggle()
        }

        if( !group.user.canEditMembers() ) {
            holder.binding.btnCancelInvitation.backgroundTintList = ColorStateList.valueOf(Color.GRAY)
            holder.binding.btnCancelInvitation.setTextColor(Color.GRAY)
            holder.binding.btnCancelInvitation.isEnabled = false
        }

        holder.binding.btnCancelInvitation.setOnClickListener { listener.onCancelMemberInvitation(currentMember) }
    }

    // The settings button is decided by checks applied in sequence, and a later one overrides an
    // earlier one.
    private fun renderMember(holder: GroupMemberViewHolder.MemberViewHolder,currentMember: GroupMember){
        holder.binding.ivMemberImage.setImageBitmap(AvatarImage.of(currentMember.realName))
        holder.binding.tvMemberName.text = currentMember.realName
        holder.binding.tvMemberInfo.text =  currentMember.joinDate.formatted("MMM d, yyyy - h:mm a")
        holder.binding.tvPhoneNumber.text = currentMember.phoneNumber
        holder.binding.tvMemberStats.text = RoleType.of(currentMember.roles).rName
        holder.binding.elMoreInfoView.collapse(true)

        holder.binding.root.setOnClickListener {
            holder.binding.elMoreInfoView.toggle()
        }

        val isMemberOwner: Boolean    = currentMember.isOwner()
        val notMember: Boolean        = RoleType.of(currentMember.roles) != RoleType.MEMBER
        val isSelf: Boolean           = group.user.uid == currentMember.uid
        val isGroupOwner: Boolean     = group.user.isOwner()

        // default state
        holder.binding.btnSettings.setColorFilter(Color.GREEN)

        // Edit permission shows the remove-user icon tinted with the app colour; without it the
        // button starts hidden.
        if( group.user.canEditMembers() ) {
            holder.binding.btnSettings.visibility = View.VISIBLE
            holder.binding.btnSettings.setImageResource(R.drawable.ic_remove_user)
            holder.binding.btnSettings.setColorFilter(ContextCompat.getColor(holder.binding.root.context, R.color.mainAppColor))

        } else {
            holder.binding.btnSettings.visibility = View.GONE
        }

        // A row whose role is not MEMBER, or an owner row, hides the button again.
        if( notMember ) {
            holder.binding.btnSettings.visibility = View.GONE
            holder.binding.btnSettings.setColorFilter(Color.BLUE)
        }
        if ( isMemberOwner ) {
            holder.binding.btnSettings.visibility = View.GONE
            holder.binding.btnSettings.setColorFilter(Color.GRAY)

        }

        // A viewer who owns the group sees the button again with the more-vertical icon and no
        // filter. For example, on a row whose role is not MEMBER, the button is hidden by the
        // check above and then shown again here.
        if ( isGroupOwner ) {
            holder.binding.btnSettings.visibility = View.VISIBLE
            holder.binding.btnSettings.setImageResource(R.drawable.ic_more_vertical)
            holder.binding.btnSettings.clearColorFilter()
        }

        // Checked last, so the viewer's own row never shows the button, even for the group owner.
        if ( isSelf ) {
            holder.binding.btnSettings.visibility = View.GONE
            holder.binding.btnSettings.setColorFilter(Color.YELLOW)
        }

        // Passes the button view along with the member to the listener.
        holder.binding.btnSettings.setOnClickListener{ listener.onSettingsClickListener(it,currentMember) }

    }

    // Every method has an empty default, so an implementer overrides only the callbacks it needs.
    interface MemberItemClickListener{
        fun onSettingsClickListener(view: View, groupMember: GroupMember) {}
        fun onAcceptMemberRequest(groupMember: GroupMember) {}
        fun onDeclineMemberRequest(groupMember: GroupMember) {}
        fun onCancelMemberInvitation(groupMember: GroupMember) {}
    }



    // Sealed, so the when in onBindViewHolder can cover every subclass; each subclass keeps its
    // typed binding, and the base passes binding.root to ViewHolder.
    sealed class GroupMemberViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        class MemberViewHolder(val binding: ListItemGroupMemberBinding) : GroupMemberViewHolder(binding)
        class RequestViewHolder(val binding: ListItemGroupMemberRequestBinding) : GroupMemberViewHolder(binding)
        class InvitationViewHolder(val binding: ListItemGroupMemberInviteBinding) : GroupMemberViewHolder(binding)
        class MemberLoadingViewHolder(val binding: ListItemGroupMemberLoadingBinding) : GroupMemberViewHolder(binding)
    }
}
