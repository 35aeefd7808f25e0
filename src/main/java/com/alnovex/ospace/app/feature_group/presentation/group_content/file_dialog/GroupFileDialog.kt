/*
 * A dialog for editing a file's name, info, public flag and four per-member options, with its
 * fields filled in from the given file. Each option keeps its own mutable member list, taken from
 * the file when the dialog is built. Each manage button hands the same list object to a members
 * dialog, so any change made to it there shows up when Add builds the options. Add gathers the
 * fields, checkboxes and lists into FileDialogData and gives it, with the dialog itself, to the
 * listener. The dialog never dismisses itself here.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.file_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.alnovex.ospace.app.core.data.local.UserSession
import com.alnovex.ospace.app.databinding.DialogGroupFileBinding
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.FileOption
import com.alnovex.ospace.app.feature_group.domain.models.OptionName
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import com.alnovex.ospace.app.feature_group.presentation.group_content.common.BaseGroupContentDialog
import com.alnovex.ospace.app.feature_group.presentation.group_content.option_members_dialog.GroupOptionMembersDialog

class GroupFileDialog(
    private val group: UserGroup,
    private val userSession: UserSession,
    private val file: File,
    private val fileOkDialogListener: FileOkDialogListener,
) : BaseGroupContentDialog() {

    private var _binding: DialogGroupFileBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only touch it while the view
     * exists.
     */
    private val binding
        get() = _binding!!

    /**
     * Filled when the dialog object is built, before any view exists. Each call makes its own
     * list, so the four options never share one. An option missing from the file starts empty.
     */
    private var downloadableMembers = getMembersByOption(OptionName.DOWNLOADABLE)

    private var waterMarkedMembers = getMembersByOption(OptionName.WATERMARKED)

    private var headphoneOnlyMembers = getMembersByOption(OptionName.HEADPHONE_ONLY)

    private var pcAllowedMembers = getMembersByOption(OptionName.PC_ALLOWED)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogGroupFileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.etFileName.setText(file.name)
        binding.etFileInfo.setText(file.info)
        binding.cbPublic.isChecked = file.isPublic
        // Checked when an option of this name exists at all, regardless of its excluded flag.
        binding.cbDownloadable.isChecked = file.fileOptions.any { it.optionName == OptionName.DOWNLOADABLE }
        binding.cbWatermarked.isChecked =  file.fileOptions.any { it.optionName == OptionName.WATERMARKED }
        binding.cbHeadphoneOnly.isChecked =  file.fileOptions.any { it.optionName == OptionName.HEADPHONE_ONLY }
        binding.cbPcAllowed.isChecked =  file.fileOptions.any { it.optionName == OptionName.PC_ALLOWED }

        initListener()
    }

    private fun initListener() {
        binding.btnManageDownloadable.setOnClickListener {
            showMembersDialog(downloadableMembers)
        }

        binding.btnManageWatermarked.setOnClickListener {
            showMembersDialog(waterMarkedMembers)
        }

        binding.btnManageHeadphoneOnly.setOnClickListener {
            showMembersDialog(headphoneOnlyMembers)
        }

        binding.btnManagePcAllowed.setOnClickListener {
            showMembersDialog(pcAllowedMembers)
        }

        // Name and info are trimmed, so "  Notes " is sent as "Notes". No check is made on blank
        // input before the listener is called.
        binding.btnAdd.setOnClickListener {
            fileOkDialogListener.onOkClickListener(
                this, FileDialogData(
                    name = binding.etFileName.text.toString().trim(),
                    info = binding.etFileInfo.text.toString().trim(),
                    isPublic = binding.cbPublic.isChecked,
                    fileOptions = getFileOptions()
                )
            )
        }
    }

    /**
     * The list is passed by reference, not copied, so the caller's field stays linked to what the
     * members dialog holds. The fragment tag is empty.
     */
    private fun showMembersDialog(members: MutableList<String>) {
         GroupOptionMembersDialog(
            group = this.group,
            userSession = this.userSession,
            excludedMembers = members
        ).show(parentFragmentManager, "")
    }

    /**
     * Only checked options are sent, so unchecking one drops it entirely instead of sending it
     * with excluded false. Every option sent has excluded true (its members are the excluded ones).
     */
    private fun getFileOptions(): List<FileOption> {
        // Options are added in a fixed order: downloadable, watermarked, headphone-only, then
        // PC-allowed. For example, with only Watermarked and PC allowed checked, the list has two
        // entries in that order. With nothing checked, it is empty.
        val fileOptions = mutableListOf<FileOption>()

        if (binding.cbDownloadable.isChecked) {
            fileOptions.add(
                FileOption(
                    optionName = OptionName.DOWNLOADABLE,
                    members = downloadableMembers,
                    excluded = true
                )
            )
        }

        if (binding.cbWatermarked.isChecked) {
            fileOptions.add(
                FileOption(
                    optionName = OptionName.WATERMARKED,
                    members = waterMarkedMembers,
                    excluded = true
                )
            )
        }

        if (binding.cbHeadphoneOnly.isChecked) {
            fileOptions.add(
                FileOption(
                    optionName = OptionName.HEADPHONE_ONLY,
                    members = headphoneOnlyMembers,
                    excluded = true
                )
            )
        }

        if (binding.cbPcAllowed.isChecked) {
            fileOptions.add(
                FileOption(
                    optionName = OptionName.PC_ALLOWED,
                    members = pcAllowedMembers,
                    excluded = true
                )
            )
        }

        return fileOptions
    }

    /**
     * Uses the first option with a matching name and ignores any later duplicates. A null option
     * list, a null entry or a null members list all lead to an empty list. toMutableList makes a
     * copy, so edits here never change the file's own option.
     */
    private fun getMembersByOption(optionName: OptionName?): MutableList<String> {
        val option = file.fileOptions?.firstOrNull { it?.optionName == optionName }
        return option?.members?.toMutableList() ?: mutableListOf<String>()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the dialog does not keep views alive after its view is destroyed.
        _binding = null
    }

    /**
     * Declared as a fun interface so callers can pass a lambda. The dialog is passed so the
     * receiver can dismiss it.
     */
    fun interface FileOkDialogListener {
        fun onOkClickListener(dialog: DialogFragment, fileDialogData: FileDialogData)
    }

    /**
     * A snapshot of the form taken on Add. fileOptions holds only the checked options, each with
     * its current member list.
     */
    data class FileDialogData(
        val name: String,
        val info: String,
        val isPublic: Boolean,
        val fileOptions: List<FileOption>
    )
}
