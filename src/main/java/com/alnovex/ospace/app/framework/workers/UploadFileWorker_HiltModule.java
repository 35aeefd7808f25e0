/*
 * Puts UploadFileWorker_AssistedFactory into a map of worker factories, keyed by a class name.
 */
package com.alnovex.ospace.app.framework.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface UploadFileWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.alnovex.ospace.app.framework.workers.UploadFileWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      UploadFileWorker_AssistedFactory factory);
}
