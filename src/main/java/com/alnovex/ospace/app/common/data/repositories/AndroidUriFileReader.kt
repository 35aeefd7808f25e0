/*
 * Resolves a content URI string through the ContentResolver into a FileInfo holding its display
 * name, size, MIME type and checksum. It queries the URI's metadata row first and then opens the
 * content stream to compute the checksum off the main thread. Every failure, whether a missing
 * row, a missing stream or any thrown exception, comes back as the LocalError.FileNotFound value
 * instead of an exception.
 */
package com.alnovex.ospace.app.common.data.repositories

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import androidx.core.net.toFile
import com.alnovex.ospace.app.common.domain.models.FileInfo
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.repositories.FileReader
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.MimeType
import com.alnovex.ospace.app.common.domain.utils.getFileChecksum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal class AndroidUriFileReader(
    private val context: Context,
) : FileReader {
    override suspend fun readFile(filePath: String): Either<FileInfo, DataError.LocalError> =
        try {
            val fileUri = Uri.parse(filePath)
            // A provider that cannot answer the query returns a null cursor, which is reported as
            // not found.
            val cursor =
                context
                    .contentResolver
                    .query(fileUri, null, null, null, null)
                    ?: return Either.Error(DataError.LocalError.FileNotFound)
            cursor.use { cursor ->
                if (!cursor.moveToFirst()) {
                    return Either.Error(DataError.LocalError.FileNotFound)
                }
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)

                // Falls back to the path of a file-scheme URI; for other schemes toFile throws,
                // which the catch below reports as not found.
                val name = cursor.getString(nameIndex) ?: fileUri.toFile().absolutePath
                val size = cursor.getLong(sizeIndex)
                // An unknown type is treated as generic binary data before being mapped to the
                // domain content type.
                val mimeType = context.contentResolver.getType(fileUri) ?: MimeType.Application.OctetStream.mimeType
                // The whole stream is read to compute the checksum, so that work is moved to the
                // IO dispatcher.
                val fileHash =
                    context
                        .contentResolver
                        .openInputStream(fileUri)
                        ?.let { inputStream ->
                            withContext(Dispatchers.IO) { inputStream.getFileChecksum() }
                        }
                        ?: return Either.Error(DataError.LocalError.FileNotFound)
                Either.Success(
                    FileInfo(
                        path = fileUri.toString(),
                        name = name,
                        size = size,
                        checksum = fileHash,
                        contentType = MimeType.getMimeTypeType(mimeType),
                    ),
                )
            }
        } catch (e: Exception) {
            // Rethrows if the coroutine was cancelled, so cancellation is not reported as a
            // missing file.
            currentCoroutineContext().ensureActive()
            Log.e("AndroidUriFileReader", "Error reading file: $e")
            Either.Error(DataError.LocalError.FileNotFound)
        }
}
