/*
 * Uploads one file described by a JSON UploadRequest in the input data, running as foreground work
 * with a progress notification. It checksums the file's content and asks GroupContentRepository
 * for an existing storage file with that checksum and owner. If none is found, it uploads the file
 * to Firebase Storage; otherwise it reuses the stored record with its reference count raised by
 * one. It then records the file, adds its size to the owner's space usage and tells UploadManager,
 * keyed by the file URI, when the upload starts and finishes. All notifications share one id so
 * each replaces the last.
 */
package com.alnovex.ospace.app.core.services.upload

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.UploadTask
import com.google.firebase.storage.ktx.storage
import com.google.gson.Gson
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.domain.repository.AppRepository
import com.alnovex.ospace.app.core.util.getFileChecksum
import com.alnovex.ospace.app.core.util.randomId
import com.alnovex.ospace.app.feature_group.data.remote.StorageFile
import com.alnovex.ospace.app.feature_group.domain.models.UploadRequest
import com.alnovex.ospace.app.feature_group.domain.repository.GroupContentRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

@HiltWorker
class UploadWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted private val params: WorkerParameters,
    private val appRepository: AppRepository,
    private val groupContentRepository: GroupContentRepository,
) : CoroutineWorker(appContext, params) {

    companion object {
        const val FILE_UPLOAD_REQUEST = "FILE_UPLOAD_REQUEST"
        const val FILE_UPLOAD_ITEM_ID = "FILE_UPLOAD_ITEM_ID"
        private val gson = Gson()
        private val storage = Firebase.storage
        /**
         * Read and incremented once per worker construction, so the first worker gets id 0, the
         * next 1, and so on.
         */
        var NOTIFICATION_ID = 0
        private const val TAG = "UploadWorker"
    }

    /**
     * Only set when a new upload is started; the uploadTask getter throws if read before that
     * assignment.
     */
    private var _uploadTask: UploadTask? = null
    private val uploadTask get() = _uploadTask!!

    /**
     * Fixed at construction and passed to every ForegroundInfo this worker builds, so start,
     * progress and completion notifications replace one another.
     */
    val currentNotificationId = NOTIFICATION_ID++


    override suspend fun doWork(): Result {
        try {
            // Reading the content URI and computing the checksum both block, so the whole job runs
            // on the IO dispatcher.
            return withContext(Dispatchers.IO) {
                val uploadRequest = gson.fromJson(
                    params.inputData.getString(FILE_UPLOAD_REQUEST),
                    UploadRequest::class.java
                )


                val notification = startUploadNotification(uploadRequest.fileName)

                // The indeterminate notification is shown before the file is opened, so it is
                // already visible while the checksum is computed.
                setForeground(notification)

                val fileUri: Uri = Uri.parse(uploadRequest.fileUri)

                val fileInputStream = appContext.contentResolver.openInputStream(fileUri)
                // If the resolver gives no stream, the worker fails before any lookup, upload or
                // usage change.
                val checkSum = fileInputStream?.let { getFileChecksum(it) } ?: return@withContext Result.failure()

                // The object name is the owner id plus a fresh random id, so every new upload gets
                // its own path.
                val storageFileRef="${uploadRequest.groupOwnerId}/${String.randomId()}"

                // A file with the same checksum is reused instead of being uploaded again
                val storageFile = groupContentRepository.getStorageFile(uploadRequest.groupOwnerId,checkSum).let {
                    if(it==null){
                        _uploadTask = storage.reference.child(storageFileRef).putFile(fileUri)
                        UploadManager.newUpload(uploadRequest.fileUri, uploadRequest, uploadTask)
                        // Progress is a percentage of bytes sent: 512 of 2048 bytes gives 25.0,
                        // shown as 25%.
                        val uploadSnapshot = uploadTask.addOnProgressListener { taskSnapshot ->
                            val progress =
                                (taskSnapshot.bytesTransferred * 100.0) / taskSnapshot.totalByteCount
                            Log.d(TAG, "doWork: Upload progress= $progress%")
                            setForegroundAsync(
                                updateNotificationProgress(
                                    uploadRequest.fileName,
                                    progress.toInt()
                                )
                            )
                        }.await()

                        // The size is taken from the uploaded object's metadata, not from the
                        // local file.
                        val fileSize = uploadSnapshot.metadata!!.sizeBytes
                        val downloadUrl = uploadSnapshot.storage.downloadUrl.await().toString()
                        return@let StorageFile(
                            storage_id = uploadRequest.groupOwnerId,
                            file_type = uploadRequest.fileType,
                            url = downloadUrl,
                            size = fileSize,
                            hash = checkSum,
                            references_count = 1
                        )
                    }else{
                        // The existing URL, size and hash are kept; no upload task exists, so
                        // UploadManager receives null.
                        val storageFile = it.copy(references_count = it.references_count+1)
                        UploadManager.newUpload(uploadRequest.fileUri, uploadRequest,null)
                        return@let storageFile
                    }
                }


                val resource = groupContentRepository.addFile(uploadRequest, storageFile)
                // Usage grows by the stored file's size on both paths, including when an existing
                // file is reused.
                appRepository.addToUserSpaceUsage(
                    userId = uploadRequest.groupOwnerId,
                    fileSize = storageFile.size
                )

                // Swaps the progress notification for the completion one, then waits 1.5 seconds
                // before reporting the finish.
                setForeground(stopUploadNotification(uploadRequest.fileName))
                delay(1500)

                UploadManager.finishUpload(uploadRequest.fileUri, resource.data)

                // The output carries the file URI, the same key that was given to UploadManager.
                return@withContext Result.success(workDataOf(
                    FILE_UPLOAD_ITEM_ID to uploadRequest.fileUri
                ))
            }
        }catch (e :CancellationException){
            // java.util.concurrent.CancellationException is what coroutine cancellation throws, so
            // cancelling the work also cancels any running Firebase upload.
            _uploadTask?.cancel()
            return Result.failure()
        }
    }



    /**
     * The Cancel action fires WorkManager's cancel intent for this worker's id, which ends up in
     * the cancellation branch of doWork.
     */
    private fun getUploadNotification(): NotificationCompat.Builder {
        val cancelIntent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(id)

        return NotificationCompat.Builder(applicationContext, "UploadServiceChannel")
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setGroup("upload_notification_group")
            .addAction(
                android.R.drawable.ic_delete,
                "Cancel",
                cancelIntent

            )
    }

    private fun startUploadNotification(fileName: String): ForegroundInfo {

        val notification = getUploadNotification()
            .setContentTitle("Uploading $fileName")
            .setContentText("0%")
            .setProgress(100, 0, true)
            .build()

        return ForegroundInfo(currentNotificationId, notification)
    }

    /**
     * Called from the progress listener through setForegroundAsync, once per progress event.
     */
    fun updateNotificationProgress(fileName: String, progress: Int): ForegroundInfo {
        val notification = getUploadNotification()
            .setContentTitle("Uploading $fileName")
            .setProgress(100, progress, false)
            .setContentText("$progress%")
            .build()

        return ForegroundInfo(currentNotificationId, notification)

    }

    private fun stopUploadNotification(fileName: String): ForegroundInfo {
        // Built without the Cancel action, in a separate group, and auto-cancels when tapped,
        // since nothing is left to cancel.
        val notification = NotificationCompat.Builder(applicationContext, "UploadServiceChannel")
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setGroup("upload_notification_group_finished")
            .setContentTitle("Upload complete")
            .setContentText(fileName)
            .setOnlyAlertOnce(false)
            .setAutoCancel(true)
            .build()
        return ForegroundInfo(currentNotificationId,notification)
    }
}
