/*
 * Shows folders in a RecyclerView list, each row inflated from the vertical folder layout, with a
 * staggered entry animation and a greyed, half-transparent icon for non-public folders. Callers
 * replace the whole list through update, which refills the private backing list and redraws every
 * row. Row clicks pass the clicked view and its folder to folderClickListener.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.move_group_item_dialog

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.databinding.ListItemGroupFolderVerticalBinding
import com.alnovex.ospace.app.feature_group.domain.models.Folder

class MoveFileListAdapter: RecyclerView.Adapter<MoveFileListAdapter.FolderViewHolder>() {
     private val foldersList = mutableListOf<Folder>()
     /**
      * The default does nothing, so clicks are ignored until a listener is assigned; the property
      * is read at click time, so reassigning it also affects rows already bound.
      */
     var folderClickListener: (View, Folder) -> Unit = { _, _ ->  }

     class FolderViewHolder(val binding: ListItemGroupFolderVerticalBinding): RecyclerView.ViewHolder(binding.root)

     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
          val binding = ListItemGroupFolderVerticalBinding.inflate(
               LayoutInflater.from(parent.context),
               parent,
               false
          )
          return FolderViewHolder(binding)
     }

     override fun getItemCount(): Int {
          return foldersList.size
     }

     override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
          val animation = AnimationUtils.loadAnimation(
               holder.binding.root.context,
               R.anim.recycle_view_group_item_animation
          )
          // The delay grows by 1% of the animation's duration per row; with a 300 ms duration, row
          // 5 starts 15 ms late.
          animation.run {startOffset = (position * (duration * .01)).toLong()}
          holder.binding.root.animation = animation

          val currentFolder = foldersList[position]
          holder.binding.folderName.text = currentFolder.name

          // Each bind replaces the listener, so a recycled row reports the folder it now shows.
          holder.binding.root.setOnClickListener {
               folderClickListener.invoke(it, currentFolder)
          }

          // Non-public folders get a greyed-out, semi-transparent icon
          if (!currentFolder.isPublic){
               val matrix = ColorMatrix()
               matrix.setSaturation(0f)
               holder.binding.folderIcon.colorFilter = ColorMatrixColorFilter(matrix)
               holder.binding.folderIcon.imageAlpha = 128
          }
          else {
               // Both values are reset because a recycled holder may still carry the grey styling
               // from a non-public folder.
               holder.binding.folderIcon.colorFilter = null
               holder.binding.folderIcon.imageAlpha = 255
          }
     }

     fun isEmpty(): Boolean{
          return foldersList.isEmpty()
     }

     /**
      * The caller's elements are copied into the private list, so later structural changes to
      * newList do not reach the adapter.
      */
     fun update(newList: List<Folder>){
          foldersList.clear()
          foldersList.addAll(newList)
          // Every row is rebound, so the staggered animation plays again for the whole list.
          notifyDataSetChanged()
     }

}
