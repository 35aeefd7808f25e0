/*
 * Shows a file's name and info, plus whether it is cached, with the cache status filled in after
 * the view appears. The file travels as a parcelable under the "file" key: newInstance writes it
 * and onViewCreated reads it back. The cache line first shows "File is not cached" in the error
 * color. A coroutine tied to the view lifecycle then queries the injected cache repository on the
 * IO dispatcher and switches to Main. There it shows either the cached time in the success color
 * or the same not-cached text. The coroutine is cancelled when the view lifecycle is destroyed.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.item_info_dialog

import androidx.fragment.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.util.formatted
import com.alnovex.ospace.app.databinding.DialogGroupItemInfoBinding
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.repository.CacheRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(DialogFragment::class)
class GroupItemInfoDialog : Hilt_GroupItemInfoDialog() {
    private var _binding: DialogGroupItemInfoBinding? = null
    private val binding get() = _binding!!

    @Inject lateinit var cacheRepository: CacheRepository

    lateinit var file: File

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogGroupItemInfoBinding.inflate(inflater, container, false)
        // The window background is made transparent so only the layout's own background shows, and
        // the title bar is removed.
        dialog?.apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            file = it.getParcelable("file")!!
        }

        binding.etFileName.setText(file.name)
        binding.etFileInfo.setText(file.info)
        binding.etFileCached.apply {
            // This default stays visible until the lookup returns, so a slow lookup first reads as
            // not cached.
            setText("File is not cached")
            setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color))
        }

        // The repository call runs off the main thread, and the binding is touched only after
        // switching back to Main.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val cachedItem = cacheRepository.getCachedItem(file.id)
            Log.d("CacheRepository", "onViewCreated: $cachedItem")

            withContext(Dispatchers.Main) {
                // A record that exists but has isCached false is shown exactly like a missing
                // record.
                if (cachedItem != null && cachedItem.isCached) {
                    binding.etFileCached.setText(
                        cachedItem.cachedAt.formatted("MMM d, yyyy - hh:mm a")
                    )
                    binding.etFileCached.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.success_color
                        )
                    )
                } else {
                    // Resetting here covers the case where the text was changed after the default
                    // was set.
                    binding.etFileCached.setText("File is not cached")
                    binding.etFileCached.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.error_color
                        )
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * Puts the file in the arguments bundle, not a field, so it outlives fragment recreation.
         * onViewCreated reads it back with the same "file" key.
         */
        fun newInstance(file: File): GroupItemInfoDialog {
            val args = Bundle()
            args.putParcelable("file", file)
            val fragment = GroupItemInfoDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
