/*
 * A RecyclerView adapter that shows groups from its own list, which update replaces wholesale
 * before redrawing every row. Each bind attaches a staggered entry animation and sets click
 * handlers bound to that row's group. It also colours the row grey when the group is expired.
 * Callers assign the two listener properties, and the defaults do nothing.
 */
package com.alnovex.ospace.app.feature_group.presentation.all_groups

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.databinding.ListItemGroupBinding
import com.alnovex.ospace.app.feature_group.domain.models.RoleType
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup

class GroupListAdapter : RecyclerView.Adapter<GroupListAdapter.GroupViewHolder>() {

    /**
     * This list is owned here, and update copies elements into it, so later changes to the
     * caller's list are not seen until the next update.
     */
    private val groupsList = mutableListOf<UserGroup>()

    class GroupViewHolder(val binding: ListItemGroupBinding) : RecyclerView.ViewHolder(binding.root){
        // The context is cached for the colour lookups in onBindViewHolder.
        val context = binding.root.context
    }

    /**
     * This is not called for expired groups, because the row click filters them out.
     */
    var itemClickListener : (group: UserGroup) -> Unit = {}

    /**
     * It receives the clicked settings button and its group, including expired groups.
     */
    var itemSettingsClickListener : (view: View, group: UserGroup) -> Unit = { v: View, g: UserGroup -> }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val binding = ListItemGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {

        holder.binding.root.animation = AnimationUtils.loadAnimation(holder.binding.root.context, R.anim.recycle_view_group_item_animation).apply {
            // The delay grows by 5% of the duration per position, so with a 400 ms animation row 4
            // waits 80 ms and row 10 waits 200 ms.
            startOffset = (this.duration * 0.05 * position).toLong()
        }

        val group = groupsList[position]
        // Each handler captures the group for this bind, and rebinding replaces it.
        holder.binding.root.setOnClickListener {
            if(!group.expired)
                itemClickListener(group)
        }

        holder.binding.btnSettings.setOnClickListener {
            itemSettingsClickListener(it, group)
        }

        holder.binding.ivIcon.load(R.drawable.ic_group_2)
        holder.binding.tvTitle.text = group.name
        holder.binding.tvInfo.text = group.info
        holder.binding.tvRole.text = RoleType.of(group.user.roles).rName

        // Both branches set every colour because rows are recycled, so a row reused after an
        // expired group would otherwise stay grey.
        if(group.expired){
            holder.binding.ivIcon.imageTintList = ColorStateList.valueOf(Color.GRAY)
            holder.binding.tvTitle.setTextColor(Color.GRAY)
            holder.binding.tvInfo.setTextColor(Color.GRAY)
            holder.binding.tvRole.setTextColor(Color.GRAY)
        }else{
            holder.binding.ivIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(holder.context, R.color.mainAppColor))
            holder.binding.tvTitle.setTextColor(ContextCompat.getColor(holder.context, R.color.group_list_item_title_color))
            holder.binding.tvInfo.setTextColor(ContextCompat.getColor(holder.context, R.color.group_list_item_info_color))
            holder.binding.tvRole.setTextColor(ContextCompat.getColor(holder.context, R.color.mainAppColor))
        }
    }

    override fun getItemCount(): Int = groupsList.size

    fun update(newList: List<UserGroup>) {
        groupsList.clear()
        groupsList.addAll(newList)
        // Every visible row is rebound, which attaches its entry animation again.
        notifyDataSetChanged()
    }
}
