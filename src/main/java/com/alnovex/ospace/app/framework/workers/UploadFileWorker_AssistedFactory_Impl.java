/*
 * Implements UploadFileWorker_AssistedFactory by forwarding each create call to
 * UploadFileWorker_Factory, which adds the injected dependencies while the caller supplies the
 * context and parameters. Both static methods wrap one new instance in an InstanceFactory, so
 * every get() on the returned provider yields that same object.
 */
package com.alnovex.ospace.app.framework.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UploadFileWorker_AssistedFactory_Impl implements UploadFileWorker_AssistedFactory {
  private final UploadFileWorker_Factory delegateFactory;

  UploadFileWorker_AssistedFactory_Impl(UploadFileWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UploadFileWorker create(Context appContext, WorkerParameters params) {
    return delegateFactory.get(appContext, params);
  }

  public static Provider<UploadFileWorker_AssistedFactory> create(
      UploadFileWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UploadFileWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same result as create, typed as dagger.internal.Provider for callers that need that type.
   */
  public static dagger.internal.Provider<UploadFileWorker_AssistedFactory> createFactoryProvider(
      UploadFileWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UploadFileWorker_AssistedFactory_Impl(delegateFactory));
  }
}
