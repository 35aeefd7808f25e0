/*
 * Copies a file entry by writing the new file document and incrementing the shared storage
 * record's reference count, then saves the copy's options as read-only.
 */
package com.alnovex.ospace.app.feature_group.data.remote.repository

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.alnovex.ospace.app.feature_group.data.remote.FirebaseGroupFile
import com.alnovex.ospace.app.feature_group.domain.models.FileOption
import com.alnovex.ospace.app.feature_group.domain.models.OptionName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.tasks.await

suspend fun CoroutineScope.copyItemTo(
    impl: GroupContentRepositoryImpl,
    newFileRef: DocumentReference,
    newFile: FirebaseGroupFile,
    storageRef: DocumentReference
){
    // Both writes run concurrently in the receiver scope; awaitAll rethrows the first failure, so
    // options are saved only after both writes succeed.
    awaitAll(
        async {
            newFileRef.set(newFile).await()
        },
        async {
            storageRef.update("references_count", FieldValue.increment(1L)).await()
        }
    )
    newFile.options.map {
        // OptionName.valueOf throws IllegalArgumentException when a stored option string matches
        // no constant.
        FileOption(
            OptionName.valueOf(it),
            listOf(), readOnly = true
        )
    }.also {
        impl.saveFileOptions(
            fileRef = newFileRef,
            options = it
        )
    }
}
