/*
 * Holds a group's folders and files for a RecyclerView and binds them as two view types, folder
 * cards and full-width file rows. Callers fill it with putContent and then change it with
 * insertItem, updateItem and removeItem, each of which sends the matching RecyclerView
 * notification. Folders are placed before files, and foldersSize counts the folders so that file
 * animations can be staggered from the first file. Clicks and long clicks on each item are passed
 * to a GroupContentListener, whose methods all default to doing nothing.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.databinding.ListItemGroupFileBinding
import com.alnovex.ospace.app.databinding.ListItemGroupFolderHorizontalBinding
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.FileType
import com.alnovex.ospace.app.feature_group.domain.models.Folder
import com.alnovex.ospace.app.feature_group.domain.models.GroupItem

/**
 * The default listener is an empty object, which works because every listener method has a default
 * body.
 */
class GroupContentListAdapter(
    private var groupContentListener: GroupContentListener = object : GroupContentListener {}
) : RecyclerView.Adapter<GroupContentListAdapter.ViewHolder>() {

    // Recomputed after every structural change because renderFileItem subtracts it from the
    // position to get each file's rank.
    private var foldersSize: Int = 0
    private val groupItemsList: MutableList<GroupItem> = mutableListOf()
    private var cachedItems = emptyMap<String, Boolean>()

    val isEmpty get() = groupItemsList.isEmpty()

    // Replaces the whole list: clear sends notifyDataSetChanged, then the new items are reported
    // as one inserted range starting at 0.
    fun putContent(newList: List<GroupItem>, cachedItems: Map<String, Boolean>) {
        this.cachedItems = cachedItems
        clear()
        groupItemsList.addAll(newList)
        // Sorting false before true puts folders ahead of files, and each group is then ordered by
        // createdDate.
        groupItemsList.sortWith(compareBy({ it is File }, { it.createdDate }))
        notifyItemRangeInserted(0, groupItemsList.size)
        foldersSize = groupItemsList.filterIsInstance<Folder>().size
    }

    fun clear() {
        val size = groupItemsList.size
        groupItemsList.clear()
        notifyDataSetChanged()
        foldersSize = 0
    }

    // New items are not placed by createdDate; each goes to the end of its own group.
    fun insertItem(item: GroupItem) {
        val itemIndex = when (item) {
            is File -> {
                val folderIndex = groupItemsList.indexOfLast { it is Folder }
                val fileIndex = groupItemsList.indexOfLast { it is File }
                // With [folder, folder, file], folderIndex is 1 and fileIndex is 2, so the file
                // goes to 3. With no files, the larger index is the last folder, so the file
                // follows it. On an empty list both are -1 and it goes to 0.
                fileIndex.coerceAtLeast(folderIndex) + 1
            }

            is Folder -> groupItemsList.indexOfLast { it is Folder } + 1
        }
        groupItemsList.add(itemIndex, item)
        notifyItemInserted(itemIndex)

        // update folders size
        foldersSize = groupItemsList.filterIsInstance<Folder>().size
    }

    // The item's id must already be in the list, because indexOfFirst returns -1 otherwise and the
    // write throws IndexOutOfBoundsException.
    fun updateItem(item: GroupItem) {
        val index = groupItemsList.indexOfFirst { it.id == item.id }
        groupItemsList[index] = item
        notifyItemChanged(index)
    }

    fun removeItem(item: GroupItem) {
        val index = groupItemsList.indexOfFirst { it.id == item.id }
        groupItemsList.removeAt(index)
        notifyItemRemoved(index)

        // update folders size
        foldersSize = groupItemsList.filterIsInstance<Folder>().size
    }

    // Unlike updateItem and removeItem, this matches by equals, not by id.
    fun indexOf(item: GroupItem): Int = groupItemsList.indexOf(item)

    // The view type numbers must match those returned by getItemViewType: 0 for folders and 1 for
    // files.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            0 -> ViewHolder.FolderViewHolder(
                ListItemGroupFolderHorizontalBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            1 -> ViewHolder.FileViewHolder(
                ListItemGroupFileBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> throw Exception("Unknown type")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = groupItemsList[position]
        when (holder) {
            is ViewHolder.FolderViewHolder -> renderFolderItem(position, holder)
            is ViewHolder.FileViewHolder -> renderFileItem(position, holder)
        }

        // This part needs for fullSpanning
        val lp = holder.itemView.layoutParams
        // The layout params are only of this type under a StaggeredGridLayoutManager. Files span
        // the full width, while folders share the grid columns.
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = when (item) {
                is Folder -> false
                is File -> true
            }
            holder.itemView.layoutParams = lp
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (groupItemsList[position]) {
            is Folder -> 0
            is File -> 1
        }
    }

    override fun getItemCount(): Int = groupItemsList.size

    private fun renderFolderItem(position: Int, holder: ViewHolder.FolderViewHolder) {
        val lTitleCardView = holder.binding.root

        val animation: Animation = AnimationUtils.loadAnimation(
            holder.binding.root.context,
            R.anim.recycle_view_group_folder_animation
        )
        // Each folder starts 1% of the animation duration after the previous one. With a 300 ms
        // animation, position 4 would wait 12 ms.
        animation.startOffset = (position * (animation.duration * 0.01)).toLong()
        lTitleCardView.animation = animation

        // The click listeners capture this folder, so they are set again on every bind to match
        // the recycled holder's current item.
        val folder = groupItemsList[position] as Folder
        holder.binding.folderName.text = folder.name
        holder.binding.root.setOnClickListener { groupContentListener.onFolderClick(it, folder) }
        holder.binding.root.setOnLongClickListener {
            groupContentListener.onFolderLongClick(
                it,
                folder
            )
        }

        // set image decreased transparent
        if (!folder.isPublic) {
            // A saturation of 0 turns the icon grey, and an alpha of 128 shows it at about half
            // opacity to mark it as not public.
            holder.binding.folderIcon.colorFilter = with(ColorMatrix()) {
                setSaturation(0f)
                ColorMatrixColorFilter(this)
            }
            holder.binding.folderIcon.imageAlpha = 128
        } else {
            // Both values are reset because a recycled holder may still carry the grey filter from
            // a non-public item.
            holder.binding.folderIcon.colorFilter = null
            holder.binding.folderIcon.imageAlpha = 255
        }
    }

    private fun renderFileItem(position: Int, holder: ViewHolder.FileViewHolder) {
        val lTitleCardView = holder.binding.root

        val animation: Animation = AnimationUtils.loadAnimation(
            holder.binding.root.context,
            R.anim.recycle_view_group_item_animation
        )
        // The offset counts from the first file, not from position 0. With 2 folders and a 400 ms
        // animation, position 5 is the third file and waits 2 × 30 = 60 ms.
        animation.startOffset = ((position - foldersSize) * (animation.duration * 0.075)).toLong()
        lTitleCardView.animation = animation

        val file = groupItemsList[position] as File

        holder.binding.fileName.text = file.name
        holder.binding.fileInfo.text = file.info
        // The when expression covers every FileType value, so adding a new type makes this fail to
        // compile until an icon is chosen.
        holder.binding.fileIcon.setImageResource(
            when (file.type) {
                FileType.TEXT -> R.drawable.ic_text_file
                FileType.IMAGE -> R.drawable.ic_image_file
                FileType.AUDIO -> R.drawable.ic_audio_file
                FileType.VIDEO -> R.drawable.ic_video_file
                FileType.PDF -> R.drawable.ic_pdf_file
                FileType.UNKNOWN -> R.drawable.ic_file_unknown
            }
        )

        // set image decreased transparency
        if (!file.isPublic) {
            holder.binding.fileIcon.colorFilter = with(ColorMatrix()) {
                setSaturation(0f)
                ColorMatrixColorFilter(this)
            }
            holder.binding.fileIcon.imageAlpha = 128
        } else {
            holder.binding.fileIcon.colorFilter = null
            holder.binding.fileIcon.imageAlpha = 255
        }

        // click listeners
        holder.binding.root.setOnClickListener { groupContentListener.onFileClick(it, file) }
        // Whatever the listener returns is passed back as the long-click result; the default false
        // leaves the event unconsumed.
        holder.binding.root.setOnLongClickListener { groupContentListener.onFileLongClick(it, file) }
        holder.binding.fileMenuButton
            .setOnClickListener { groupContentListener.onSettingsItemClick(it, file) }
    }

    // Being sealed lets the when expression in onBindViewHolder cover both holder types without an
    // else branch.
    sealed class ViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        class FileViewHolder(val binding: ListItemGroupFileBinding) : ViewHolder(binding)
        class FolderViewHolder(val binding: ListItemGroupFolderHorizontalBinding) :
            ViewHolder(binding)
    }

    interface FolderClickListener {
        fun onFolderClick(view: View, folder: Folder) {}
        /**
         * Returning false by default leaves the long click unconsumed.
         */
        fun onFolderLongClick(view: View, folder: Folder): Boolean = false
    }

    interface FileClickListener {
        fun onFileClick(view: View, file: File) {}
        fun onFileLongClick(view: View, file: File): Boolean = false
        fun onSettingsItemClick(view: View, file: File) {}
    }

    interface GroupContentListener : FolderClickListener, FileClickListener

}
