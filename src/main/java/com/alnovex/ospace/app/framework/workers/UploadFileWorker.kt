/*
 * Uploads one local file to Firebase Storage as a foreground data-sync job and reports its
 * progress through WorkManager progress data and an ongoing notification that has a cancel action.
 * doWork reads the signed-in user and a JSON request from the input data, builds the storage path,
 * and starts putFile. A progress listener on the running task pushes new progress data and a
 * refreshed notification each time bytes are sent. The uploadTask, isFailed and storageFileId
 * fields carry state from the upload into the finally block. On failure, that block cancels the
 * pending upload through the use case, stops the task, and removes the notification.
 */
package com.alnovex.ospace.app.framework.workers

import android.content.Context
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.UploadTask
import com.google.firebase.storage.storageMetadata
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.MimeType
import com.alnovex.ospace.app.courses.domain.models.requests.UploadFileWorkerRequest
import com.alnovex.ospace.app.courses.domain.usecases.content.CancelUploadUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json

@HiltWorker
class UploadFileWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted private val params: WorkerParameters,
    private val storage: FirebaseStorage,
    private val auth: FirebaseAuth,
    val cancelUploadUseCase: CancelUploadUseCase
) : CoroutineWorker(appContext, params) {
    /**
     * Held in a field so that both the finally block and the progress listener can reach the
     * running task.
     */
    private var uploadTask: UploadTask? = null
    /**
     * Set only in the catch block, and read by finally to decide whether cleanup runs.
     */
    private var isFailed = false
    private var storageFileId: String? = null
    override suspend fun doWork(): Result {
        Log.d(TAG, "doWork: Starting upload")
        val uid = auth.currentUser?.uid
        // With no signed-in user, the worker fails before it shows any notification or progress,
        // and nothing needs cleaning up.
        if (uid == null) return Result.failure()
        val uploadFileRequestJson =
            params.inputData.getString(FILE_UPLOAD_REQUEST) ?: return Result.failure()
        val uploadFileRequest = Json.decodeFromString<UploadFileWorkerRequest>(
            uploadFileRequestJson
        )
        Log.d(TAG, "doWork: Request: $uploadFileRequest")
        // Stored before the upload starts so the finally block can pass it to cancelUploadUseCase.
        storageFileId = uploadFileRequest.storageFileId
        val file =
            Uri.parse(uploadFileRequest.fileUri)
        // The first extension listed for the content type is appended directly after "original",
        // so any separator must come from that extension string; first() throws if the list is
        // empty.
        val fileExtension = MimeType.getMimeTypeType(
            uploadFileRequest.fileContentType
        ).extensions.first()
        val storageRef = storage
            .reference
            .child(
                "${uploadFileRequest.instructorId}/${uploadFileRequest.storageFileId}/original${fileExtension}"
            )
        val uploadProgressData = Data
            .Builder()
            .put(FILE_UPLOAD_PROGRESS, 0.0)
            .build()
        // Publishes 0.0 before the upload begins, so observers see a starting value before the
        // first listener callback.
        setProgress(uploadProgressData)
        val notification = startUploadNotification(
            fileName = uploadFileRequest.fileName,
        )
        // Promotes the worker to a foreground service before the long transfer starts.
        setForeground(notification)
        uploadTask = storageRef.putFile(
            file,
            storageMetadata {
                this.setContentType(uploadFileRequest.fileContentType)
                // Lets caches keep the file for 604800 seconds, which is 7 × 24 × 3600, or seven
                // days.
                this.setCacheControl("public, max-age=604800")
                this.setCustomMetadata("creatorId", uid)
            }
        )
        uploadTask?.addOnProgressListener {
            // For example, 512 of 2048 bytes gives 25.0. A total of 0 gives 0/0 = NaN, and
            // NaN.toInt() is 0.
            val progress = (it.bytesTransferred.toDouble() / it.totalByteCount) * 100.0
            val progressData = Data
                .Builder()
                .put(FILE_UPLOAD_PROGRESS, progress)
                .build()
            // Uses the Async variants because the listener callback is not a suspending context.
            setProgressAsync(
                progressData
            )
            setForegroundAsync(
                updateNotificationProgress(
                    fileName = uploadFileRequest.fileName,
                    progress = progress.toInt()
                )
            )
        }
        try {
            return withContext(Dispatchers.IO) {
                // Suspends until the upload ends; an upload error or a worker cancellation throws
                // here and is handled by the catch.
                uploadTask?.await()
                return@withContext Result.success()
            }
        } catch (error: Exception) {
            isFailed = true
            Log.e(TAG, "doWork: Error: ${error.message}", error)
            return Result.failure()
        } finally {
            // On failure, drop the pending upload and stop the running task
            if (isFailed) {
                // NonCancellable lets the suspending cleanup run even when the worker's coroutine
                // was cancelled, since a suspending call would otherwise throw immediately.
                withContext(NonCancellable) {
                    storageFileId?.let { cancelUploadUseCase(it) }
                    uploadTask?.cancel()
                }
                NotificationManagerCompat
                    .from(applicationContext)
                    .cancel(currentNotificationId)
            }
        }
    }

    /**
     * Derived from the work id so the start notification, every progress update and the final
     * cancel all target the same notification.
     */
    private val currentNotificationId = this.id.hashCode()

    private fun getUploadNotification(): NotificationCompat.Builder {
        // The Cancel button cancels this work by id, which makes the awaited upload throw and
        // triggers the failure cleanup.
        val intent = WorkManager
            .getInstance(applicationContext)
            .createCancelPendingIntent(this.id)
        // setOnlyAlertOnce keeps the frequent progress refreshes from sounding or vibrating again
        // after the first alert.
        return NotificationCompat
            .Builder(
                applicationContext,
                "file_upload_channel"
            )
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setGroup("upload_notification_group")
            .addAction(
                android.R.drawable.ic_delete,
                "Cancel",
                intent
            )
    }

    /**
     * Shows an indeterminate bar labelled 0% until the first progress callback arrives.
     */
    private fun startUploadNotification(
        fileName: String,
    ): ForegroundInfo =
        getUploadNotification()
            .setContentTitle("Uploading $fileName")
            .setContentText("0%")
            .setProgress(
                100,
                0,
                true
            )
            .setSmallIcon(R.drawable.ic_notification)
            .run {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                //the foreground service type can only be passed from API 29 on
                    ForegroundInfo(
                        currentNotificationId,
                        this.build(),
                        FOREGROUND_SERVICE_TYPE_DATA_SYNC
                    )
                else ForegroundInfo(
                    currentNotificationId,
                    this.build()
                )
            }

    /**
     * Rebuilds the whole notification with a determinate bar scaled to 100, so progress is the
     * whole-number percent.
     */
    private fun updateNotificationProgress(
        fileName: String,
        progress: Int,
    ): ForegroundInfo =
        getUploadNotification()
            .setContentTitle("Uploading $fileName")
            .setContentText("$progress%")
            .setProgress(
                100,
                progress,
                false
            )
            .run {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    //the foreground service type can only be passed from API 29 on
                    ForegroundInfo(
                        currentNotificationId,
                        this.build(),
                        FOREGROUND_SERVICE_TYPE_DATA_SYNC
                    )
                else ForegroundInfo(
                    currentNotificationId,
                    this.build()
                )
            }

    companion object {
        private const val TAG = "UploadFileWorker"
        /**
         * Key for the Double percentage, from 0 to 100, that observers read from the work's
         * progress data.
         */
        const val FILE_UPLOAD_PROGRESS = "FILE_UPLOAD_PROGRESS"
        /**
         * Key for the JSON-encoded UploadFileWorkerRequest in the input data; if it is missing,
         * doWork fails at once.
         */
        const val FILE_UPLOAD_REQUEST = "FILE_UPLOAD_REQUEST"
    }
}
