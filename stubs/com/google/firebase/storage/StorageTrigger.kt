// Part of the in-memory stand-in for the Firebase backend (not a Firebase API): the storage
// trigger a real backend runs when an object is finalized. When the upload worker's original
// {instructorId}/{storageFileId}/original{ext} is stored, the Storage/{storageFileId} document
// gets status Completed and the course files made with it (storageFileId equal) get fileStatus
// Completed, so participants see the file. Other paths, or a missing Storage document, are left
// alone.
package com.google.firebase.storage

import com.google.firebase.Firebase
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.firestore

internal object StorageTrigger {
    private val original = Regex("^[^/]+/([^/]+)/original[^/]*$")

    fun onObjectFinalized(path: String) {
        val storageFileId = original.find(path)?.groupValues?.get(1) ?: return
        val db = Firebase.firestore
        val storageFile = db.collection("Storage").document(storageFileId)
        if (!storageFile.get().result.exists()) return
        val courseFiles = db.collectionGroup("CourseFiles").whereEqualTo("storageFileId", storageFileId).get().result
        db.runBatch { batch ->
            batch.update(storageFile, "status", "Completed", "updatedAt", FieldValue.serverTimestamp())
            courseFiles.documents.forEach { courseFile ->
                batch.update(courseFile.reference, "fileStatus", "Completed", "updatedAt", FieldValue.serverTimestamp())
            }
        }
    }
}
