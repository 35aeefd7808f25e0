/*
 * Writes a group file document, replacing whatever fields that reference held, and suspends until
 * Firestore confirms the write.
 */
package com.alnovex.ospace.app.feature_group.data.remote.repository

import com.google.firebase.firestore.DocumentReference
import com.alnovex.ospace.app.feature_group.data.remote.FirebaseGroupFile
import kotlinx.coroutines.tasks.await

suspend fun addFileSetFile(fileRef: DocumentReference, file: FirebaseGroupFile){
    fileRef.set(file).await()
}
