/*
 * Collects a group member's phone number, name and roles, starting empty for a new member or
 * prefilled from an existing GroupMember for editing. The country picked in a nested
 * SelectCountryDialog is kept in MemberDialogViewModel, and it feeds both the phone formatter and
 * the final number. Tapping the perform button packs the fields into MemberDialogData and passes
 * them to the listener together with this dialog. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_members.member_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.domain.models.Country
import com.alnovex.ospace.app.core.presentation.dialogs.select_country.SelectCountryDialog
import com.alnovex.ospace.app.core.presentation.util.PhoneFormatterTextWatcher
import com.alnovex.ospace.app.core.util.textAsPhoneNumber
import com.alnovex.ospace.app.databinding.DialogMemberBinding
import com.alnovex.ospace.app.feature_group.domain.models.GroupMember
import com.alnovex.ospace.app.feature_group.domain.models.Role

class MemberDialog(
    private val groupMember: GroupMember? = null,
    private val memberOkListener: MemberOkDialogListener? = null
) : DialogFragment() {

    private var _binding: DialogMemberBinding? = null
    /**
     * Throws if read before onCreateView sets _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    private val memberDialogViewModel: MemberDialogViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DefaultDialogStyle)
        // A system-recreated instance has no listener to answer, so it closes itself.
        if (memberOkListener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogMemberBinding.inflate(inflater, container, false)

        // The watcher is given the LiveData object itself rather than its current value, along
        // with the perform button.
        binding.etPhoneNumber.addTextChangedListener(
            PhoneFormatterTextWatcher(
                memberDialogViewModel.selectedCountry,
                binding.etPhoneNumber,
                binding.btnPerform
            )
        )

        binding.btnSelectCountry.setOnClickListener {
            SelectCountryDialog { dialog: DialogFragment, pickedCountry: Country ->

                memberDialogViewModel.changeCountry(pickedCountry)

                binding.btnSelectCountry.text = "+${pickedCountry.code}"

                dialog.dismiss()


            }.show(parentFragmentManager, "")
        }

        // The first observation also fires for the initial value, so the button shows
        // Country.default's code before any pick is made.
        memberDialogViewModel.selectedCountry.observe(viewLifecycleOwner) {
            binding.btnSelectCountry.text = "+${it.code}"
        }


        binding.btnPerform.setOnClickListener {
            val memberDialogData = MemberDialogData(
                userId = groupMember?.uid ?: "",
                phoneNumber = binding.etPhoneNumber.textAsPhoneNumber(memberDialogViewModel.selectedCountry.value!!),
                memberName = binding.etMemberName.text.toString().trim(),
                roles = mapSelectedRoles()
            )

            // The dialog does not dismiss itself, so the listener gets this instance and decides
            // when to close it.
            memberOkListener?.onOkClickListener(this, memberDialogData)
        }

        binding.llRolesView.setOnClickListener {
            binding.elRolesView.toggle()
        }

        // Editing an existing member: the phone number is fixed, name and roles are prefilled
        groupMember?.let {
            binding.tvDialogTitle.text = "Edit Member"

            binding.etPhoneNumber.setText(it.phoneNumber)
            // setText above already ran through the formatter watcher, and these flags then stop
            // the user from editing the number.
            binding.etPhoneNumber.isFocusable = false
            binding.etPhoneNumber.isClickable = false

            binding.etMemberName.setText(it.memberName)

            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_done)
            binding.btnPerform.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)

            mapRolesToSelected(it.roles)
        }

        return binding.root
    }

    /**
     * Both boxes are set explicitly, so a role missing from the list leaves its box unchecked, and
     * roles other than these two are ignored.
     */
    private fun mapRolesToSelected(rolesFromMemberData: List<Role>) {
        binding.apply {
            cbManageMembers.isChecked = rolesFromMemberData.contains(Role.MANAGE_MEMBERS)
            cbManageGroupContent.isChecked = rolesFromMemberData.contains(Role.MANAGE_CONTENT)
        }
    }

    /**
     * The list is built in the fixed order MANAGE_MEMBERS, MANAGE_CONTENT, and it is empty when
     * neither box is checked.
     */
    private fun mapSelectedRoles(): List<Role> {
        return ArrayList<Role>().apply {
            if (binding.cbManageMembers.isChecked) {
                add(Role.MANAGE_MEMBERS)
            }
            if (binding.cbManageGroupContent.isChecked) {
                add(Role.MANAGE_CONTENT)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    /**
     * Called on every tap of the perform button, so it can run more than once for one dialog.
     */
    interface MemberOkDialogListener {
        fun onOkClickListener(dialog: DialogFragment, memberDialogData: MemberDialogData)
    }

    data class MemberDialogData(
        val userId: String,
        val phoneNumber: String,
        val memberName: String,
        val roles: List<Role>
    )
}
