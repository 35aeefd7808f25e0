/*
 * Keeps one process-wide instance that holds the system DownloadManager and turns a File into a
 * download request. with must be called before download; the first context passed decides the
 * service, and later contexts are ignored.
 */
package com.alnovex.ospace.app.core.services.download

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.alnovex.ospace.app.feature_group.domain.models.File

/**
 * Single shared wrapper around the system DownloadManager, built lazily with double-checked
 * locking.
 */
class ODownloadManager private constructor(private val downloadManager: DownloadManager) {

    @SuppressLint("ServiceCast")
    companion object {

        /**
         * Volatile, so a thread on the fast path sees a fully published instance written by
         * another thread.
         */
        @Volatile
        private var INSTANCE: ODownloadManager? = null

        fun with(context: Context): ODownloadManager {
            // The second null check inside synchronized stops two threads that both missed the
            // fast path from building two instances.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ODownloadManager(
                    context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                ).also { INSTANCE = it }
            }
        }
    }

    /**
     * Saves to the public Downloads folder as "name.extension"; for name "report" and extension
     * "pdf" that is Downloads/report.pdf.
     */
    fun download(file: File) {

        // enqueue hands the request to the system and returns at once; the system shows progress
        // and a notification that stays after completion, and the MIME type comes from fileType.
        downloadManager.enqueue(
            DownloadManager.Request(Uri.parse(file.url))
                .setTitle(file.name)
                .setDescription("Downloading ${file.name} ... ")
                .setMimeType(file.fileType)
                .setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    "${file.name}.${file.extension}"
                )
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        )
    }
}
