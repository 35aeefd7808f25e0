/*
 * Builds UploadFileWorker objects by combining runtime arguments, the application context and
 * WorkerParameters, with FirebaseStorage, FirebaseAuth and CancelUploadUseCase taken from
 * providers. The constructor and create only store the providers; nothing is fetched until get
 * runs. get pulls all three dependencies and forwards everything to newInstance, which calls the
 * worker constructor.
 */
package com.alnovex.ospace.app.framework.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.alnovex.ospace.app.courses.domain.usecases.content.CancelUploadUseCase;

import javax.inject.Provider;

public final class UploadFileWorker_Factory {
  private final Provider<FirebaseStorage> storageProvider;

  private final Provider<FirebaseAuth> authProvider;

  private final Provider<CancelUploadUseCase> cancelUploadUseCaseProvider;

  public UploadFileWorker_Factory(Provider<FirebaseStorage> storageProvider,
      Provider<FirebaseAuth> authProvider,
      Provider<CancelUploadUseCase> cancelUploadUseCaseProvider) {
    this.storageProvider = storageProvider;
    this.authProvider = authProvider;
    this.cancelUploadUseCaseProvider = cancelUploadUseCaseProvider;
  }

  public UploadFileWorker get(Context appContext, WorkerParameters params) {
    // Each worker receives freshly requested dependencies, so provider scoping alone decides
    // whether workers share storage, auth or the use case.
    return newInstance(appContext, params, storageProvider.get(), authProvider.get(), cancelUploadUseCaseProvider.get());
  }

  public static UploadFileWorker_Factory create(Provider<FirebaseStorage> storageProvider,
      Provider<FirebaseAuth> authProvider,
      Provider<CancelUploadUseCase> cancelUploadUseCaseProvider) {
    return new UploadFileWorker_Factory(storageProvider, authProvider, cancelUploadUseCaseProvider);
  }

  /**
   * Arguments are passed in the worker constructor's order: context, params, storage, auth, use
   * case.
   */
  public static UploadFileWorker newInstance(Context appContext, WorkerParameters params,
      FirebaseStorage storage, FirebaseAuth auth, CancelUploadUseCase cancelUploadUseCase) {
    return new UploadFileWorker(appContext, params, storage, auth, cancelUploadUseCase);
  }
}
