/*
 * Binds a mutable list of UploadItemOld entries to rows with a file name, progress bar and one
 * action button chosen by the item's state: stopped, negative progress, or running. Button taps go
 * to UploadAdapterItemListener, and removals edit the shared list and notify the RecyclerView.
 */
package com.alnovex.ospace.app.feature_settings.presentation.uploads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.ospace.app.core.services.upload.UploadItemOld
import com.alnovex.ospace.app.databinding.ListItemUploadBinding

class UploadsListAdapter(
    private val uploadItems: MutableList<UploadItemOld>,
    private val listener: UploadAdapterItemListener = object : UploadAdapterItemListener {
    }
) : RecyclerView.Adapter<UploadsListAdapter.ViewHolder>() {

    class ViewHolder(val binding: ListItemUploadBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ListItemUploadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = uploadItems[position]
        holder.binding.fileName.text = currentItem.request?.fileName ?: "No Name"
        // Reset first because a recycled holder may have been hidden by an earlier stopped,
        // completed item.
        holder.binding.root.visibility = View.VISIBLE
        when {
            currentItem.stopped -> {
                holder.binding.progressUpload.progress = 0
                holder.binding.fileMenuButton.apply {
                    text = " Stopping "
                    isEnabled = false
                    setOnClickListener { }
                }
                // A stopped item whose task is complete is hidden but still takes its list
                // position; a null task keeps it visible.
                holder.binding.root.visibility =
                    if (currentItem.task?.isComplete == true) View.GONE else View.VISIBLE
            }
            // For example, progress -1 shows an empty bar and a Cancel button.
            currentItem.progress < 0 -> {
                holder.binding.progressUpload.progress = 0
                holder.binding.fileMenuButton.apply {
                    isEnabled = true
                    text = "Cancel"
                    setOnClickListener {
                        listener.onCancelUploadListener(currentItem)
                    }
                }
            }
            else -> {
                holder.binding.progressUpload.progress = currentItem.progress
                holder.binding.fileMenuButton.apply {
                    isEnabled = true
                    text = " Stop "
                    setOnClickListener {
                        listener.onStopUploadListener()
                    }
                }
            }
        }
    }

    override fun getItemCount() = uploadItems.size

    fun remove(item: UploadItemOld) {
        // indexOf gives -1 for an item not in the list, which the index overload ignores.
        remove(uploadItems.indexOf(item))
    }

    fun remove(index: Int) {
        if (index < 0)
            return
        uploadItems.removeAt(index)
        notifyItemRemoved(index)
    }

    interface UploadAdapterItemListener {
        fun onStopUploadListener() {}
        fun onCancelUploadListener(currentUpload: UploadItemOld) {}

    }
}
