/*
 * Dagger assisted factory that builds an UploadWorker from runtime context and parameters.
 */
package com.alnovex.ospace.app.core.services.upload;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UploadWorker_AssistedFactory extends WorkerAssistedFactory<UploadWorker> {
}
