/*
 * Storage-check failures for a new upload: no user plan found, or too little space.
 */
package com.alnovex.ospace.app.common.domain.models.errors

sealed interface ValidateStorageSpaceForNewFileUploadError {
    data object UserPlanNotFound : ValidateStorageSpaceForNewFileUploadError
    data object NotEnoughSpace : ValidateStorageSpaceForNewFileUploadError
}
