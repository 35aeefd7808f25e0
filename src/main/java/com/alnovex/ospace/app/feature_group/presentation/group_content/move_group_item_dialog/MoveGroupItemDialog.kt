/*
 * Shows a dialog for browsing a group's folders and moving one file to another location. On
 * creation it passes the group and file from its arguments to the view model. After that, every
 * user action goes to the view model's intent channel as an intent. The dialog then renders each
 * state the view model emits. Tapping a folder loads its contents and the move button requests the
 * location change. A successful move posts an "ItemMoved" fragment result and dismisses the
 * dialog. Back presses step out through folders via goBack until it reports true.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.move_group_item_dialog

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
import com.alnovex.ospace.app.databinding.DialogMoveGroupItemBinding
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(DialogFragment::class)
class MoveGroupItemDialog : Hilt_MoveGroupItemDialog() {
    private var _binding: DialogMoveGroupItemBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private val viewModel: MoveGroupItemViewModel by viewModels()

    companion object {
        // The "file" and "group" keys must match the ones onCreate reads back.
        fun newInstance(group: UserGroup, file: File): MoveGroupItemDialog {
            val args = Bundle()
            args.putParcelable("file", file)
            args.putParcelable("group", group)
            val fragment = MoveGroupItemDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertions throw if an argument is missing, so the dialog must be built
        // through newInstance.
        arguments?.let { bundle ->
            val group =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    bundle.getParcelable("group", UserGroup::class.java)!!
                else bundle.getParcelable<UserGroup>("group")!!
            val file =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    bundle.getParcelable("file", File::class.java)!!
                else bundle.getParcelable<File>("file")!!
            viewModel.updateData(group = group, file = file)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogMoveGroupItemBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBackPressButton()
        binding.rvContent.apply {
            adapter = MoveFileListAdapter().apply {
                folderClickListener = { _, folder ->
                    sendIntent(MoveGroupItemIntent.LoadFolders(folder.id))
                }
            }
            // A span count of 1 gives a single-column list.
            layoutManager = GridLayoutManager(requireContext(), 1)
            itemAnimator = DefaultItemAnimator()
        }
        binding.btnMove.setOnClickListener {
            sendIntent(MoveGroupItemIntent.ChangeItemLocation)
        }
        // Must run after the adapter is assigned above, because subscribeObservers casts it.
        subscribeObservers()
        // Requests the initial listing using LoadFolders' default argument.
        sendIntent(MoveGroupItemIntent.LoadFolders())
    }

    private fun subscribeObservers() {
        val adapter = binding.rvContent.adapter as MoveFileListAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops the handling of a state as soon as a newer one arrives.
            viewModel.state.collectLatest {
                when (it) {
                    MoveGroupItemState.LoadingFolders -> {}

                    MoveGroupItemState.Idle -> {}
                    is MoveGroupItemState.Folders -> {
                        adapter.update(it.folders)
                        showEmptyView(adapter.isEmpty())
                    }

                    MoveGroupItemState.ChangingItemLocation -> {}

                    MoveGroupItemState.ItemLocationChanged -> {
                        // The empty bundle only signals, under the "ItemMoved" key, that a move
                        // happened.
                        setFragmentResult("ItemMoved", bundleOf())
                        dismiss()
                    }

                    MoveGroupItemState.ItemLocationNotChanged -> {
                        OToast.makeText(requireContext(), "File is already here", 0, 5)
                            .show()
                    }

                    is MoveGroupItemState.Error -> {
                        OToast.makeText(
                            requireContext(),
                            it.message,
                            0, 3
                        ).show()
                    }
                }
            }
        }
    }

    private fun sendIntent(intent: MoveGroupItemIntent) {
        // Sends run in the view's lifecycle scope, so a send that is still suspended is cancelled
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.intent.send(intent) }
    }

    private fun initBackPressButton() {
        (dialog as ComponentDialog).onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // goBack() returns true once the root level is reached
            if (viewModel.goBack()) {
                // Removing the callback first stops it from intercepting back presses once the
                // dialog is closing.
                remove()
                dismiss()
            }
        }
        binding.btnBack.setOnClickListener {
            // The same goBack rule as the system back press applies here. No callback removal is
            // needed, because dismissing destroys the view and the lifecycle-bound callback goes
            // with it.
            if (viewModel.goBack())
                dismiss()
        }
    }

    fun showEmptyView(show: Boolean) {
        // GONE removes the empty view from layout instead of leaving blank space.
        binding.llEmptyListView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so clearing the binding releases the destroyed view
        // hierarchy.
        _binding = null
    }
}
