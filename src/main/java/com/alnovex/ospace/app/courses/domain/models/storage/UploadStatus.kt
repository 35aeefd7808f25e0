/*
 * Lists seven upload states; no order or transitions between them are defined here.
 */
package com.alnovex.ospace.app.courses.domain.models.storage

enum class UploadStatus {
    Uploading,
    Failed,
    Processing,
    Completed,
    Canceled,
    Queued,
    Corrupted
}
