/*
 * Adds the UploadWorker assisted factory to a Dagger map, keyed by the worker's fully qualified
 * class name string, so the factory can be found by that name.
 */
package com.alnovex.ospace.app.core.services.upload;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface UploadWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.alnovex.ospace.app.core.services.upload.UploadWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(UploadWorker_AssistedFactory factory);
}
