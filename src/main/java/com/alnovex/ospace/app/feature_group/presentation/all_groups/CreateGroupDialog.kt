/*
 * A dialog that collects a name, a description and a per-member open count for a group, either
 * blank for a new group or prefilled when a group is passed in for editing. The fields are read
 * only when the create button is clicked. Blank text is replaced by a default, and the number is
 * clamped before the result goes to the listener. The dialog is passed along with the result, and
 * it never dismisses itself after a click.
 */
package com.alnovex.ospace.app.feature_group.presentation.all_groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.databinding.DialogCreateGroupBinding
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import com.alnovex.ospace.app.feature_group.presentation.group_content.common.BaseGroupContentDialog

class CreateGroupDialog(
    private val group: UserGroup? = null,
    private val createGroupListener: CreateGroupDialogListener? = null
) : BaseGroupContentDialog() {

    private var _binding: DialogCreateGroupBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView, and it throws outside that span.
     */
    private val binding get() = _binding!!


    /**
     * As a fun interface, callers can pass a lambda.
     */
    fun interface CreateGroupDialogListener{
        fun onCreateGroup(dialog: DialogFragment, data: CreateGroupDialogData)
    }

    data class CreateGroupDialogData(
        val name: String,
        val info: String,
        val maxOpenCountPerMember: Int
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A system-recreated instance has no listener to answer, so it closes itself.
        if (createGroupListener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        _binding = DialogCreateGroupBinding.inflate(inflater, container, false)

        // A supplied group switches the dialog to edit mode, with its title, fields and button
        // icon changed.
        group?.let {
            binding.tvDialogTitle.text = "Edit Group"
            binding.etGroupTitle.setText(group.name)
            binding.etGroupInfo.setText(group.info)
            binding.etMaxViewNumberPerMember.setText(group.defaultOpenCountPerMember.toString())

            binding.btnCreate.setImageResource(R.drawable.ic_done)
        }

        binding.btnCreate.setOnClickListener {
            // Whitespace-only input counts as blank, so "   " becomes "No Name".
            val title = binding.etGroupTitle.text.toString().trim().let { if(it.isBlank()) "No Name" else it }
            val info = binding.etGroupInfo.text.toString().trim().let { if(it.isBlank()) "No Info" else it }
            // Clamped to 3..10: entering 15 gives 10, entering 1 gives 3, and an empty field gives 3.
            val openRequestSize = (binding.etMaxViewNumberPerMember.text.toString().trim().toIntOrNull() ?: 3).coerceAtMost(10).coerceAtLeast(3)
            val data = CreateGroupDialogData(title, info, openRequestSize)
            // The listener gets this dialog so it can close it.
            createGroupListener?.onCreateGroup(this, data)
        }

        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding frees the destroyed view hierarchy while the fragment lives on.
        _binding = null
    }
}
