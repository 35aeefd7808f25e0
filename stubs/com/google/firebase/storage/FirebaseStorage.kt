// Part of the in-memory stand-in for the Firebase client (replaces firebase-storage): the bucket
// of stored objects (bytes and metadata held in memory for the process), references by path,
// metadata and its builder, download URLs served by StorageServer on 127.0.0.1, and the
// Firebase.storage entry point.
package com.google.firebase.storage

import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.FirebaseException
import com.google.firebase.StandIn
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.net.URLConnection
import java.security.MessageDigest
import java.util.UUID

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.instance

class StorageException(message: String, val errorCode: Int) : FirebaseException(message) {
    /**
     * Only two of the real error codes are defined, with the real values. Others, such as
     * ERROR_NOT_AUTHORIZED or ERROR_RETRY_LIMIT_EXCEEDED, do not exist here.
     */
    companion object {
        const val ERROR_UNKNOWN = -13000
        const val ERROR_OBJECT_NOT_FOUND = -13010
    }
}

class FirebaseStorage internal constructor(internal val bucket: String) {

    /** The root of the bucket. */
    val reference: StorageReference
        get() = StorageReference(this, "")

    /** A stored object: its bytes, metadata and the token its download URL carries. */
    internal class StoredObject(val bytes: ByteArray, val metadata: StorageMetadata, val token: String)

    private val objects = HashMap<String, StoredObject>()

    internal fun find(path: String): StoredObject? = synchronized(objects) { objects[path] }

    internal fun store(path: String, bytes: ByteArray, requested: StorageMetadata?): StorageMetadata {
        val now = System.currentTimeMillis()
        val metadata = StorageMetadata(
            contentType = requested?.contentType
                ?: URLConnection.guessContentTypeFromName(path.substringAfterLast('/')) ?: "application/octet-stream",
            cacheControl = requested?.cacheControl,
            custom = requested?.custom ?: emptyMap(),
            name = path.substringAfterLast('/'),
            path = path,
            bucket = bucket,
            sizeBytes = bytes.size.toLong(),
            creationTimeMillis = synchronized(objects) { objects[path]?.metadata?.creationTimeMillis } ?: now,
            updatedTimeMillis = now,
            md5Hash = android.util.Base64.encodeToString(MessageDigest.getInstance("MD5").digest(bytes), android.util.Base64.NO_WRAP),
        )
        synchronized(objects) { objects[path] = StoredObject(bytes, metadata, UUID.randomUUID().toString()) }
        StorageTrigger.onObjectFinalized(path)
        return metadata
    }

    internal fun reset() = synchronized(objects) { objects.clear() }

    internal companion object {
        /** The bucket named by the app's google_storage_bucket resource. */
        const val DEFAULT_BUCKET = "local-project.appspot.com"
        val instance = FirebaseStorage(DEFAULT_BUCKET)

        /** Pause between 256 KiB upload chunks (FirebaseStandIn.uploadChunkDelayMillis). */
        @Volatile
        var chunkDelayMillis = 0L
    }
}

class StorageReference internal constructor(val storage: FirebaseStorage, private val key: String) {

    /** "/a/b/c.pdf"; "/" for the root. */
    val path: String get() = "/$key"

    val name: String get() = key.substringAfterLast('/')

    val bucket: String get() = storage.bucket

    fun child(pathString: String): StorageReference {
        val joined = (key.split('/') + pathString.split('/')).filter { it.isNotEmpty() }.joinToString("/")
        return StorageReference(storage, joined)
    }

    fun putFile(uri: Uri): UploadTask = putFile(uri, null)

    /** Uploads the file or content [uri] (read through the app's ContentResolver) in the background. */
    fun putFile(uri: Uri, metadata: StorageMetadata?): UploadTask = upload(metadata) { open(uri) }

    fun putStream(stream: InputStream): UploadTask = putStream(stream, null)

    fun putStream(stream: InputStream, metadata: StorageMetadata?): UploadTask = upload(metadata) { stream }

    /** http://127.0.0.1:<port>/v0/b/<bucket>/o/<path>?alt=media&token=<token>, served while the process lives. */
    val downloadUrl: Task<Uri>
        get() = StandIn.task {
            val stored = storage.find(key) ?: throw notFound()
            Uri.parse(StorageServer.url(bucket, key, stored.token))
        }

    val metadata: Task<StorageMetadata>
        get() = StandIn.task { (storage.find(key) ?: throw notFound()).metadata }

    /**
     * No security rules are applied, so every upload and read succeeds for any caller. Cloud
     * Storage checks the bucket's rules and fails such a request with ERROR_NOT_AUTHORIZED.
     */
    private fun upload(metadata: StorageMetadata?, source: () -> InputStream): UploadTask {
        require(key.isNotEmpty()) { "Cannot upload to the root of the bucket" }
        return UploadTask(this, source, metadata).also { it.start() }
    }

    internal fun store(bytes: ByteArray, metadata: StorageMetadata?) = storage.store(key, bytes, metadata)

    private fun notFound() = StorageException("Object does not exist at location $path.", StorageException.ERROR_OBJECT_NOT_FOUND)

    override fun equals(other: Any?) = other is StorageReference && other.storage === storage && other.key == key
    override fun hashCode() = key.hashCode()
    override fun toString() = "gs://$bucket/$key"

    private companion object {
        fun open(uri: Uri): InputStream = when (uri.scheme) {
            null, "file" -> FileInputStream(uri.path ?: throw FileNotFoundException("No path in $uri"))
            else -> application()?.contentResolver?.openInputStream(uri) ?: throw FileNotFoundException("Cannot open $uri")
        }

        /** The running app (for content:// URIs); the stand-in has no Context of its own. */
        fun application(): Context? = try {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
        } catch (e: ReflectiveOperationException) {
            null
        }
    }
}

class StorageMetadata internal constructor(
    val contentType: String?,
    val cacheControl: String?,
    internal val custom: Map<String, String>,
    val name: String?,
    val path: String,
    val bucket: String?,
    val sizeBytes: Long,
    val creationTimeMillis: Long,
    val updatedTimeMillis: Long,
    val md5Hash: String?,
) {
    fun getCustomMetadata(key: String): String? = custom[key]

    val customMetadataKeys: Set<String> get() = custom.keys

    class Builder {
        private var contentType: String? = null
        private var cacheControl: String? = null
        private val custom = LinkedHashMap<String, String>()

        fun setContentType(contentType: String?): Builder = apply { this.contentType = contentType }
        fun setCacheControl(cacheControl: String?): Builder = apply { this.cacheControl = cacheControl }
        fun setCustomMetadata(key: String, value: String?): Builder = apply {
            if (value == null) custom.remove(key) else custom[key] = value
        }

        fun build() = StorageMetadata(contentType, cacheControl, LinkedHashMap(custom), null, "", null, 0, 0, 0, null)
    }
}

fun storageMetadata(init: StorageMetadata.Builder.() -> Unit): StorageMetadata =
    StorageMetadata.Builder().apply(init).build()
