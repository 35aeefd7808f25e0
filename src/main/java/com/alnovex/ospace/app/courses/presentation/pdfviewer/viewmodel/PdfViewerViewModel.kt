/*
 * Shows a course PDF as a list of page images by opening a cached copy or downloading one and then
 * rasterising every page. On creation, the view model checks the "documents" cache under a key
 * built from the storage file id. On a cache miss it fetches the file configurations, then the
 * download details, then streams download progress into the state. readPdf is the one place that
 * turns a file into the Downloaded state, and it also fetches the enrollment to build the
 * watermark. The screen only reads uiState, which goes from Downloading to either Downloaded or
 * Error.
 */
package com.alnovex.ospace.app.courses.presentation.pdfviewer.viewmodel

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.alnovex.ospace.app.BuildConfig
import com.google.firebase.firestore.FirebaseFirestore
import com.alnovex.ospace.app.common.domain.models.DeviceType
import com.alnovex.ospace.app.common.domain.repositories.CacheDownloader
import com.alnovex.ospace.app.common.domain.usecases.GetPlanStateFlowUseCase
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.isError
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.requests.GetFileUrlRequest
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.usecases.content.GetFileConfigurationsUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.GetEnrollmentFlowUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.SaveFileViewUseCase
import com.alnovex.ospace.app.courses.presentation.pdfviewer.navigation.PdfViewerRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

@HiltViewModel
class PdfViewerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val cacheDownloader: CacheDownloader,
    private val getPlanStateFlowUseCase: GetPlanStateFlowUseCase,
    private val getEnrollmentFlowUseCase: GetEnrollmentFlowUseCase,
    private val saveFileViewUseCase: SaveFileViewUseCase,
    private val getFileConfigurationsUseCase: GetFileConfigurationsUseCase,
    private val fileRepository: CourseFileRepository,
    private val database: FirebaseFirestore
): ViewModel() {
    /**
     * Route arguments decoded from the saved state; storageFileId picks the cached or downloaded
     * file, while courseId and fileId are used for the configurations and the enrollment.
     */
    val args = savedStateHandle.toRoute<PdfViewerRoute>()
    /**
     * The screen sees progress 0 until the first download status or the rendered result arrives.
     */
    private val _uiState = MutableStateFlow<PdfViewerState>(PdfViewerState.Downloading(0))
    val uiState: StateFlow<PdfViewerState> = _uiState.asStateFlow()

    init {
        // The same key is passed as fileName to download, so a file saved by that download is
        // found by this cache check next time.
        val key = "${args.storageFileId}.pdf"
        // A cache hit skips the configuration and download-details calls entirely.
        if (cacheDownloader.isCached("documents", key)) {
            val file = cacheDownloader.get("documents", key)
            viewModelScope.launch {
                // If get returns null despite isCached, nothing is published and the state stays
                // at Downloading(0).
                if (file != null) readPdf(file)
            }
        }
        else {
            viewModelScope.launch {
                // Only the failure of this call is checked; on failure the launch stops before any
                // download request is made.
                val fileConfigResult = getFileConfigurationsUseCase(args.courseId, args.fileId)
                if (fileConfigResult.isError()) {
                    _uiState.update {
                        PdfViewerState.Error(
                            message = UiText.DynamicString("Couldn't get file configs")
                        )
                    }
                    return@launch
                }
                // Asks for download details for this storage id on the Android device type; the
                // success value supplies downloadUrl.
                val setupResult = fileRepository.getFileDownloadDetails(
                    request = GetFileUrlRequest(
                        storageFileId = args.storageFileId,
                        deviceType = DeviceType.Android
                    )
                )
                when (setupResult) {
                    is Either.Error -> _uiState.update {
                        PdfViewerState.Error(
                            message = UiText.DynamicString("Couldn't reach the file")
                        )
                    }
                    is Either.Success -> {
                        // The emulator reaches the host loopback through 10.0.2.2; BuildConfig.DOWNLOAD_HOST
                        // gives the host that replaces 127.0.0.1
                        val url = setupResult.value.downloadUrl.replace("127.0.0.1", BuildConfig.DOWNLOAD_HOST)
                        cacheDownloader.download(
                            dirName = "documents",
                            fileName = key,
                            url = url,
                        ).collectLatest { status ->
                            when (status) {
                                is CacheDownloader.Status.Downloaded -> {
                                    readPdf(status.file)
                                }
                                is CacheDownloader.Status.Downloading -> {
                                    _uiState.update { PdfViewerState.Downloading(status.progress) }
                                }
                                is CacheDownloader.Status.Error -> {
                                    // DownloadError is the only error case handled here, and its
                                    // reasonMessage is shown as is.
                                    when (val error = status.error) {
                                        is CacheDownloader.Error.DownloadError -> _uiState.update {
                                            PdfViewerState.Error(
                                                message = UiText.DynamicString(error.error.reasonMessage)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }
    /**
     * Opens the file read-only, renders every page into bitmaps off the main thread, then
     * publishes Downloaded with the page images, the file Uri and the watermark.
     */
    private suspend fun readPdf(pdfFile: File) {
        withContext(Dispatchers.IO) {
            val pages = mutableListOf<ImageBitmap>()
            // A corrupt or unreadable file that cannot be opened publishes an Error state and
            // stops here.
            var fileDescriptor: ParcelFileDescriptor? = null
            val pdfRenderer = try {
                fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
                PdfRenderer(fileDescriptor)
            } catch (e: Exception) {
                e.printStackTrace()
                // Once constructed, PdfRenderer owns the descriptor and closes it with itself, so
                // the descriptor is closed by hand only when the constructor failed.
                try { fileDescriptor?.close() } catch (_: Exception) { }
                _uiState.update {
                    PdfViewerState.Error(
                        message = UiText.DynamicString("Couldn't open the file")
                    )
                }
                return@withContext
            }

            try {
                // A document with zero pages skips the loop and yields an empty image list.
                for (i in 0 until pdfRenderer.pageCount) {
                    val page = pdfRenderer.openPage(i)

                    // Bitmap size
                    val density = 2f // Higher scale = better resolution
                    // The bitmap is sized as page points times 2. For example, a 612x792 page
                    // gives a 1224x1584 ARGB_8888 bitmap of about 7.8 MB, and every page's bitmap
                    // is kept in memory at once.
                    val bitmap = Bitmap.createBitmap(
                        (page.width * density).toInt(),
                        (page.height * density).toInt(),
                        Bitmap.Config.ARGB_8888
                    )

                    try {
                        // If a single page fails to render, it is left out of the list, and the
                        // remaining pages keep their order.
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

                        // Convert and Save
                        pages.add(bitmap.asImageBitmap())

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }  finally {
                        // PdfRenderer allows one open page at a time, so each page must be closed
                        // before the next openPage call.
                        page.close()
                    }
                }
            }  catch (e: Exception) {
                // An exception from openPage or createBitmap ends the loop, but the pages rendered
                // so far are still published.
                e.printStackTrace()
            } finally {
                // Cleanup
                pdfRenderer.close()
            }
            // Downloaded is set even when no page rendered, leaving an empty list rather than an
            // Error state. The watermark names the participant as the course knows them.
            val enrollment = getEnrollmentFlowUseCase(args.courseId).first()
            _uiState.update {
                PdfViewerState.Downloaded(
                    images = pages,
                    uri = Uri.fromFile(pdfFile),
                    watermark = (enrollment as? Either.Success)?.value?.participant?.inCourseName.orEmpty()
                )
            }
        }
    }
}
