/*
 * Writes storage metadata with merge options, so fields missing from storageFile keep their stored
 * values, then suspends until the write finishes.
 */
package com.alnovex.ospace.app.feature_group.data.remote.repository

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.SetOptions
import com.alnovex.ospace.app.feature_group.data.remote.StorageFile
import kotlinx.coroutines.tasks.await

suspend fun addFileSetStorage(storageRef: DocumentReference, storageFile: StorageFile){
    storageRef.set(storageFile, SetOptions.merge()).await()
}
