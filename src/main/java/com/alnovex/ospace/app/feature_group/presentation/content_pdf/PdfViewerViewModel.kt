/*
 * Runs the PDF viewer screen. The UI sends intents into an unbounded channel, a single collector
 * started in init dispatches them, and each outcome is published as a PdfViewerState through a
 * StateFlow. Opening looks for a cached copy in the given directory. Downloading first checks the
 * group creator's data plan and charges it, then streams the file over HTTP and reports progress.
 * Saving records the cache flag through the cache repository. currentFile and currentGroup are
 * lateinit and must be assigned before OpenPDF or DownloadPDF is sent, or reading them throws.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_pdf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.alnovex.ospace.app.core.domain.repository.AppRepository
import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import com.alnovex.ospace.app.feature_group.domain.repository.CacheRepository
import java.io.FileOutputStream
import java.io.File as JFile
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import okhttp3.OkHttpClient
import okhttp3.Request

@HiltViewModel
class PdfViewerViewModel @Inject constructor(
    private val appRepository: AppRepository,
    private val cacheRepository: CacheRepository
) : ViewModel() {
    /**
     * With UNLIMITED capacity, send never suspends; intents wait in arrival order until the
     * collector takes them.
     */
    val userIntent = Channel<PdfViewerIntent>(Channel.UNLIMITED)
    private val _state = MutableStateFlow<PdfViewerState>(PdfViewerState.Idle)
    val state: StateFlow<PdfViewerState> = _state
    /**
     * Set to true after a successful open or download, and no code here sets it back to false.
     */
    var isCached: Boolean = false

    lateinit var currentFile: File
    lateinit var currentGroup: UserGroup

    init {
        handleIntent()
    }

    private fun handleIntent() {
        viewModelScope.launch {
            // consumeAsFlow allows only one collector. openPdf runs inline, but downloadPdf and
            // saveCache launch their own coroutines, so a later intent can be handled before an
            // earlier download finishes.
            userIntent.consumeAsFlow().collect {
                when (it) {
                    is PdfViewerIntent.OpenPDF -> {
                        openPdf(it.pdfDir)
                    }

                    is PdfViewerIntent.DownloadPDF -> {
                        downloadPdf(it.pdfDir)
                    }

                    is PdfViewerIntent.SaveCache -> {
                        saveCache(it.group, it.file, it.isCached)
                    }
                }
            }
        }
    }

    private fun openPdf(pdfDir: JFile) {
        // Cached files are named by the file's id; for example, id 42 maps to 42.pdf inside
        // pdfDir.
        val file = JFile(pdfDir, "${currentFile.id}.pdf")

        if (!file.exists()) {
            _state.value = PdfViewerState.PdfNotCached
            return
        }

        // A size mismatch means a partial or stale download
        if (file.length() != currentFile.size) {
            // The stale file is deleted so that the next download begins from a fresh file.
            file.delete()
            _state.value = PdfViewerState.PdfNotCached
            return
        }


        _state.value = PdfViewerState.PdfFile(file)

        isCached = true
    }

    private fun downloadPdf(pdfDir: JFile) {
        viewModelScope.launch {
            // The check and the charge are two separate repository calls, made in that order
            // before any bytes are fetched.
            val isEnoughDataUsage =
                appRepository.verifyUserPlanForDataUsage(currentGroup.createdBy, currentFile.size)

            if (!isEnoughDataUsage) {
                _state.value = PdfViewerState.NotEnoughDataUsage
                return@launch
            }

            appRepository.addToUserDataUsage(currentGroup.createdBy, currentFile.size)

            downloadFile(pdfDir, currentFile.url)
        }
    }

    private suspend fun downloadFile(pdfDir: JFile, url: String) {
        val jFile = JFile(pdfDir, "${currentFile.id}.pdf")
        // createNewFile returns false if the file already exists, and the FileOutputStream opened
        // below truncates it in either case.
        jFile.createNewFile()

        withContext(Dispatchers.IO) {
            val okHttpClient = OkHttpClient()
            val request = Request.Builder().url(url).get().build()
            val call = okHttpClient.newCall(request)
            val result = runCatching {
                // execute blocks until a response arrives, which is why this block runs on
                // Dispatchers.IO.
                val response = FirebasePerfOkHttpClient.execute(call)
                // Any other status throws, so the block ends as DownloadFailed.
                if (response.code != 200 && response.code != 201) error("HTTP ${response.code}")

                // A null body ends the block as a success without writing the file or changing
                // state.
                val body = response.body ?: return@runCatching
                val stream = body.byteStream()
                stream?.use { inputStream ->
                    val byteArray = ByteArray(4 * 1024)
                    val totalLength = response.body?.contentLength()
                    var totalRead = 0L

                    val outputStream = FileOutputStream(jFile)
                    while (true) {
                        val nRead = inputStream.read(byteArray)
                        if (nRead == -1) {
                            break
                        }

                        outputStream.write(byteArray, 0, nRead)

                        totalRead += nRead
                        // For example, with 8192 of 16384 bytes read, progress is 50.0 and the
                        // state shows 50.
                        val progress = (totalRead.toDouble() / totalLength!!) * 100
                        // Each 4 KiB chunk posts a Downloading state on the Main dispatcher.
                        withContext(Dispatchers.Main) {
                            _state.value = PdfViewerState.Downloading(progress.toInt())
                        }
                    }

                    outputStream.flush()
                    outputStream.close()
                    withContext(Dispatchers.Main) {
                        _state.value = PdfViewerState.PdfFile(jFile)
                    }
                }
            }

            // Any exception thrown inside runCatching ends up here, including the error for an
            // unexpected HTTP status.
            if (result.isFailure) {
                _state.value = PdfViewerState.DownloadFailed
            }

            if (result.isSuccess) {
                isCached = true
            }

            result
        }
    }

    /**
     * Runs on IO, and cachedLength is taken from the file's declared size rather than from the
     * bytes on disk.
     */
    private fun saveCache(group: UserGroup, file: File, isCached: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            cacheRepository.saveCacheItem(
                group = group,
                file = file,
                isCached = isCached,
                cachedLength = file.size
            )
        }
    }
}
