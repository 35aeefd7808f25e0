/*
 * Collects a folder name and a public flag in a dialog and passes them to a caller-supplied
 * listener when the create button is pressed. If an existing folder is given, the same form is
 * prefilled and retitled for editing; otherwise it starts blank. The dialog does not close itself
 * after the click; the listener receives the dialog so it can dismiss it. The view binding exists
 * only between onCreateView and onDestroyView.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.folder_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.databinding.DialogGroupFolderBinding
import com.alnovex.ospace.app.feature_group.domain.models.Folder
import com.alnovex.ospace.app.feature_group.presentation.group_content.common.BaseGroupContentDialog

/**
 * The folder and listener are held only in constructor fields, so a system-recreated instance
 * without them cannot rebuild this state; it has no listener and dismisses itself in onCreate.
 */
class GroupFolderDialog(
    private val folder: Folder? = null,
    private val okClickListener: FolderOkDialogListener? = null
) : BaseGroupContentDialog() {
    private var _binding: DialogGroupFolderBinding? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws, because _binding is null
     * outside that window.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (okClickListener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogGroupFolderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCreate.setOnClickListener {
            // Blank or whitespace-only input such as "   " becomes "New Folder"; other input is
            // trimmed, so " Docs " is sent as "Docs".
            val folderName = binding.etFolderName.text.toString().trim().ifEmpty { "New Folder" }
            val isPublic = binding.cbPublic.isChecked
            // The name and checkbox are read when the button is pressed, so the listener gets the
            // user's edits rather than the prefilled values.
            okClickListener?.onOkClickListener(this, FolderDialogData(folderName, isPublic))
        }

        // Without a folder, the layout's default title and button image are left as they are for
        // creating.
        if (folder != null) {
            binding.tvTitle.text = "Edit Folder"
            binding.etFolderName.setText(folder.name)
            binding.cbPublic.isChecked = folder.isPublic
            binding.btnCreate.setImageResource(R.drawable.ic_done)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun interface FolderOkDialogListener {
        fun onOkClickListener(dialog: DialogFragment, data: FolderDialogData)
    }

    data class FolderDialogData(
        val folderName: String,
        val isPublic: Boolean
    )
}
