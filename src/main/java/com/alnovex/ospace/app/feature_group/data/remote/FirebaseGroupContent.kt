/*
 * Converts Firestore folder, file and option records to domain models and back, joining each file
 * document with its separate storage record.
 */
package com.alnovex.ospace.app.feature_group.data.remote

import com.alnovex.ospace.app.feature_group.domain.models.File
import com.alnovex.ospace.app.feature_group.domain.models.FileOption
import com.alnovex.ospace.app.feature_group.domain.models.Folder
import com.alnovex.ospace.app.feature_group.domain.models.OptionName

import java.util.Date

/**
 * A null created_at becomes the current local time, so the domain date is never null.
 */
fun FirebaseGroupFolder.toFolder() = Folder(
    id = id,
    name = name,
    isPublic = is_public,
    createBy = created_by,
    createdDate = created_at ?: Date(),
    path = path
)

fun Folder.toFirebaseGroupFolder() = FirebaseGroupFolder(
    path = path,
    id = id,
    name = name,
    is_public = isPublic,
    created_by = createBy,
    created_at = createdDate
)

/**
 * OptionName.valueOf throws IllegalArgumentException unless the document id exactly matches an
 * enum constant name.
 */
fun FirebaseFileOption.toFileOption() = FileOption(
    OptionName.valueOf(id),
    members,
    excluded
)

/**
 * File type, size and url come from the separate storage record, and options arrive already
 * converted, so the document's own option name list is not read here.
 */
fun FirebaseGroupFile.toFile(storageFile: StorageFile, options: List<FileOption>) = File(
    id = id,
    createBy = created_by,
    createdDate = created_at ?: Date(),
    isPublic = is_public,
    name = name,
    path = path,
    info = info,
    fileOptions = options,
    storageFileId = storage_file_id,
    storageId = storage_id,
    fileType = storageFile.file_type,
    size = storageFile.size,
    url = storageFile.url
)

/**
 * Options are saved only as enum names, dropping each option's members and excluded flag; url is
 * not written, and type and delete_status keep their defaults.
 */
fun File.toFirebaseGroupFile() = FirebaseGroupFile(
    id = id,
    created_by = createBy,
    created_at = createdDate,
    is_public = isPublic,
    name = name,
    path = path,
    info = info,
    options = fileOptions.map { it.optionName.name },
    storage_file_id = storageFileId,
    storage_id = storageId,
    file_type = fileType,
    size = size,
)
