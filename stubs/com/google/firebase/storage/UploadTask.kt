// Part of the in-memory stand-in for the Firebase client (replaces firebase-storage): an upload
// running on a background thread. It reads the source, "sends" it in 256 KiB chunks reporting
// progress to its listeners on the main thread, can be cancelled between chunks, and stores the
// object when done. It is a Task, so await() works on it.
package com.google.firebase.storage

import android.app.Activity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.StandIn
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** A storage operation that runs as a Task (UploadTask). */
abstract class StorageTask<ResultT> internal constructor() : Task<ResultT>()

fun interface OnProgressListener<ProgressT> {
    fun onProgress(snapshot: ProgressT)
}

/**
 * Unlike the Firebase UploadTask, this stub has no pause(), resume(), getSnapshot(), isPaused(),
 * isInProgress() or addOnPausedListener(), so a caller can only listen to it or cancel it.
 */
class UploadTask internal constructor(
    private val reference: StorageReference,
    private val source: () -> InputStream,
    private val requested: StorageMetadata?,
) : StorageTask<UploadTask.TaskSnapshot>() {

    /**
     * The Firebase snapshot also gives the upload session URI, its task and its error; this stub's
     * snapshot carries only these four values.
     */
    class TaskSnapshot internal constructor(
        val storage: StorageReference,
        val bytesTransferred: Long,
        val totalByteCount: Long,
        val metadata: StorageMetadata?,
    )

    // The outcome: a snapshot when stored, null when canceled. The Task the caller sees follows it
    // at once, on the completing thread (a token-canceled source would complete on the main thread).
    private val completion = TaskCompletionSource<TaskSnapshot?>()
    private val task: Task<TaskSnapshot> = completion.task.continueWithTask(StandIn.direct) { outcome ->
        val failure = outcome.exception
        when {
            failure != null -> Tasks.forException(failure)
            outcome.result == null -> Tasks.forCanceled()
            else -> Tasks.forResult(outcome.result)
        }
    }
    private val progressListeners = CopyOnWriteArrayList<Pair<Executor, OnProgressListener<in TaskSnapshot>>>()

    @Volatile
    private var canceled = false

    @Volatile
    private var lastProgress: TaskSnapshot? = null

    /**
     * Called on the main thread after each chunk sent; a listener added after the upload has
     * started first gets the progress so far.
     */
    fun addOnProgressListener(listener: OnProgressListener<in TaskSnapshot>): UploadTask =
        addOnProgressListener(StandIn.mainThread, listener)

    fun addOnProgressListener(executor: Executor, listener: OnProgressListener<in TaskSnapshot>): UploadTask {
        progressListeners += executor to listener
        lastProgress?.let { snapshot -> executor.execute { listener.onProgress(snapshot) } }
        return this
    }

    /** Stops the upload before its next chunk; the Task ends canceled. False when it already ended. */
    fun cancel(): Boolean {
        if (task.isComplete) return false
        canceled = true
        return completion.trySetResult(null)
    }

    internal fun start() {
        running += this
        uploads.execute {
            try {
                val bytes = source().use { it.readBytes() }
                val total = bytes.size.toLong()
                var sent = 0L
                while (sent < total || total == 0L) {
                    if (canceled) return@execute
                    sent = minOf(total, sent + CHUNK)
                    val snapshot = TaskSnapshot(reference, sent, total, null)
                    lastProgress = snapshot
                    progressListeners.forEach { (executor, listener) -> executor.execute { listener.onProgress(snapshot) } }
                    if (FirebaseStorage.chunkDelayMillis > 0) Thread.sleep(FirebaseStorage.chunkDelayMillis)
                    if (total == 0L) break
                }
                if (canceled) return@execute
                val metadata = reference.store(bytes, requested)
                completion.trySetResult(TaskSnapshot(reference, total, total, metadata))
            } catch (e: Exception) {
                completion.trySetException(
                    e as? StorageException ?: StorageException("Upload to ${reference.path} failed: $e", StorageException.ERROR_UNKNOWN)
                )
            } finally {
                running -= this
            }
        }
    }

    // ---- Task, delegated to the completion source's task ----

    override fun isComplete() = task.isComplete
    override fun isSuccessful() = task.isSuccessful
    override fun isCanceled() = task.isCanceled
    override fun getResult(): TaskSnapshot = task.result
    override fun <X : Throwable> getResult(exceptionType: Class<X>): TaskSnapshot = task.getResult(exceptionType)
    override fun getException(): Exception? = task.exception

    override fun addOnSuccessListener(listener: OnSuccessListener<in TaskSnapshot>): Task<TaskSnapshot> =
        task.addOnSuccessListener(listener)
    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in TaskSnapshot>): Task<TaskSnapshot> =
        task.addOnSuccessListener(executor, listener)
    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in TaskSnapshot>): Task<TaskSnapshot> =
        task.addOnSuccessListener(activity, listener)
    override fun addOnFailureListener(listener: OnFailureListener): Task<TaskSnapshot> = task.addOnFailureListener(listener)
    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener): Task<TaskSnapshot> =
        task.addOnFailureListener(executor, listener)
    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener): Task<TaskSnapshot> =
        task.addOnFailureListener(activity, listener)
    override fun addOnCompleteListener(listener: OnCompleteListener<TaskSnapshot>): Task<TaskSnapshot> =
        task.addOnCompleteListener(listener)
    override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TaskSnapshot>): Task<TaskSnapshot> =
        task.addOnCompleteListener(executor, listener)
    override fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<TaskSnapshot>): Task<TaskSnapshot> =
        task.addOnCompleteListener(activity, listener)
    override fun addOnCanceledListener(listener: OnCanceledListener): Task<TaskSnapshot> = task.addOnCanceledListener(listener)
    override fun addOnCanceledListener(executor: Executor, listener: OnCanceledListener): Task<TaskSnapshot> =
        task.addOnCanceledListener(executor, listener)
    override fun addOnCanceledListener(activity: Activity, listener: OnCanceledListener): Task<TaskSnapshot> =
        task.addOnCanceledListener(activity, listener)
    override fun <R> continueWith(continuation: Continuation<TaskSnapshot, R>): Task<R> = task.continueWith(continuation)
    override fun <R> continueWith(executor: Executor, continuation: Continuation<TaskSnapshot, R>): Task<R> =
        task.continueWith(executor, continuation)
    override fun <R> continueWithTask(continuation: Continuation<TaskSnapshot, Task<R>>): Task<R> =
        task.continueWithTask(continuation)
    override fun <R> continueWithTask(executor: Executor, continuation: Continuation<TaskSnapshot, Task<R>>): Task<R> =
        task.continueWithTask(executor, continuation)
    override fun <R> onSuccessTask(successContinuation: SuccessContinuation<TaskSnapshot, R>): Task<R> =
        task.onSuccessTask(successContinuation)
    override fun <R> onSuccessTask(executor: Executor, successContinuation: SuccessContinuation<TaskSnapshot, R>): Task<R> =
        task.onSuccessTask(executor, successContinuation)

    internal companion object {
        private const val CHUNK = 256 * 1024L
        private val running: MutableSet<UploadTask> = ConcurrentHashMap.newKeySet()

        /** Cancels the uploads still running (FirebaseStandIn.reset). */
        fun cancelAll() = running.toList().forEach { it.cancel() }

        private val uploads: Executor = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "firebase-storage-upload").apply { isDaemon = true }
        }
    }
}
