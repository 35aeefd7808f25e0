/*
 * Keeps downloaded files under the app's cache directory at cacheDir/dirName/fileName, and every
 * operation here resolves that same path, so a file written by download is what isCached reports
 * and get and delete act on. The download flow runs on the IO dispatcher and copies the HTTP body
 * straight into the target file. While copying it emits percentage Downloading updates, then
 * finishes with Downloaded or an Error status. Failures other than cancellation become statuses
 * instead of exceptions.
 */
package com.alnovex.ospace.app.common.data.repositories

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.repositories.CacheDownloader
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.cancellation.CancellationException

internal class AndroidCacheDownloader(
    val context: Context,
) : CacheDownloader {
    /**
     * Creates the subdirectory as a side effect even though it only answers whether the file
     * exists.
     */
    override fun isCached(dirName: String, fileName: String): Boolean {
        val dir = File(context.cacheDir, dirName)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, fileName)
        return file.exists()
    }

    override fun download(
        dirName: String,
        fileName: String,
        url: String,
    ): Flow<CacheDownloader.Status> {
        val dir = File(context.cacheDir, dirName)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, fileName)
        // A file already present counts as complete and is returned without touching the network;
        // a download that fails or is cancelled partway deletes its partial file.
        return if (file.exists()) {
            flowOf(CacheDownloader.Status.Downloaded(file))
        } else {
            flow {

                try {

                    // The connection is wrapped for Firebase Performance network tracing; a URL
                    // that does not open an HttpURLConnection fails the cast, and the catch below
                    // turns that into an Error status.
                    val connection =
                        FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection


                    // Both timeouts are in milliseconds, so connecting and each read may block for
                    // up to 10 seconds.
                    connection.connectTimeout = 10_000
                    connection.readTimeout = 10_000
                    connection.requestMethod = "GET"
                    connection.connect()

                    val responseCode = connection.responseCode
                    // Any status other than 200 is an error, including other 2xx codes, and no
                    // file is created in that case.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        emit(
                            CacheDownloader.Status.Error(
                                CacheDownloader.Error.DownloadError(
                                    DataError.NetworkError.ServerError(
                                        "Server returned HTTP ${connection.responseCode} ${connection.responseMessage}",
                                    ),
                                ),
                            ),
                        )
                        return@flow
                    }

                    // This is -1 when the server sends no usable Content-Length, and then no
                    // Downloading updates are emitted.
                    val fileSize = connection.contentLength

                    connection.inputStream.use { input ->
                        FileOutputStream(file).use { output ->
                            val stream = ByteArray(DEFAULT_BUFFER_SIZE)
                            var downloaded = 0L

                            while (true) {
                                val count = input.read(stream)
                                if (count == -1) {
                                    break
                                }
                                downloaded += count
                                output.write(stream, 0, count)
                                // Progress uses Long arithmetic so the multiplication cannot
                                // overflow; for example 50,000 of 200,000 bytes gives 5,000,000 /
                                // 200,000 = 25.
                                if (fileSize > 0) {
                                    emit(
                                        CacheDownloader.Status.Downloading(
                                            progress = ((downloaded * 100) / fileSize).toInt(),
                                        ),
                                    )
                                }
                            }

                            output.flush()
                        }
                    }
                } catch (e: Exception) {
                    file.delete()
                    // Cancellation is rethrown after cleanup so the collector's cancellation goes
                    // on instead of being reported as a download error.
                    if (e is CancellationException) throw e
                    emit(
                        CacheDownloader.Status.Error(
                            CacheDownloader.Error.DownloadError(DataError.NetworkError.fromThrowable(e)),
                        ),
                    )
                    return@flow
                }
                // Reached only after the whole body has been written and both streams closed.
                emit(CacheDownloader.Status.Downloaded(file))
            }.flowOn(Dispatchers.IO)
        }
    }

    /**
     * Returns false when the file is absent; the subdirectory is left in place.
     */
    override fun delete(dirName: String, fileName: String): Boolean {
        val dir = File(context.cacheDir, dirName)
        return File(dir, fileName).delete()
    }

    /**
     * Builds the path without checking that the file exists or creating the directory.
     */
    override fun get(dirName: String, fileName: String): File {
        val dir = File(context.cacheDir, dirName)
        return File(dir, fileName)
    }

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 8 * 1024
    }
}
