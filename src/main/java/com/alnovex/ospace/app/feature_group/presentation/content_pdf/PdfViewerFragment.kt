/*
 * Shows a PDF passed in through navigation arguments on a full-screen black view with
 * secure-screen mode on. The fragment drives its view model only by sending intents over the
 * `userIntent` channel and reacting to the states it emits. On view creation it hands the file and
 * group to the view model and asks it to open the PDF from a `Pdf` folder in the app cache. The
 * state collector then requests a download when the file isn't cached, shows progress, renders the
 * file, or offers a retry. Pausing sends a `SaveCache` intent, and destroying the view turns
 * secure-screen mode off and drops the binding.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_pdf

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.presentation.BaseFragment
import com.alnovex.ospace.app.core.presentation.dialogs.odialog.ODialog
import com.alnovex.ospace.app.databinding.FragmentPdfViewerBinding
import java.io.File
import kotlinx.coroutines.launch

class PdfViewerFragment : BaseFragment() {
    private var _binding: FragmentPdfViewerBinding? = null
    private val viewModel: PdfViewerViewModel by viewModels()
    private val args: PdfViewerFragmentArgs by navArgs()

    /**
     * Throws if read before `onCreateView` or after `onDestroyView` has cleared `_binding`.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPdfViewerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeaderFooterVisibility(false, false)
        setNavigationBarColor(R.color.black)
        setStatusBarColor(R.color.black, true, true)

        setSecureScreen(true)

        // Set before any intent is sent, so the view model holds them when it handles the first
        // `OpenPDF`.
        viewModel.currentFile = args.currentFile
        viewModel.currentGroup = args.currentGroup

        // Retry re-sends `OpenPDF` only when the session reports connectivity; taps while offline
        // do nothing.
        binding.btnRetryDownload.setOnClickListener {
            if (appSession.isConnectedToInternet.value) sendIntent(PdfViewerIntent.OpenPDF(cacheDir))
        }

        subscribeObservers()

        sendIntent(PdfViewerIntent.OpenPDF(cacheDir))
    }

    private fun subscribeObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view lifecycle is at least STARTED and stops for good
            // when the view is destroyed.
            viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    when {
                        // Chains the flow: a failed cache lookup from `OpenPDF` turns into a
                        // `DownloadPDF` into the same cache folder.
                        it == PdfViewerState.PdfNotCached -> {
                            sendIntent(PdfViewerIntent.DownloadPDF(cacheDir))
                        }
                        it is PdfViewerState.Downloading -> {
                            showDownloadErrorView(false)
                            showLoadingView(true)
                            // A progress of 42, for example, shows "Loading 42%".
                            binding.loadingText.text = "Loading ${it.progress}%"
                        }
                        it is PdfViewerState.PdfFile -> {
                            showLoadingView(false)
                            showDownloadErrorView(false)
                            binding.pdfView.apply {
                                visibility = View.VISIBLE
                                fromFile(it.pdfFile)
                                show()
                            }
                        }
                        it == PdfViewerState.DownloadFailed -> {
                            showLoadingView(false)
                            showDownloadErrorView(true)
                        }
                        it == PdfViewerState.NotEnoughDataUsage -> {
                            // The dialog cannot be dismissed by tapping outside; its positive
                            // action closes it and pops this fragment off the back stack.
                            ODialog.build(
                                ODialog.Type.ERROR,
                                "Opps!!",
                                "Data usage reached maximum value for the current plan. Please renew your plan or upgrade it",
                                outsideDismiss = false
                            ).doOnPositiveAction{ it.dismiss(); findNavController().popBackStack() }.show(parentFragmentManager,"")
                        }
                        it is PdfViewerState.Error -> {
                            Log.d("PdfViewer", "subscribeObservers: ${it.message}")
                        }
                        it == PdfViewerState.Idle -> {

                        }
                    }
                }
        }
    }

    private fun showLoadingView(b: Boolean) {
        binding.loadingText.visibility = if (b) View.VISIBLE else View.GONE
    }

    private fun showDownloadErrorView(b: Boolean) {
        binding.apply {
            tvDownloadFailed.visibility = if (b) View.VISIBLE else View.GONE
            btnRetryDownload.visibility = if (b) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sending suspends, so it runs in a coroutine tied to the view lifecycle, and a pending send
     * is cancelled with the view.
     */
    private fun sendIntent(intent: PdfViewerIntent) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.userIntent.send(intent)
        }
    }

    /**
     * Each read builds the folder path and creates the single `Pdf` level if it is absent;
     * `requireContext` throws when the fragment is detached.
     */
    private val cacheDir: File get() = File(requireContext().cacheDir, "Pdf").apply { if (!exists()) mkdir() }

    /**
     * Each pause reports the argument group and file along with the view model's current
     * `isCached` flag.
     */
    override fun onPause() {
        super.onPause()
        sendIntent(
            PdfViewerIntent.SaveCache(
                args.currentGroup,
                args.currentFile,
                viewModel.isCached
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setSecureScreen(false)
        // Releases the view hierarchy; `binding` must not be touched after this point.
        _binding = null
    }
}
