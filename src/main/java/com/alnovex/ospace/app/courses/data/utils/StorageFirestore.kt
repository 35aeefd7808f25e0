/*
 * Builds Firestore handles on the storage collection: one gives a document reference, given or
 * new, and one queries documents by checksum.
 */
package com.alnovex.ospace.app.courses.data.utils

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.alnovex.ospace.app.common.data.utils.storage

/**
 * With a null fileId, document() makes a reference with a generated ID.
 */
fun FirebaseFirestore.storageFile(fileId: String? = null): DocumentReference =
    storage.run { fileId?.let { document(it) } ?: document() }

/**
 * Matches documents whose "checksum" field equals the given string exactly.
 */
fun FirebaseFirestore.storageFileByFileChecksum(fileChecksum:String): Query =
    storage.whereEqualTo("checksum",fileChecksum)
