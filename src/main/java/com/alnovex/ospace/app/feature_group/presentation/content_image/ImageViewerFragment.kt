/*
 * Shows one group file's image full-screen on a black, secure window, loading it through the
 * injected Coil ImageLoader. When the view is created, it checks whether the file URL is in the
 * loader's disk cache and asks the view model whether the file is recorded as cached. Only when
 * both checks pass does it load the image without a plan check. Otherwise tryLoadImage asks the
 * view model to verify the group creator's plan for the file size, then either loads the image and
 * adds the size to usage, or shows an error dialog that goes back. onPause passes the file's cache
 * state to the view model, and onDestroyView clears the binding and the secure flag.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import coil.ImageLoader
import coil.request.ImageRequest

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.presentation.BaseFragment
import com.alnovex.ospace.app.core.presentation.dialogs.odialog.ODialog
import com.alnovex.ospace.app.databinding.FragmentImageViewerBinding

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseFragment::class)
class ImageViewerFragment : Hilt_ImageViewerFragment() {

    private var _binding: FragmentImageViewerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    private val args by navArgs<ImageViewerFragmentArgs>()
    private val viewModel by viewModels<ImageViewerViewModel>()

    @Inject
    lateinit var loader: ImageLoader

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentImageViewerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeaderFooterVisibility(false, false)
        setNavigationBarColor(R.color.black)
        setStatusBarColor(R.color.black, true, true)
        setSecureScreen(true)

        // Runs in the view lifecycle scope, so the coroutine is cancelled together with the view
        // it loads into.
        viewLifecycleOwner.lifecycleScope.launch {
            // Check if the file's URL is in the disk cache
            if (isUrlCached()) {
                // The view model's check runs on the IO dispatcher so it stays off the main
                // thread.
                val isAlreadyCached = withContext(Dispatchers.IO) {
                    viewModel.isImageCached(args.currentFile)
                }
                // A disk hit alone is not enough: if the URL is on disk but the view model reports
                // false, the path goes through tryLoadImage and the size is charged again.
                if (isAlreadyCached) loadImage() else tryLoadImage()
            } else {
                tryLoadImage()
            }
        }
    }

    private suspend fun tryLoadImage() {
        // Proceed with the download only if the plan's data usage limit allows it
        val size = args.currentFile.size
        val hasDownloaded =
            viewModel.verifyUserPlanForDownload(args.currentGroup.createdBy, size)
        // When the plan check fails, the early return skips both loading the image and adding to
        // usage.
        if (hasDownloaded.not()) {
            ODialog.build(
                type = ODialog.Type.ERROR,
                title = "Opps!!",
                body = "Data usage reached maximum value for the current plan. Please renew your plan or upgrade it",
                outsideDismiss = false
            ).doOnPositiveAction {
                it.dismiss()
                findNavController().popBackStack()
            }.show(parentFragmentManager, "")
            return
        } else {
            // loadImage only enqueues the request, so usage is added right after enqueueing, not
            // after the image finishes loading.
            loadImage()
            // Add the file's size to the user's data usage
            viewModel.addToUserDataUsage(args.currentGroup.createdBy, size)
        }
    }

    private fun loadImage() {
        binding.ivImage.apply {
            val spinner = CircularProgressDrawable(requireContext()).apply {
                setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.mainAppColor))
                strokeWidth = 5f
                centerRadius = 30f
                start()
            }
            val request = ImageRequest.Builder(context)
                .data(args.currentFile.url)
                .target(this)
                .placeholder(spinner)
                .build()

            // The request is asynchronous; the spinner placeholder stays in ivImage until Coil
            // delivers the image to this view target.
            loader.enqueue(request)
        }
    }

    /**
     * isUrlCached is evaluated at pause time, so it reports whether the image reached the disk
     * cache by then.
     */
    override fun onPause() {
        super.onPause()
        // Save the file together with whether it is in the disk cache
        viewModel.saveCache(
            group = args.currentGroup,
            file = args.currentFile,
            isCached = isUrlCached()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the secure flag set in onViewCreated so that it does not carry over to other
        // screens.
        setSecureScreen(false)
        _binding = null
    }

    private fun isUrlCached(): Boolean {
        val diskCache = loader.diskCache
        // A loader with no disk cache counts as not cached.
        return diskCache?.get(args.currentFile.url) != null
    }
}
