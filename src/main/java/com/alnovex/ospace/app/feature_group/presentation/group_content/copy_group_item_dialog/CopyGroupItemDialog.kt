/*
 * Shows a dialog where the user picks a group and then a folder to copy a file into. The group and
 * file travel in the fragment arguments and are handed to CopyGroupItemViewModel in onCreate. Taps
 * and button presses become CopyGroupItemIntent values sent over the view model's intent channel.
 * The view model's state flow drives the list adapter, the empty view and the toasts. When the
 * state reaches ItemCopied, the dialog posts an "ItemCopied" fragment result and closes.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.copy_group_item_dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.alnovex.ospace.app.core.presentation.dialogs.otoast.OToast
import com.alnovex.ospace.app.databinding.DialogCopyGroupItemBinding
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(DialogFragment::class)
class CopyGroupItemDialog : Hilt_CopyGroupItemDialog() {


    companion object {
        /**
         * Stores the file under "file" and the group under "group", and onCreate reads them back
         * with the same keys, so both sides must change together.
         */
        fun newInstance(group: UserGroup, file: File): CopyGroupItemDialog {
            val args = Bundle().apply {
                putParcelable("file", file)
                putParcelable("group", group)
            }
            return CopyGroupItemDialog().apply { arguments = args }
        }
    }

    private var _binding: DialogCopyGroupItemBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    internal val viewModel: CopyGroupItemViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the view model never receives data. If either parcelable is missing,
        // the !! makes onCreate crash.
        arguments?.let {
            val group: UserGroup
            val file: File
            // From API 33 the class-typed getParcelable overload is used; older devices fall back
            // to the deprecated untyped call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                group = requireArguments().getParcelable(
                    "group", UserGroup::class.java
                )!!
                file = requireArguments().getParcelable(
                    "file", File::class.java
                )!!

            } else {

                @Suppress("DEPRECATION")
                group = requireArguments().getParcelable("group")!!
                @Suppress("DEPRECATION")
                file = requireArguments().getParcelable("file")!!

            }
            viewModel.updateData(group, file)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogCopyGroupItemBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBackPressButton()
        binding.rvContent.apply {
            adapter = CopyItemListAdapter().apply {
                // Marks the adapter as inside a group and sets the view model's current group, and
                // only then sends LoadFolders without a folder id.
                groupClickListener = { view, copyItem ->
                    isInsideGroup = true
                    viewModel.updateCurrentGroup(copyItem)
                    sendIntent(CopyGroupItemIntent.LoadFolders())
                }
                // Sends LoadFolders with the tapped folder's id.
                folderClickListener = { view, copyItem ->
                    sendIntent(CopyGroupItemIntent.LoadFolders(copyItem.id))
                }
            }

        }
        binding.rvContent.apply {
            layoutManager = GridLayoutManager(requireContext(), 1)
            itemAnimator = DefaultItemAnimator()
        }

        binding.btnCopy.apply {
            setOnClickListener {
                sendIntent(CopyGroupItemIntent.CopyItem)
            }
        }

        // Subscribes before the first LoadGroups intent is sent.
        subscribeObservers()

        sendIntent(CopyGroupItemIntent.LoadGroups)
    }

    private fun subscribeObservers() {
        // This cast depends on the adapter assigned above, so this method must run after that
        // assignment.
        val adapter = binding.rvContent.adapter as CopyItemListAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels handling of a state still in progress when a newer one
            // arrives. The loading, idle and copying states leave the UI unchanged.
            viewModel.state.collectLatest {
                when (it) {
                    is CopyGroupItemState.Idle -> Unit
                    CopyGroupItemState.LoadingFolders -> Unit
                    is CopyGroupItemState.Folders -> {
                        adapter.updateFoldersList(it.folders)
                        showEmptyView(adapter.isEmpty())
                    }
                    CopyGroupItemState.LoadingGroups -> Unit
                    is CopyGroupItemState.Groups -> {
                        adapter.updateGroupsList(it.groups)
                        showEmptyView(adapter.isEmpty())
                    }
                    CopyGroupItemState.CopyingItem -> Unit
                    CopyGroupItemState.ItemCopied -> {
                        // Sends an empty bundle, so the listener learns only that the copy
                        // happened.
                        setFragmentResult("ItemCopied", bundleOf())
                        dismiss()
                    }
                    is CopyGroupItemState.Error -> {
                        OToast.makeText(requireContext(), it.message, 0, 3)
                            .show()
                    }
                    CopyGroupItemState.ItemNotCopied -> {
                        OToast.makeText(
                            requireContext(),
                            "File is already here",
                            0,
                            5
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Each intent is sent from its own coroutine because channel send can suspend. The coroutine
     * is scoped to the view lifecycle, so this may only be called while the view exists.
     */
    internal fun sendIntent(intent: CopyGroupItemIntent) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.intent.send(intent)
        }
    }


    /**
     * The system back key and the back button both call goBack, and the dialog closes only when it
     * returns true. The key callback also removes itself before dismissing. The cast requires the
     * dialog to be a ComponentDialog.
     */
    private fun initBackPressButton() {
        (dialog as ComponentDialog).onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            if (viewModel.goBack()) {
                remove()
                dismiss()
            }
        }
        binding.btnBack.setOnClickListener {
            if (viewModel.goBack()) {
                dismiss()
            }
        }
    }

    internal fun showEmptyView(show: Boolean) {
        if (show)
            binding.llEmptyListView.visibility = View.VISIBLE
        else
            binding.llEmptyListView.visibility = View.GONE
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after its view is destroyed.
        _binding = null
    }


}
