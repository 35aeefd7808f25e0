/*
 * Marks a factory that makes an UploadFileWorker from a context and WorkerParameters, typed as a
 * WorkerAssistedFactory.
 */
package com.alnovex.ospace.app.framework.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UploadFileWorker_AssistedFactory extends WorkerAssistedFactory<UploadFileWorker> {
}
