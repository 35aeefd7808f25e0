/*
 * RecyclerView adapter that shows either groups or folders, never both at once, chosen by the
 * isInsideGroup flag. getItemViewType, getItemCount and isEmpty all read that flag, so it decides
 * which backing list positions index into. updateGroupsList resets the flag to false, but
 * updateFoldersList leaves it alone, so callers must set it to true themselves to show folders.
 * Each bind gives the row a staggered entry animation, fills it from its list entry and passes
 * taps to groupClickListener or folderClickListener, which are no-ops by default.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.copy_group_item_dialog

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import coil.load
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.databinding.ListItemGroupBinding
import com.alnovex.ospace.app.databinding.ListItemGroupFolderVerticalBinding
import com.alnovex.ospace.app.feature_group.domain.models.Folder
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup

class CopyItemListAdapter:RecyclerView.Adapter<CopyItemListAdapter.ViewHolder>() {
    /**
     * A sealed holder lets onBindViewHolder's when cover both kinds without an else branch.
     */
    sealed class ViewHolder(binding:ViewBinding):RecyclerView.ViewHolder(binding.root){
        class GroupViewHolder(val binding:ListItemGroupBinding):ViewHolder(binding)
        class FolderViewHolder(val binding:ListItemGroupFolderVerticalBinding):ViewHolder(binding)
    }
    companion object{
        private const val ITEM_GROUP = 0
        private const val ITEM_FOLDER = 1
    }
    /**
     * When true, every position is a folder; when false, every position is a group.
     */
    var isInsideGroup = false
    private val groupsList = ArrayList<UserGroup>()
    private val foldersList = ArrayList<Folder>()
    /**
     * The no-op default lets rows bind and take taps before a listener is assigned.
     */
    var folderClickListener:(View,Folder)->Unit={_,_->}
    var groupClickListener:(View,UserGroup)->Unit={_,_->}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when(viewType){
            ITEM_GROUP->{
                val binding = ListItemGroupBinding.inflate(
                    LayoutInflater.from(parent.context),parent,false
                )
                ViewHolder.GroupViewHolder(binding)
            }
            ITEM_FOLDER->{
                val binding = ListItemGroupFolderVerticalBinding.inflate(
                    LayoutInflater.from(parent.context),parent,false
                )
                ViewHolder.FolderViewHolder(binding)
            }
            else->{
                // This cannot happen while getItemViewType returns only the two constants.
                throw Exception("Unknown type")
            }
        }
    }

    /**
     * Every row gets the same type from the flag, whatever the position.
     */
    override fun getItemViewType(position: Int): Int {
        return if(isInsideGroup) ITEM_FOLDER
        else ITEM_GROUP
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when(holder){
            is ViewHolder.GroupViewHolder->{
                renderGroupItem(holder,position)
            }
            is ViewHolder.FolderViewHolder->{
                renderFolderItem(holder,position)
            }
        }
    }

    private fun renderGroupItem(holder:ViewHolder.GroupViewHolder,position: Int){
        holder.binding.root.animation = AnimationUtils.loadAnimation(
            holder.binding.root.context,R.anim.recycle_view_group_item_animation
        ).also { anim->
            anim.startOffset = (position*(anim.duration*0.05)).toLong()
        }
        // This index is valid only in group mode, where getItemCount is groupsList.size.
        val group = groupsList[position]
        // INVISIBLE hides these views but keeps their layout space.
        holder.binding.btnSettings.visibility = View.INVISIBLE
        holder.binding.tvRole.visibility = View.INVISIBLE
        holder.binding.ivIcon.load(R.drawable.ic_group_2)
        holder.binding.tvTitle.text = group.name
        holder.binding.tvInfo.text = group.info
        // The listener captures this row's group, and taps on an expired group do nothing.
        holder.binding.root.setOnClickListener{
            if(!group.expired){
                groupClickListener.invoke(it,group)
            }
        }
        // Both branches set every color because recycled holders keep the colors of their previous
        // binding.
        if(group.expired){
            holder.binding.ivIcon.imageTintList = ColorStateList.valueOf(Color.GRAY)
            holder.binding.tvTitle.setTextColor(Color.GRAY)
            holder.binding.tvInfo.setTextColor(Color.GRAY)
            holder.binding.tvRole.setTextColor(Color.GRAY)
        }else{
            holder.binding.ivIcon.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    holder.binding.root.context,R.color.mainAppColor
                )
            )
            holder.binding.tvTitle.setTextColor(
                ContextCompat.getColor(
                    holder.binding.root.context,R.color.group_list_item_title_color
                )
            )
            holder.binding.tvInfo.setTextColor(
                ContextCompat.getColor(
                    holder.binding.root.context,R.color.group_list_item_info_color
                )
            )
            holder.binding.tvRole.setTextColor(
                ContextCompat.getColor(
                    holder.binding.root.context, R.color.mainAppColor
                )
            )
        }

    }
    private fun renderFolderItem(holder:ViewHolder.FolderViewHolder,position: Int){
        holder.binding.root.animation = AnimationUtils.loadAnimation(
            holder.binding.root.context,R.anim.recycle_view_group_item_animation
        ).also { anim->
            anim.startOffset = (position*(anim.duration*0.01)).toLong()
        }
        val folder = foldersList[position]
        holder.binding.folderName.text = folder.name
        holder.binding.root.setOnClickListener{
            folderClickListener.invoke(it,folder)
        }
        // Non-public folders get a grayscale icon at alpha 128 of 255, and the else branch
        // restores full color so reused holders don't stay dimmed.
        if(!folder.isPublic){
            holder.binding.folderIcon.colorFilter = ColorMatrixColorFilter(
                ColorMatrix().apply {
                    setSaturation(0f)
                }
            )
            holder.binding.folderIcon.imageAlpha = 128
        }else{
            holder.binding.folderIcon.colorFilter = null
            holder.binding.folderIcon.imageAlpha = 255
        }
    }

    override fun getItemCount(): Int {
        return if(isInsideGroup) foldersList.size
        else groupsList.size
    }
    /**
     * In group mode this returns false even when groupsList has no entries; only folder mode
     * checks for emptiness.
     */
    fun isEmpty():Boolean{
        return if(isInsideGroup) foldersList.isEmpty()
        else false
    }

    /**
     * This replaces the folders but does not change isInsideGroup, so they appear only once the
     * flag is true.
     */
    fun updateFoldersList(newList:List<Folder>){
        foldersList.clear()
        foldersList.addAll(newList)
        // A full data change rebinds every visible row.
        notifyDataSetChanged()
    }
    fun updateGroupsList(newList: List<UserGroup>){
        // The flag is cleared before the swap, so the redraw counts and binds groups.
        isInsideGroup = false
        groupsList.clear()
        groupsList.addAll(newList)
        notifyDataSetChanged()
    }
}
